/*
 * Shows a score passed in by the caller above a paged list of learning records for the current
 * committee member, and opens a record in IndexImageWebActivity when it is tapped. nPage is the
 * shared paging cursor. onCreate and pull-to-refresh ask for page 1, load-more increments it, and
 * getDataFunction sends its current value with a page size of QUERY_SIZE. httpHandlerResultData
 * rebuilds the list for a first page and appends for later pages, and load-more stays enabled only
 * while full pages come back.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.XListAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.IndexImage;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.xlist.XListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PocketTutorResultActivity extends BaseActivity {

    /**
     * Request tags, which httpHandlerResultData matches against msg.what to choose how the reply
     * is merged.
     */
    private static final int INIT_DATA = 1;
    private static final int REFRESH = 0;
    private static final int LOAD_MORE = 2;
    /**
     * The page size sent to the server, and also the full-page test that decides whether load-more
     * stays on.
     */
    private static final int QUERY_SIZE = 10;

    private List<IndexImage> dataList;
    private XListAdapter xListAdapter;
    /**
     * Counts from 1. It is reset to 1 on refresh and increased before each load-more request.
     */
    private int nPage = 1;//首次请求页数

    public XListView dataListView;
    public TextView scoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pocket_tutor_result);
        ButterKnife.bind(this);

        // A missing score extra shows as 0.0, because String.valueOf formats the double default.
        scoreText.setText(String.valueOf(this.getIntent().getDoubleExtra("score", 0)));
        dataListView.setXListViewListener(ixListViewListener);
        dataListView.setOnItemClickListener(onItemClickListener);
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    public void onClick(View v) {
        finish();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int tag, int start, int pageSize, Object otherConditon) {
        // start and pageSize are ignored. Paging comes from nPage and QUERY_SIZE, and the
        // committee id comes from App.
        return HttpDataService.getPocketTutorLog(String.valueOf(nPage), String.valueOf(QUERY_SIZE), "" + App.nCommitteeId);//委员ID
    }

    @Override
    protected void httpHandlerResultData(Message msg,JSONObject jsonObject){

        JSONArray objects = jsonObject.optJSONArray("objects");
        List<IndexImage> dataArray = new Gson().fromJson(objects.toString(),
                new TypeToken<List<IndexImage>>() {}.getType());
        switch (msg.what) {
            // There is no break here: a refresh stops the refresh indicator and then falls into
            // INIT_DATA to rebuild the list from page 1.
            case REFRESH:
                // 停止刷新动作
                dataListView.stopRefresh();
            case INIT_DATA:

                if (dataArray.size() == 0)
                    Toast.makeText(PocketTutorResultActivity.this, "没有查到相关信息", Toast.LENGTH_SHORT).show();
                // A new list and a new adapter replace the old ones, which drops every page loaded
                // before.
                dataList = new ArrayList<>();
                dataList.addAll(dataArray);

                xListAdapter = new XListAdapter(PocketTutorResultActivity.this, dataList, true);
                dataListView.setAdapter(xListAdapter);
                // Load-more stays on only after a full page: 10 items turn it on, 7 turn it off,
                // and an empty page after an exact 10 also turns it off.
                dataListView.setPullLoadEnable(dataArray.size() == QUERY_SIZE);

                DialogShow.closeDialog();

                break;

            case LOAD_MORE:

                // dataList already exists here, because load-more is only turned on after
                // INIT_DATA or REFRESH has filled it. The adapter holds this same list, so
                // notifyDataSetChanged is enough.
                dataList.addAll(dataArray);
                xListAdapter.notifyDataSetChanged();

                dataListView.setPullLoadEnable(dataArray.size() == QUERY_SIZE);
                DialogShow.closeDialog();
                break;

            // Any other tag only updates load-more and closes the dialog, leaving the list as it
            // is.
            default:
                dataListView.setPullLoadEnable(dataArray.size() == QUERY_SIZE);
                DialogShow.closeDialog();
                break;

        }
    }
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // List positions are one ahead of dataList indexes, so position 1 maps to index 0.
            IndexImage image = dataList.get(i - 1);
            Intent intent = new Intent(PocketTutorResultActivity.this, IndexImageWebActivity.class);
            intent.putExtra("url", image.url);
            intent.putExtra("icon", image.vcPath);
            intent.putExtra("title","我的学习");
            intent.putExtra("nShared", image.nShared);
            intent.putExtra("describe", image.vcDescribe);
            startActivity(intent);
        }

    };
    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh starts again from page 1 and shows the dialog, and the reply rebuilds the
            // list.
            nPage = 1;
            DialogShow.showRoundProcessDialog(PocketTutorResultActivity.this);
            new Thread(new LoadDataThread(REFRESH)).start();
        }

        @Override
        public void onLoadMore() {
            // The page number goes up before the request, so getDataFunction asks for the next
            // page.
            nPage++;
            new Thread(new LoadDataThread(LOAD_MORE)).start();
        }
    };
}
