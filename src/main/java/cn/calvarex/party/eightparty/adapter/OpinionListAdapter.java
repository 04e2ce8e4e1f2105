/*
 * Lists opinion topics in opinion_list_item rows, each with the topic, a begin-to-end date range
 * and a status icon, and opens OpinionItemActivity when a row is tapped. getView reuses rows
 * through a ViewHolder in the tag. It attaches a fresh click listener on each bind, so a tap
 * always refers to the entry the row currently shows. The Intent carries the entry's id, topic,
 * content and status as extras.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.OpinionItemActivity;
import cn.calvarex.party.eightparty.bean.OpinionListInfo;

import java.util.List;

public class OpinionListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, held directly; its size and order define the rows.
     */
    private List<OpinionListInfo.ObjectsBean> list;

    public OpinionListAdapter(Context context, List<OpinionListInfo.ObjectsBean> list){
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
        final OpinionListInfo.ObjectsBean objectsBean = list.get(position);
        View view;
        ViewHolder holder;
        if(convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.opinion_list_item,null);
            holder = new ViewHolder();
            holder.itemTime = view.findViewById(R.id.item_time);
            holder.title = view.findViewById(R.id.item_topic);
            holder.status = view.findViewById(R.id.image_status);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
        holder.title.setText(objectsBean.vcTopic);
        // Both dtBegin and dtEnd are cut to ten characters and joined with " - "; each must be
        // non-null and at least ten characters long.
        holder.itemTime.setText(objectsBean.dtBegin.substring(0,10) + " - " +objectsBean.dtEnd.substring(0,10));
        // A switch on a String throws NullPointerException when vcstatus is null; each of the
        // three known status strings maps to its own drawable.
        switch (objectsBean.vcstatus){
            case "进行中":
                holder.status.setImageResource(R.drawable.status1);
                break;
            case "已结束":
                holder.status.setImageResource(R.drawable.status2);
                break;
            case "已提交":
                holder.status.setImageResource(R.drawable.status3);
                break;
        }
        // Set again on every bind: the anonymous listener captures this call's final objectsBean,
        // so a reused row opens the entry it now displays.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OpinionItemActivity.class);
                // The keys are plain strings, so any reader of this Intent has to use the same
                // four names.
                intent.putExtra("nId",objectsBean.nId);
                intent.putExtra("title",objectsBean.vcTopic);
                intent.putExtra("content",objectsBean.vcContent);
                intent.putExtra("status",objectsBean.vcstatus);
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder{
        public TextView title;
        public ImageView status;
        public TextView itemTime;
    }
}
