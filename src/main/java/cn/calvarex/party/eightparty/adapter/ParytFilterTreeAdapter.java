/*
 * Drives a two-level expandable filter list. Each FatherData is a group row with a name and an
 * arrow, and its ChildData entries are child rows with a name. The constructor copies the group
 * list, but each group's childDataList stays the caller's list. Group and child views are recycled
 * through holders kept in view tags, and the group arrow turns with the expansion state. The
 * counts and getters index straight into the lists, so every position passed in must be in range.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 筛选可扩展列表适配
 */
public class ParytFilterTreeAdapter implements ExpandableListAdapter {
    private Context mContext;
    /**
     * Copied from the constructor argument; the FatherData objects themselves are shared with the
     * caller.
     */
    private List<FatherData> mDatas = new ArrayList<>();

    public ParytFilterTreeAdapter(Context context, List<FatherData> datas) {
        mContext = context;
        mDatas.addAll(datas);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null childDataList throws here, so every FatherData needs a list, empty
        // when it has no children.
        return mDatas.get(groupPosition).childDataList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).childDataList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are simply the positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FartherViewHolder viewHolder;

        View view;

        if (convertView == null) {
            viewHolder = new FartherViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_party_filter_parent, parent, false);
            viewHolder.ivArrow = view.findViewById(R.id.ivArrow);
            viewHolder.tvParent = view.findViewById(R.id.tvParent);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (FartherViewHolder) view.getTag();
        }

        FatherData fatherData = mDatas.get(groupPosition);
        viewHolder.tvParent.setText(fatherData.name);

        // The arrow angle is set on every bind from isExpanded, 90 degrees when open and 0 when
        // closed, so a recycled group view never keeps another group's angle.
        if (isExpanded) {
            viewHolder.ivArrow.setRotation(90f);
        } else {
            viewHolder.ivArrow.setRotation(0f);
        }

        return view;
    }



    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        // Unlike getGroupView, this reuses the convertView parameter itself to hold the new or
        // recycled row.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_party_filter_child, parent, false);
            childViewHolder.tvChild = convertView.findViewById(R.id.tvChild);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }


        // Looks up the same group and index as getChild, so the row text always matches what
        // getChild returns.
        ChildData childData = mDatas.get(groupPosition).childDataList.get(childPosition);

        childViewHolder.tvChild.setText(childData.name);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Group model: the display name plus the child list that getChildrenCount, getChild and
     * getChildView read.
     */
    public static class FatherData {
        public String name;
        public List<ChildData> childDataList;

        public FatherData(String name, List<ChildData> childDataList) {
            this.name = name;
            this.childDataList = childDataList;
        }
    }

    /**
     * Child model holding only the text shown in tvChild.
     */
    public static class ChildData {
        public String name;

        public ChildData(String name) {
            this.name = name;
        }
    }

    /**
     * Caches the two views of a group row so a rebind skips findViewById.
     */
    static class FartherViewHolder {
        ImageView ivArrow;
        TextView tvParent;
    }

    static class ChildViewHolder {
        TextView tvChild;
    }
}
