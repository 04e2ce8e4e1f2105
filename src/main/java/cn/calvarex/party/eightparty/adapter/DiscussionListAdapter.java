/*
 * Lists discussion topics with their title and begin and end times, marks topics whose status is
 * 1, and opens DiscussionActivity for the tapped topic. Each call inflates a new row, so
 * visibility and text start from the layout defaults every time.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.DiscussionActivity;
import cn.calvarex.party.eightparty.bean.DiscussionTopic;
import cn.calvarex.party.eightparty.utils.format.FormatUtils;

import java.util.List;

public class DiscussionListAdapter extends BaseAdapter {
    private Context context;
    private List<DiscussionTopic> list;

    public DiscussionListAdapter(Context context, List<DiscussionTopic> list) {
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
    public View getView(int position, View view, ViewGroup parent) {
        final DiscussionTopic discussionTopic = list.get(position);
        view = LayoutInflater.from(context).inflate(R.layout.discussion_list_item, null);
        TextView discussion_list_item_end = view.findViewById(R.id.discussion_list_item_end);
        TextView discussion_list_item_title = view.findViewById(R.id.discussion_list_item_title);
        TextView discussion_list_item_start = view.findViewById(R.id.discussion_list_item_start);
        TextView discussion_list_item_status = view.findViewById(R.id.discussion_list_item_status);
        // Only status 1 makes the marker visible. For any other value the marker keeps the
        // visibility declared in the layout, which holds because each row is freshly inflated.
        if (discussionTopic.getnStatus() == 1)
            discussion_list_item_status.setVisibility(View.VISIBLE);
        discussion_list_item_title.setText(discussionTopic.getVcTitle());
        // FormatUtils formats both times with the "MM-dd HH:mm" pattern, which leaves out the year
        // and seconds.
        discussion_list_item_end.setText(FormatUtils.formatDate(discussionTopic.getDtEnd(), "MM-dd HH:mm"));
        discussion_list_item_start.setText(FormatUtils.formatDate(discussionTopic.getDtBegin(), "MM-dd HH:mm"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscussionActivity.class);
                // The topic object is passed under "discussionTopic", so DiscussionTopic must be
                // Serializable or Parcelable.
                intent.putExtra("discussionTopic", discussionTopic);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
