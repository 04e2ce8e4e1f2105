/*
 * Lists exam topics with a title, the number of people who answered and a status badge, and opens
 * ExamActivity for the tapped exam. Rows are recycled through a static ViewHolder kept on the
 * view's tag. getData returns the current list to the caller, and setNewData swaps in a new list
 * and redraws.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.ExamActivity;
import cn.calvarex.party.eightparty.bean.ExamTopic;

import java.util.List;

public class ExamListAdapter extends BaseAdapter {

    private Context context;
    private List<ExamTopic> list;
    private Object data;

    public ExamListAdapter(Context context, List<ExamTopic> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Narrows the return type to ExamTopic, so getView needs no cast.
     */
    @Override
    public ExamTopic getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ExamTopic item = getItem(position);
        if (null == convertView) {
            viewHolder = new ViewHolder();
            // Inflating with parent and false applies layout params from the parent without
            // attaching the row, since the list attaches it later.
            convertView = LayoutInflater.from(context).inflate(R.layout.new_exam_list_item_new, parent, false);
            viewHolder.exam_list_item_title = convertView.findViewById(R.id.exam_list_item_title);
            viewHolder.exam_list_item_count = convertView.findViewById(R.id.exam_list_item_count);
            viewHolder.exam_status = convertView.findViewById(R.id.exam_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.exam_list_item_title.setText(item.getVcTitle());
        // Concatenating the count into a string avoids the int setText overload, which expects a
        // resource id.
        viewHolder.exam_list_item_count.setText(item.getExamedNumber() + "人作答");
        // isBegin 2 shows completed, 3 shows ended, and any other value falls through to in
        // progress. Each branch sets colour, text and background, so a recycled badge is fully
        // overwritten.
        if (item.getIsBegin() == 2) {
            viewHolder.exam_status.setTextColor(Color.parseColor("#43C5BB"));
            viewHolder.exam_status.setText("已完成");
            viewHolder.exam_status.setBackgroundResource(R.drawable.bg_exam_status_finished);
        } else if (item.getIsBegin() == 3) {
            viewHolder.exam_status.setTextColor(Color.parseColor("#848484"));
            viewHolder.exam_status.setText("已结束");
            viewHolder.exam_status.setBackgroundResource(R.drawable.bg_exam_status_over);
        } else {
            viewHolder.exam_status.setTextColor(Color.parseColor("#EC672F"));
            viewHolder.exam_status.setText("进行中");
            viewHolder.exam_status.setBackgroundResource(R.drawable.bg_exam_status_ing);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dtEnd = item.getDtEnd();
                Intent intent = new Intent(context, ExamActivity.class);
                intent.putExtra("examTopic", item);
                // The end time is sent inside the topic and also separately under "dtEnd".
                intent.putExtra("dtEnd", dtEnd);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public List<ExamTopic> getData() {
        return list;
    }

    public void setNewData(List<ExamTopic> data) {
        // Replaces the list reference rather than copying into the old list, so later getData
        // calls return this same object; notifyDataSetChanged makes the list rebind its rows.
        list = data;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView exam_list_item_title;
        TextView exam_list_item_count;
        TextView exam_status;
    }
}
