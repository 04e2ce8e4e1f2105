/*
 * Pages through the exam or survey topics of the module named in the intent. onResume loads page 1
 * with a dialog, pull-to-refresh reloads page 1, and load-more moves nPage on and asks for the
 * next page. Every request goes through getDataFunction with the current nPage and the committee
 * id. httpHandlerResultData appends a load-more page and replaces the list for the other two
 * codes.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.ExamListAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.ExamTopic;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.xlist.XListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 考试/问卷列表: the topics of the module named by "functionType", a page at a time. A row opens
 * ExamActivity (see ExamListAdapter).
 */
public class ExamListActivity extends BaseActivity {

    private static final int REFRESH = 0;
    private static final int INIT_DATA = 1;
    private static final int LOAD_MORE = 2;
    /**
     * Compared with the length of each page returned, to decide whether load-more stays enabled.
     */
    private static final int QUERY_SIZE = 10;

    private TextView titleText;
    private XListView dataListView;

    private ExamListAdapter examListAdapter;
    private String functionType;
    /**
     * Page number starting at 1. It is set before each request thread starts, because
     * getDataFunction reads it when the thread runs.
     */
    private int nPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_list);
        functionType = getIntent().getStringExtra("functionType");
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(functionType);
        findViewById(R.id.topbar_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataListView = (XListView) findViewById(R.id.xlist_listview);
        dataListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                nPage = 1;
                new Thread(new LoadDataThread(REFRESH)).start();
            }

            @Override
            public void onLoadMore() {
                // Moved on before the request, since getDataFunction reads this same field to
                // choose the page.
                nPage = nPage + 1;
                new Thread(new LoadDataThread(LOAD_MORE)).start();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded from the first page each time, so a topic answered meanwhile shows its new status.
        nPage = 1;
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // what is not used here: all three codes send the same request and differ only in how the
        // result is merged.
        return HttpDataService.getTopics(functionType, App.nCommitteeId + "", nPage);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        DialogShow.closeDialog();
        JSONArray array = jsonObject.optJSONArray("objects");
        List<ExamTopic> list = new Gson().fromJson(array.toString(), new TypeToken<List<ExamTopic>>() {
        }.getType());
        // Example: page 1 returns 10 topics, so load-more is turned on. Page 2 returns 4, which
        // are appended, and load-more is turned off.
        if (msg.what == LOAD_MORE) {
            // Appends to the adapter that an earlier INIT_DATA or REFRESH result created.
            examListAdapter.getData().addAll(list);
            examListAdapter.notifyDataSetChanged();
        } else {
            if (msg.what == REFRESH) {
                // Ends the pull-to-refresh state. An INIT_DATA load comes from onResume, which
                // does not start that state.
                dataListView.stopRefresh();
            }
            // The first result other than load-more creates and attaches the adapter; later ones
            // swap its data through setNewData.
            if (examListAdapter == null) {
                examListAdapter = new ExamListAdapter(this, list);
                dataListView.setAdapter(examListAdapter);
            } else {
                examListAdapter.setNewData(list);
            }
            if (list.size() == 0) {
                Toast.makeText(this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
            }
        }
        // Another page may follow only a full one.
        dataListView.setPullLoadEnable(list.size() == QUERY_SIZE);
    }
}
