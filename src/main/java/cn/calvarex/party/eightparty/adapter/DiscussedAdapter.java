/*
 * Shows the scored answers of a finished discussion as read-only rows. Each row has its 1-based
 * number, the option text with that option's full score, and the score given. A new row is
 * inflated on every call, so no view state carries over between positions.
 */
package cn.calvarex.party.eightparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.bean.DiscussedAnswer;

import java.util.List;

public class DiscussedAdapter extends BaseAdapter {
    private Context context;
    private List<DiscussedAnswer> list;

    public DiscussedAdapter(Context context, List<DiscussedAnswer> list) {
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
        DiscussedAnswer answer = list.get(position);
        convertView = LayoutInflater.from(context).inflate(R.layout.discussion_item, null);
        TextView item_nid = (TextView) convertView.findViewById(R.id.discussion_item_nid);
        TextView item_title = (TextView) convertView.findViewById(R.id.discussion_item_title);
        EditText item_score = (EditText) convertView.findViewById(R.id.discussion_item_score);
        // The numbering is for display only; position 0 shows "1".
        item_nid.setText(String.valueOf(position + 1));
        item_title.setText(answer.getVcOption() + "   (" + answer.getnOptionScore() + "分)");
        // Removing the key listener stops the EditText from accepting typed input, so the score is
        // shown but cannot be edited.
        item_score.setKeyListener(null);
        item_score.setText(String.valueOf(answer.getnScore()));
        return convertView;
    }
}
