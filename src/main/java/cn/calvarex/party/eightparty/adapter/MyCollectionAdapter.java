/*
 * Binds a list of collection entries to list rows, one inflated item_my_collection row per entry,
 * and reuses rows through a ViewHolder kept in each view's tag. getView reads the entry at the
 * position and fills the title, date, read-state badge, read count and a Glide-loaded image. It
 * shows the group name only for one content type. The list is held by reference, not copied, so
 * changes to it appear once the caller notifies the adapter.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.MyCollectionBean;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Description:我的收藏
 */
public class MyCollectionAdapter extends BaseAdapter{
    private Context context;
    /**
     * The caller's own list, not a copy; getCount and getView index straight into it.
     */
    private List<MyCollectionBean.ResultBean> list;
    public MyCollectionAdapter(Context context, List<MyCollectionBean.ResultBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyCollectionBean.ResultBean resultBean = this.list.get(position);
        ViewHolder holder;
        View view;
        // A null convertView means there is no recycled row, so a new row is inflated and its six
        // child views are cached in a holder set as the tag. Otherwise the tag from that earlier
        // inflate gives back the same holder without more findViewById calls.
        if (convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_my_collection, null);
            holder.tvTitle = view.findViewById(R.id.tvTitle);
            holder.tvGroupName = view.findViewById(R.id.tvGroupName);
            holder.tvReadCount = view.findViewById(R.id.tvReadCount);
            holder.tvTime = view.findViewById(R.id.tvTime);
            holder.tvReadStatus = view.findViewById(R.id.tvReadStats);
            holder.ivImageView = view.findViewById(R.id.ivImageView);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
        holder.tvTitle.setText(resultBean.vcTitle);
        holder.tvGroupName.setText(resultBean.groupName);
        // Shows only the first ten characters of dtReg; a null value, or one shorter than ten
        // characters, makes this line throw.
        holder.tvTime.setText(resultBean.dtReg.substring(0, 10));
        // nStatus 0 marks an unread entry, and any other value takes the read branch. Both
        // branches set the text, color and background, so a recycled row never keeps the other
        // state's look.
        if (resultBean.nStatus == 0){
            holder.tvReadStatus.setText("未读");
            holder.tvReadStatus.setTextColor(Color.parseColor("#E84346"));
            holder.tvReadStatus.setBackgroundResource(R.drawable.bg_read_status_unread);
        }else {
            holder.tvReadStatus.setText("已读");
            holder.tvReadStatus.setTextColor(Color.parseColor("#848484"));
            holder.tvReadStatus.setBackgroundResource(R.drawable.bg_read_status_read);
        }
        // vcType must be non-null because equals is called on it. Visibility is set in both
        // branches, so a row that was hidden for another type does not stay hidden when it is
        // reused.
        if (resultBean.vcType.equals("基层动态")){
            holder.tvGroupName.setVisibility(View.VISIBLE);
            holder.tvGroupName.setText(resultBean.groupName);
        }else {
            holder.tvGroupName.setVisibility(View.GONE);
        }
        // Glide shows ic_default while the image loads and also when the load fails.
        Glide.with(context).load(resultBean.vcPath)
                .error(R.drawable.ic_default).placeholder(R.drawable.ic_default)
                .into(holder.ivImageView);

        // nclick is concatenated before the 阅读 suffix, e.g. 12 gives "12阅读".
        holder.tvReadCount.setText(resultBean.nclick + "阅读");
        return view;
    }
    class ViewHolder{
        TextView tvTitle;
        //基层动态的小分组
        TextView tvGroupName;
        TextView tvReadCount;
        TextView tvTime;
        TextView tvReadStatus;
        RoundedImageView ivImageView;
    }
}
