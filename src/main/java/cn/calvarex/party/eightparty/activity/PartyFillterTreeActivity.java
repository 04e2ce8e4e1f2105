/*
 * Lets the user pick an organisation from a tree up to four levels deep and returns its id to the
 * calling activity. onCreate binds the views, creates an empty root TreeNode and starts a
 * LoadDataThread. httpHandlerResultData parses the party-tree JSON, copies result and its nested
 * children into TreeNodes at levels 0 to 3, then builds a TreeView whose factory supplies one
 * binder class per view type 0 to 3. Each binder shows a node's name and an arrow. Tapping the
 * name reports the node through OnNodeClickListener, which puts its nId into the result Intent and
 * finishes. When App.getRoleNo() is not "001", every node starts expanded.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.PartyTreeNode;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.blankj.utilcode.util.GsonUtils;

import java.util.Map;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;
import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;

import org.json.JSONObject;

public class PartyFillterTreeActivity extends BaseActivity {

    /**
     * Log tag for this screen's debug output.
     */
    private static final String TAG = "PartyTree";

    /**
     * Result extra key, under which the caller reads the chosen nId as a String.
     */
    public static final String INTENT_N_ID = "IntentNId";

    /**
     * Creates a binder for each row view and gives every binder the same click listener.
     */
    static class MyNodeViewFactory extends BaseNodeViewFactory {

        private OnNodeClickListener mNodeClickListener;

        public MyNodeViewFactory(OnNodeClickListener nodeClickListener) {
            this.mNodeClickListener = nodeClickListener;
        }

        @Override
        public BaseNodeViewBinder getNodeViewBinder(View view, int viewType) {
            switch (viewType) {
                case 0:
                    return new FirstLevelNodeViewBinder(mNodeClickListener, view);
                case 1:
                    return new SecondLevelNodeViewBinder(mNodeClickListener, view);
                case 2:
                    return new ThirdLevelNodeViewBinder(mNodeClickListener, view);
                case 3:
                    return new FourthLevelNodeViewBinder(mNodeClickListener, view);
                // Any view type above 3 yields null. The tree built below never sets a level
                // deeper than 3.
                default:
                    return null;
            }
        }
    }

    /**
     * Keeps the binders apart from the activity, since they only report the tapped node's data.
     */
    interface OnNodeClickListener {
        void onNodeClick(PartyTreeNode.PartyTree partyTree);
    }

    /**
     * Binder for level-0 rows, using the parent layout.
     */
    static class FirstLevelNodeViewBinder extends BaseNodeViewBinder {
        TextView tvParent;
        ImageView ivArrow;
        OnNodeClickListener mOnNodeClickListener;

        public FirstLevelNodeViewBinder(OnNodeClickListener onNodeClickListener, View itemView) {
            super(itemView);
            mOnNodeClickListener = onNodeClickListener;
            tvParent = itemView.findViewById(R.id.tvParent);
            ivArrow = itemView.findViewById(R.id.ivArrow);
        }

        /**
         * Binds the data of the node to the view associated with the node of the view binder
         *
         * @param node node
         */
        @Override
        public void bindView(TreeNode node) {
            final PartyTreeNode.PartyTree partyTree = (PartyTreeNode.PartyTree) node.getValue();
            tvParent.setText(partyTree.vcName);
            // Hides the arrow for leaf nodes, such as an organisation with no children.
            ivArrow.setVisibility(node.getChildren().isEmpty() ? View.GONE : View.VISIBLE);
            // The listener is set again on each bind so that it captures the node now shown. Only
            // the name text triggers selection.
            tvParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnNodeClickListener.onNodeClick(partyTree);
                }
            });

            // Mirrors the role check in httpHandlerResultData that builds nodes expanded, so the
            // arrow matches that initial state.
            if (!App.getRoleNo().equals("001")){
                ivArrow.setRotation(90);
            }
        }

        @Override
        public void onNodeToggled(TreeNode node, boolean expand) {
            // A 90-degree rotation marks an expanded node and 0 a collapsed one.
            if (expand)
                ivArrow.setRotation(90);
            else
                ivArrow.setRotation(0);
        }

        /**
         * The id of the layout to be displayed
         *
         * @return layout id
         */
        @Override
        public int getLayoutId() {
            return R.layout.item_party_filter_parent;
        }

    }

    /**
     * Binder for level-1 rows. It behaves like the level-0 binder but uses its own layout.
     */
    static class SecondLevelNodeViewBinder extends BaseNodeViewBinder {

        TextView tvParent;
        ImageView ivArrow;
        OnNodeClickListener mOnNodeClickListener;

        public SecondLevelNodeViewBinder(OnNodeClickListener onNodeClickListener, View itemView) {
            super(itemView);
            mOnNodeClickListener = onNodeClickListener;
            tvParent = itemView.findViewById(R.id.tvParent);
            ivArrow = itemView.findViewById(R.id.ivArrow);
        }

        /**
         * Binds the data of the node to the view associated with the node of the view binder
         *
         * @param node node
         */
        @Override
        public void bindView(TreeNode node) {
            final PartyTreeNode.PartyTree partyTree = (PartyTreeNode.PartyTree) node.getValue();
            tvParent.setText(partyTree.vcName);
            ivArrow.setVisibility(node.getChildren().isEmpty() ? View.GONE : View.VISIBLE);
            tvParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnNodeClickListener.onNodeClick(partyTree);
                }
            });
            // Roles other than "001" start with the arrow shown as expanded
            if (!App.getRoleNo().equals("001")){
                ivArrow.setRotation(90);
            }
        }

        @Override
        public void onNodeToggled(TreeNode node, boolean expand) {
            if (expand)
                ivArrow.setRotation(90);
            else
                ivArrow.setRotation(0);
        }

        /**
         * The id of the layout to be displayed
         *
         * @return layout id
         */
        @Override
        public int getLayoutId() {
            return R.layout.item_party_filter_node_1;
        }

    }

    /**
     * Binder for level-2 rows, using item_party_filter_node_2.
     */
    static class ThirdLevelNodeViewBinder extends BaseNodeViewBinder {
        TextView tvParent;
        ImageView ivArrow;
        OnNodeClickListener mOnNodeClickListener;

        public ThirdLevelNodeViewBinder(OnNodeClickListener onNodeClickListener, View itemView) {
            super(itemView);
            mOnNodeClickListener = onNodeClickListener;
            tvParent = itemView.findViewById(R.id.tvParent);
            ivArrow = itemView.findViewById(R.id.ivArrow);
        }

        /**
         * Binds the data of the node to the view associated with the node of the view binder
         *
         * @param node node
         */
        @Override
        public void bindView(TreeNode node) {
            final PartyTreeNode.PartyTree partyTree = (PartyTreeNode.PartyTree) node.getValue();
            tvParent.setText(partyTree.vcName);
            ivArrow.setVisibility(node.getChildren().isEmpty() ? View.GONE : View.VISIBLE);
            tvParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnNodeClickListener.onNodeClick(partyTree);
                }
            });
            if (!App.getRoleNo().equals("001")){
                ivArrow.setRotation(90);
            }
        }

        @Override
        public void onNodeToggled(TreeNode node, boolean expand) {
            if (expand)
                ivArrow.setRotation(90);
            else
                ivArrow.setRotation(0);
        }

        /**
         * The id of the layout to be displayed
         *
         * @return layout id
         */
        @Override
        public int getLayoutId() {
            return R.layout.item_party_filter_node_2;
        }

    }

    /**
     * Binder for level-3 rows. httpHandlerResultData never adds children below level 3, so the
     * arrow here is always hidden.
     */
    static class FourthLevelNodeViewBinder extends BaseNodeViewBinder {

        TextView tvParent;
        ImageView ivArrow;
        OnNodeClickListener mOnNodeClickListener;

        public FourthLevelNodeViewBinder(OnNodeClickListener onNodeClickListener, View itemView) {
            super(itemView);
            mOnNodeClickListener = onNodeClickListener;
            tvParent = itemView.findViewById(R.id.tvParent);
            ivArrow = itemView.findViewById(R.id.ivArrow);
        }

        /**
         * Binds the data of the node to the view associated with the node of the view binder
         *
         * @param node node
         */
        @Override
        public void bindView(TreeNode node) {
            final PartyTreeNode.PartyTree partyTree = (PartyTreeNode.PartyTree) node.getValue();
            tvParent.setText(partyTree.vcName);
            ivArrow.setVisibility(node.getChildren().isEmpty() ? View.GONE : View.VISIBLE);
            tvParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnNodeClickListener.onNodeClick(partyTree);
                }
            });
            if (!App.getRoleNo().equals("001")){
                ivArrow.setRotation(90);
            }
        }

        @Override
        public void onNodeToggled(TreeNode node, boolean expand) {
            if (expand)
                ivArrow.setRotation(90);
            else
                ivArrow.setRotation(0);
        }

        /**
         * The id of the layout to be displayed
         *
         * @return layout id
         */
        @Override
        public int getLayoutId() {
            return R.layout.item_party_filter_node_3;
        }
    }

    /**
     * Invisible root whose children are the level-0 organisations. It is created in onCreate
     * before loading starts, so the result handler can fill it.
     */
    TreeNode root;

    TextView title;
    ImageButton topBarRightImg;
    ImageButton topbarLeftImg;
    /**
     * Container that receives the TreeView's view once data arrives.
     */
    ViewGroup viewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.party_filter_tree);
        ButterKnife.bind(this);

        title.setVisibility(View.VISIBLE);
        title.setText("选择机构");
        topbarLeftImg.setVisibility(View.VISIBLE);

        // The root must exist before the load thread starts, because the result handler adds to
        // it.
        root = TreeNode.root();

        new Thread(new LoadDataThread()).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int loadDataThreadWhat, int lastId, int pageSize, Object data) {
        return HttpDataService.getPartyTreeList();
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        // Closes any progress dialog before building the tree.
        DialogShow.closeDialog();
        String dataRecord = json.toString();
        Log.d(TAG, "所有党员数据----" + dataRecord);
        // result holds the top-level organisations, and each entry nests further ones in children.
        PartyTreeNode partyTreeNode = GsonUtils.fromJson(dataRecord, PartyTreeNode.class);

        // Four nested loops copy the data into TreeNodes. Each child is fully filled before
        // addChild attaches it. For example, one organisation with two sub-units, each holding
        // three branches, yields 1 + 2 + 6 nodes at levels 0, 1 and 2.
        for (PartyTreeNode.PartyTree partyTree : partyTreeNode.result) {
            TreeNode treeNode = new TreeNode(partyTree);
            // Explicit levels 0 to 3 line up with the four binder types in MyNodeViewFactory.
            treeNode.setLevel(0);
            // The role check is repeated for every node, so roles other than "001" see the whole
            // tree expanded.
            if (!App.getRoleNo().equals("001")){
                treeNode.setExpanded(true);
            }
            for (PartyTreeNode.PartyTree item : partyTree.children) {
                TreeNode childer = new TreeNode(item);
                childer.setLevel(1);
                if (!App.getRoleNo().equals("001")){
                    childer.setExpanded(true);
                }
                for (PartyTreeNode.PartyTree child : item.children) {
                    TreeNode childer2 = new TreeNode(child);
                    childer2.setLevel(2);
                    if (!App.getRoleNo().equals("001")){
                        childer2.setExpanded(true);
                    }
                    // Level-3 nodes get no children, so any data nested below them is not shown.
                    for (PartyTreeNode.PartyTree children3 : child.children) {
                        TreeNode childer3 = new TreeNode(children3);
                        childer3.setLevel(3);
                        if (!App.getRoleNo().equals("001")){
                            childer3.setExpanded(true);
                        }
                        childer2.addChild(childer3);
                    }
                    childer.addChild(childer2);
                }
                treeNode.addChild(childer);
            }
            root.addChild(treeNode);
        }

        // The TreeView is built only after the root is complete, with one factory and one listener
        // shared by all rows.
        TreeView treeView = new TreeView(root, this, new MyNodeViewFactory(new OnNodeClickListener() {
            @Override
            public void onNodeClick(PartyTreeNode.PartyTree partyTree) {
                Log.d(TAG, "-----点击的党委----" + partyTree.nId);
                Intent intent = new Intent();
                // The nId is sent as a String, so 15 becomes "15".
                intent.putExtra(INTENT_N_ID, String.valueOf(partyTree.nId));
                // RESULT_OK followed by finish hands the choice back to the activity that started
                // this screen for a result.
                setResult(RESULT_OK, intent);
                finish();
            }
        }));
        View view = treeView.getView();
        // Makes the tree fill the container.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
    }

    /**
     * Only the left top-bar button is routed here. Any other id falls through with no action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
        }
    }

}
