/*
 * Shows a list of exam topics, one row each with its title, number of respondents, total score,
 * the user's own score and a colored status badge chosen from getIsBegin. Rows are recycled
 * through a ViewHolder kept in the row's tag, so findViewById runs only when a new row is
 * inflated. Tapping a row starts ExamActivity with that row's ExamTopic as the "examTopic" extra.
 * setNewData swaps the backing list and redraws.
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

public class ExamResultListAdapter extends BaseAdapter {
    private List<ExamTopic> list;
    private Context context;
    private Object data;

    public ExamResultListAdapter(Context context, List<ExamTopic> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ExamTopic getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable: after setNewData the same id can
        // name a different topic.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final ExamTopic item = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false lets the XML layout params resolve against
            // the list while leaving it to the list to attach the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.new_exam_list_item_new, parent, false);
            holder.exam_list_item_title = (TextView) convertView.findViewById(R.id.exam_list_item_title);
            holder.exam_list_item_count = (TextView) convertView.findViewById(R.id.exam_list_item_count);
            holder.exam_status = (TextView) convertView.findViewById(R.id.exam_status);
            holder.tvTotalScore = (TextView) convertView.findViewById(R.id.tvTotalScore);
            holder.tvMyScore = (TextView) convertView.findViewById(R.id.tvMyScore);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.exam_list_item_title.setText(item.getVcTitle());
        holder.exam_list_item_count.setText(item.getExamedNumber() + "人作答");
        holder.tvTotalScore.setText("总分" + item.getnTotal());
        holder.tvMyScore.setText("本人得分" + item.getnScore());
        // getIsBegin 2 selects the finished badge and 3 the ended badge; any other value,
        // including 0 or 1, falls to the in-progress badge. Each branch sets color, text and
        // background, so a recycled row never keeps the previous item's badge.
        if (item.getIsBegin() == 2) {
            holder.exam_status.setTextColor(Color.parseColor("#43C5BB"));
            holder.exam_status.setText("已完成");
            holder.exam_status.setBackgroundResource(R.drawable.bg_exam_status_finished);
        } else if (item.getIsBegin() == 3) {
            holder.exam_status.setTextColor(Color.parseColor("#848484"));
            holder.exam_status.setText("已结束");
            holder.exam_status.setBackgroundResource(R.drawable.bg_exam_status_over);
        } else {
            holder.exam_status.setTextColor(Color.parseColor("#EC672F"));
            holder.exam_status.setText("进行中");
            holder.exam_status.setBackgroundResource(R.drawable.bg_exam_status_ing);
        }
        // A fresh listener is set on every bind and replaces the one from the row's previous item,
        // so a click always opens the topic now shown; item is final so the inner class can
        // capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExamActivity.class);
                // This putExtra compiles only because ExamTopic is Serializable or Parcelable, the
                // two object types Intent extras accept.
                intent.putExtra("examTopic", item);
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    public List<ExamTopic> getData() {
        return list;
    }

    /**
     * Only the reference is replaced, and notifyDataSetChanged makes the list call getCount and
     * getView again. Edits made to the list returned by getData show only after such a notify.
     */
    public void setNewData(List<ExamTopic> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView exam_list_item_title;
        TextView exam_list_item_count;
        TextView exam_status;
        TextView tvTotalScore;
        TextView tvMyScore;
    }
}
