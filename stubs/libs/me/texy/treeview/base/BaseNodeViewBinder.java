// Stand-in for TreeView's BaseNodeViewBinder: the ViewHolder of one node row.
package me.texy.treeview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.texy.treeview.TreeNode;

public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getLayoutId();

    public abstract void bindView(TreeNode treeNode);

    /**
     * Called after a tap on the row expanded or collapsed its node.
     */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
