// Stand-in for TreeView's TreeNode: a node of the tree with its value, level, expanded flag and children.
package me.texy.treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    /**
     * The view type of the node's row.
     */
    int level;
    boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    /**
     * The invisible top node; its children are the first rows.
     */
    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.setLevel(-1);
        root.setExpanded(true);
        return root;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    public Object getValue() {
        return value;
    }

    public List<TreeNode> getChildren() {
        return children;
    }
}
