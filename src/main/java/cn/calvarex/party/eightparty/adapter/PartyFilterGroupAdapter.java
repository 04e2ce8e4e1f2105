/*
 * Shows a flat list of party groups using the filter tree's parent-row layout with its arrow
 * hidden. A tapped group is reported to the listener given at construction. The constructor copies
 * the supplied groups into the adapter's own list, so later changes to the caller's list are not
 * seen. Each bind sets a new click listener that captures that row's group.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.PartyGroupListBean;

import java.util.ArrayList;
import java.util.List;

public class PartyFilterGroupAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter's own ArrayList, filled once in the constructor; nothing in this class changes
     * it afterwards.
     */
    private List<PartyGroupListBean.PartyGroup> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(PartyGroupListBean.PartyGroup group);
    }

    public PartyFilterGroupAdapter(Context context, List<PartyGroupListBean.PartyGroup> datas,
                                   OnItemClickListener onItemClickListener) {
        mContext = context;
        // addAll copies the element references into mDatas; a null datas throws here.
        mDatas.addAll(datas);
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public PartyGroupListBean.PartyGroup getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        View view;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflating with the parent and false gives the row the list's layout params without
            // attaching it.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_party_filter_parent, parent, false);
            viewHolder.ivArrow = view.findViewById(R.id.ivArrow);
            viewHolder.tvParent = view.findViewById(R.id.tvParent);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // The shared layout has an arrow meant for expandable groups; this flat list has no
        // children, so the arrow is hidden on every bind.
        viewHolder.ivArrow.setVisibility(View.GONE);
        final PartyGroupListBean.PartyGroup partyGroup = getItem(position);
        viewHolder.tvParent.setText(partyGroup.vcName);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the constructor must receive a non-null listener
                // or a tap throws.
                mOnItemClickListener.onItemClick(partyGroup);
            }
        });

        return view;
    }

    private static class ViewHolder {
        ImageView ivArrow;
        TextView tvParent;
    }
}
