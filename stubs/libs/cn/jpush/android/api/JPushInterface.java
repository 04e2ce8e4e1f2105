// Stand-in for JPush's JPushInterface (push service): no push connection; a stable registration id and tag replies.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    /**
     * Debug logging of the push service; the stand-in has none.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * Starting the push service; the stand-in connects nowhere.
     */
    public static void init(Context context) {
    }

    /**
     * Id of this install, derived from the package name and ANDROID_ID, so it stays the same
     * across calls and runs on one device.
     */
    public static String getRegistrationID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "/" + androidId;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
    }

    /**
     * Accepts the tags and reports success (code 0) to the callback on the main thread.
     */
    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, null, tags);
            }
        });
    }
}
