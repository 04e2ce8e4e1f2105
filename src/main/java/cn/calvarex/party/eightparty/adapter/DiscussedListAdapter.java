/*
 * Lists discussion topics the user has already scored, with name, title and score per row, and
 * opens DiscussedActivity when a row is tapped. Rows are recycled through a ViewHolder on the tag.
 * The tapped topic object itself is handed to the next screen as an intent extra.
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
import cn.calvarex.party.eightparty.activity.DiscussedActivity;
import cn.calvarex.party.eightparty.bean.DiscussedTopics;

import java.util.List;

public class DiscussedListAdapter extends BaseAdapter {
    private Context context;
    private List<DiscussedTopics> list;

    public DiscussedListAdapter(Context context, List<DiscussedTopics> list) {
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

    private class ViewHolder {
        private TextView nameText;
        private TextView scoreText;
        private TextView userIdText;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final DiscussedTopics discussedTopics = list.get(position);
        // convertView is final, so the row is inflated into a local copy and that copy is
        // returned.
        View view = convertView;
        if (null == view) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.mine_discussion_list_item, null);
            viewHolder.nameText = (TextView) view.findViewById(R.id.discussion_list_item_name);
            viewHolder.scoreText = (TextView) view.findViewById(R.id.discussion_list_item_score);
            viewHolder.userIdText = (TextView) view.findViewById(R.id.discussion_list_item_user_id);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameText.setText(discussedTopics.getVcName());
        // The field named userIdText shows the topic title from getVcTitle.
        viewHolder.userIdText.setText(discussedTopics.getVcTitle());
        // String.valueOf is needed because setText with a bare int would treat the number as a
        // string resource id.
        viewHolder.scoreText.setText(String.valueOf(discussedTopics.getnScore()));
        // Set on every bind, so a recycled row opens its current topic rather than the one it
        // first held.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscussedActivity.class);
                // Putting the object in as an extra requires DiscussedTopics to be Serializable or
                // Parcelable; it is passed under the "discussedTopics" key.
                intent.putExtra("discussedTopics", discussedTopics);
                context.startActivity(intent);
            }
        });

        return view;
    }
}
