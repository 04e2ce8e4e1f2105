/*
 * Binds a list of VoteTopic items to rows that show the title, the formatted end time and a status
 * label, and opens VoteActivity for the tapped topic. The list passed in is held by reference, so
 * getCount and getView always read its current contents.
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
import cn.calvarex.party.eightparty.activity.VoteActivity;
import cn.calvarex.party.eightparty.bean.VoteTopic;
import cn.calvarex.party.eightparty.utils.format.FormatUtils;

import java.util.List;

public class VoteListAdapter extends BaseAdapter {
    private Context context;
    private List<VoteTopic> list;
    public VoteListAdapter(Context context, List<VoteTopic> list) {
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
        // Declared final so the click listener created below can capture it, which makes each
        // row's listener open its own topic rather than whatever position is bound later.
        final VoteTopic voteTopic = list.get(position);
        // A fresh row is inflated on every call and convertView is not reused, so no state from an
        // earlier row can carry over.
        convertView = LayoutInflater.from(context).inflate(R.layout.vote_list_item, null);
        TextView timeText = (TextView) convertView.findViewById(R.id.vote_list_item_time);
        TextView titleText = (TextView) convertView.findViewById(R.id.vote_list_item_title);
        TextView statusText = (TextView) convertView.findViewById(R.id.vote_list_item_status);
        titleText.setText(voteTopic.getVcTopic());
        timeText.setText(FormatUtils.formatDate(voteTopic.getDtEnd()));
        // The status label shows only when hasChecked() returns true, and both branches set
        // visibility explicitly.
        if (voteTopic.getIsVoted().hasChecked()){
            statusText.setVisibility(View.VISIBLE);
        }else {
            statusText.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VoteActivity.class);
                // The topic travels as an Intent extra under the key "voteTopic", which requires
                // VoteTopic to be Serializable or Parcelable.
                intent.putExtra("voteTopic", voteTopic);
                context.startActivity(intent);
            }
        });
        return convertView;
    }



}
