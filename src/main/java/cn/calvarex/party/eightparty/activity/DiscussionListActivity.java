/*
 * Lists the discussion topics fetched from the server. The request runs on every onResume through
 * LoadDataThread, and getDataFunction calls getDiscussionsTopics. httpHandlerResultData parses the
 * "objects" array into DiscussionTopic items with Gson. Each load sets a new
 * DiscussionListAdapter, with a toast when the list is empty.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.DiscussionListAdapter;
import cn.calvarex.party.eightparty.bean.DiscussionTopic;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 民主评议: the appraisal topics. A row opens DiscussionActivity (see DiscussionListAdapter).
 */
public class DiscussionListActivity extends BaseActivity {

    /**
     * Looked up once in onCreate. onResume always comes after that, so the field is set before any
     * result arrives.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_list);
        ((TextView) findViewById(R.id.title)).setText("民主评议");
        findViewById(R.id.topbar_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.discussion_listview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return, so a topic just scored shows as done.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread()).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        return HttpDataService.getDiscussionsTopics();
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        DialogShow.closeDialog();
        // The topics are read from the "objects" array. Each load attaches a new adapter instead
        // of updating the old one.
        JSONArray array = jsonObject.optJSONArray("objects");
        // The TypeToken keeps the generic element type, so Gson builds DiscussionTopic objects
        // rather than plain maps.
        List<DiscussionTopic> list = new Gson().fromJson(array.toString(), new TypeToken<List<DiscussionTopic>>() {
        }.getType());
        listView.setAdapter(new DiscussionListAdapter(this, list));
        if (list.size() == 0) {
            Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
        }
    }
}
