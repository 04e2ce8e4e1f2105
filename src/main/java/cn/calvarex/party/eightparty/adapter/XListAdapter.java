/*
 * Feeds IndexImage entries into list rows showing title, group name, thumbnail, date, click count
 * and read status, and reuses rows through a ViewHolder kept in each view's tag. Two flags fixed
 * at construction shape every row: mIsBasicDynamic picks the row layout, and isMineClick hides the
 * click-count and read-status labels. Neither flag changes after construction, so every recycled
 * row was built with the same layout and visibility as the row it becomes.
 */
package cn.calvarex.party.eightparty.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.IndexImage;
import cn.calvarex.party.eightparty.utils.display.DisplayUtil;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class XListAdapter extends BaseAdapter {
    private List<IndexImage> list;
    private Activity activity;
    /**
     * When true, rows omit the click count and read status; the two-argument constructor leaves it
     * false.
     */
    private boolean isMineClick = false;
    /**
     * Chooses the row layout once per adapter; the first two constructors leave it false.
     */
    private boolean mIsBasicDynamic = false;

    public XListAdapter(Activity activity, List<IndexImage> list) {
        this.activity = activity;
        this.list = list;
    }

    public XListAdapter(Activity activity, List<IndexImage> list, boolean isMineClick) {
        this.activity = activity;
        this.list = list;
        this.isMineClick = isMineClick;
    }

    public XListAdapter(Activity activity, List<IndexImage> list, boolean isMineClick,boolean mIsBasicDynamic) {
        this.activity = activity;
        this.list = list;
        this.isMineClick = isMineClick;
        this.mIsBasicDynamic = mIsBasicDynamic;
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
        IndexImage image = list.get(position);
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; a recycled convertView hands back
        // its cached holder from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(mIsBasicDynamic ? R.layout.xlist_item_basic_dynamic_new : R.layout.xlist_item_new,null);
            holder.timeText = (TextView) convertView.findViewById(R.id.xlist_item_time);
            holder.titleText = (TextView) convertView.findViewById(R.id.xlist_item_title);
            holder.clickText = (TextView) convertView.findViewById(R.id.xlist_item_click);
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.xlist_item_image);
            holder.xlist_item_group_name = (TextView) convertView.findViewById(R.id.xlist_item_group_name);
            holder.readStatusText = (TextView) convertView.findViewById(R.id.xlist_item_read_stats);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleText.setText(image.vcTitle);
        holder.xlist_item_group_name.setText(image.groupName);
        // These labels are hidden here and never set back to visible elsewhere. This works because
        // isMineClick is fixed per adapter, so no recycled row arrives with them hidden when they
        // should show.
        if (isMineClick) {
            holder.clickText.setVisibility(View.GONE);
            holder.readStatusText.setVisibility(View.GONE);
        } else {
            // An nStatus of 0 means unread and gets red text with the unread background; any other
            // value, such as 1 or 2, gets the grey read style.
            if (image.nStatus == 0) {
                holder.readStatusText.setText("未读");
                holder.readStatusText.setTextColor(Color.parseColor("#E84346"));
                holder.readStatusText.setBackgroundResource(R.drawable.bg_read_status_unread);
            } else {
                holder.readStatusText.setText("已读");
                holder.readStatusText.setTextColor(Color.parseColor("#848484"));
                holder.readStatusText.setBackgroundResource(R.drawable.bg_read_status_read);
            }
            // For an nclick of 12 the label reads "12阅读".
            holder.clickText.setText(image.nclick + "阅读");
        }
        // Glide shows ic_default while the image loads and again if the load fails.
        Glide.with(activity).load(image.vcPath).error(R.drawable.ic_default)
                .placeholder(R.drawable.ic_default).into(holder.imageView);
        holder.imageView.setCornerRadius(DisplayUtil.dp2px(activity, 5));
        // Keeps only the first ten characters of dtReg, so dtReg must be at least ten characters
        // long or substring throws.
        holder.timeText.setText(image.dtReg.substring(0, 10));
        return convertView;
    }

    class ViewHolder {
        TextView timeText;
        TextView titleText;
        TextView clickText;
        RoundedImageView imageView;
        TextView xlist_item_group_name;
        //阅读状态
        private TextView readStatusText;
    }
}
