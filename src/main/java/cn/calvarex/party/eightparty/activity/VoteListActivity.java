/*
 * Lists vote topics fetched from the server and reloads them on every onResume, so the list is
 * refreshed after returning from another screen. When the "voted" extra is true, only topics whose
 * answer already has a selection are shown. Each reply is parsed with Gson into VoteTopic objects
 * and placed in a new VoteListAdapter; the wait dialog opened in onResume is closed after the list
 * is set.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.VoteListAdapter;
import cn.calvarex.party.eightparty.bean.VoteTopic;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteListActivity extends BaseActivity {

    public TextView titleText;

    public ImageButton topLeftImage;

    public ListView voteListView;

    private VoteListAdapter voteListAdapter;

    /**
     * Filter flag from the Intent; it defaults to false, which shows every topic.
     */
    private boolean voted;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_list);
        ButterKnife.bind(this);
        voted = getIntent().getBooleanExtra("voted", false);
        titleText.setText("投票列表");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // The dialog is shown before the load thread starts and is closed at the end of
        // httpHandlerResultData.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread()).start();
        super.onResume();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
        }
    }

    /**
     * Every argument is ignored; each load fetches the full topic list.
     */
    @Override
    protected Map<String, JSONObject> getDataFunction(int sign, int page, int lastId, Object obj) {
        return HttpDataService.getVoteTopics();
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        // The "objects" array is turned back into text so Gson can map it to a typed list through
        // the TypeToken.
        JSONArray array = jsonObject.optJSONArray("objects");
        Gson gson = new Gson();
        final List<VoteTopic> voteTopics = gson.fromJson(array.toString(),
                new TypeToken<List<VoteTopic>>() {
                }.getType());
        List<VoteTopic> list;
        // Keeps only topics already voted on. Example: with three topics of which one has a
        // selection, the list holds that single topic.
        if (voted) {
            list = new ArrayList<>();
            for (VoteTopic voteTopic : voteTopics) {
                if (voteTopic.getIsVoted().hasChecked()) {
                    list.add(voteTopic);
                }
            }
        } else {
            list = voteTopics;
        }
        // A new adapter is made on each load rather than updating the old one.
        voteListAdapter = new VoteListAdapter(this, list);
        voteListView.setAdapter(voteListAdapter);
        // An empty list, either from the server or after filtering, shows a toast; the dialog is
        // still closed afterwards.
        if (list.size() == 0) {
            Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
        }
        DialogShow.closeDialog();
    }
}
