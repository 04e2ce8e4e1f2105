// Stand-in for TreeView's BaseNodeViewFactory: makes the binder for a node level.
package me.texy.treeview.base;

import android.view.View;

public abstract class BaseNodeViewFactory {

    /**
     * Also called with a blank view only to read the binder's layout id.
     */
    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}
