// Stand-in for JPush's TagAliasCallback (push service): the reply to a tag/alias request.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
