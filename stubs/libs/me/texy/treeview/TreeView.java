// Stand-in for TreeView's TreeView: lists the visible nodes of a tree in a RecyclerView; tapping a row with children expands or collapses it.
package me.texy.treeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;

public class TreeView {

    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    /**
     * Nodes shown, in order: every child of an expanded node that is itself shown.
     */
    private final List<TreeNode> visible = new ArrayList<>();
    private RecyclerView recyclerView;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
    }

    public View getView() {
        if (recyclerView == null) {
            refreshVisible();
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new NodeAdapter());
        }
        return recyclerView;
    }

    private void refreshVisible() {
        visible.clear();
        addVisible(root);
    }

    private void addVisible(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            visible.add(child);
            if (child.expanded) addVisible(child);
        }
    }

    private class NodeAdapter extends RecyclerView.Adapter<BaseNodeViewBinder> {

        @Override
        public int getItemCount() {
            return visible.size();
        }

        @Override
        public int getItemViewType(int position) {
            return visible.get(position).level;
        }

        @Override
        public BaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = factory.getNodeViewBinder(new View(context), viewType).getLayoutId();
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            final BaseNodeViewBinder binder = factory.getNodeViewBinder(view, viewType);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = binder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) toggle(binder, position);
                }
            });
            return binder;
        }

        @Override
        public void onBindViewHolder(BaseNodeViewBinder holder, int position) {
            holder.bindView(visible.get(position));
        }

        /**
         * Only the rows below the node change, so the tapped row keeps what onNodeToggled set.
         */
        private void toggle(BaseNodeViewBinder binder, int position) {
            TreeNode node = visible.get(position);
            if (node.getChildren().isEmpty()) return;
            int before = visible.size();
            node.setExpanded(!node.expanded);
            refreshVisible();
            int changed = visible.size() - before;
            if (changed > 0) notifyItemRangeInserted(position + 1, changed);
            else if (changed < 0) notifyItemRangeRemoved(position + 1, -changed);
            binder.onNodeToggled(node, node.expanded);
        }
    }
}
