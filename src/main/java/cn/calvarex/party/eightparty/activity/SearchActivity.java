/*
 * Searches articles by keyword in pages of QUERY_SIZE. A search click or pull-to-refresh resets
 * nPage to 1 and runs SEARCH, which replaces the list. Pulling up increments nPage and runs
 * LOAD_MORE, which appends. Both requests go through the base LoadDataThread to the same
 * getDataFunction, which sends the current nPage and keyword. Tapping a row opens that article in
 * IndexImageWebActivity.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.XListAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.IndexImage;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.xlist.XListView;
import cn.calvarex.party.eightparty.wtsoft.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文章搜索：按标题分页搜索，点击打开文章
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private static final int QUERY_SIZE = 10;
    private static final int SEARCH = 0;
    private static final int LOAD_MORE = 1;

    private EditText searchEdit;
    private XListView dataListView;
    /**
     * The adapter holds this same list, so it is cleared and appended in place and never replaced.
     */
    private List<IndexImage> dataList = new ArrayList<>();
    private XListAdapter xListAdapter;
    /**
     * Keeps the keyword from the last search click; refresh and load more reuse it even if the
     * text box has changed since.
     */
    private String keyword = "";
    private int nPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        dataListView = (XListView) findViewById(R.id.xlist_listview);
        findViewById(R.id.topbar_left_img).setOnClickListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);

        xListAdapter = new XListAdapter(this, dataList);
        dataListView.setAdapter(xListAdapter);
        // Load more stays off until a reply returns a full page.
        dataListView.setPullLoadEnable(false);
        dataListView.setXListViewListener(ixListViewListener);
        dataListView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.search_button:
                keyword = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.show("请输入搜索内容");
                    return;
                }
                // A new search always restarts at page 1.
                nPage = 1;
                DialogShow.showRoundProcessDialog(this);
                new Thread(new LoadDataThread(SEARCH)).start();
                break;
            default:
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Ignores what: both codes send the same request and differ only in the nPage set before
        // the thread started.
        return HttpDataService.searchNews(nPage, QUERY_SIZE, keyword, App.nCommitteeId + "");
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        DialogShow.closeDialog();
        // Rows arrive under the reply's objects array and are parsed with Gson into IndexImage.
        List<IndexImage> localList = new Gson().fromJson(result.optJSONArray("objects").toString(), new TypeToken<List<IndexImage>>() {
        }.getType());
        // Only SEARCH stops the refresh header and clears the old rows; LOAD_MORE just appends.
        // For example, page 1 with 10 rows and then page 2 with 4 rows gives 14 rows and turns
        // load more off.
        if (msg.what == SEARCH) {
            dataListView.stopRefresh();
            dataList.clear();
            if (localList.isEmpty()) {
                ToastUtils.show("没有查到相关信息");
            }
        }
        dataList.addAll(localList);
        xListAdapter.notifyDataSetChanged();
        // 满一页时才可加载更多
        dataListView.setPullLoadEnable(localList.size() == QUERY_SIZE);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 列表带下拉头，位置比数据下标大 1
            IndexImage indexImage = dataList.get(position - 1);
            Intent intent = new Intent(SearchActivity.this, IndexImageWebActivity.class);
            intent.putExtra("url", indexImage.url);
            intent.putExtra("nId", indexImage.nId);
            intent.putExtra("icon", indexImage.vcPath);
            // Every result opens under the fixed top title 要闻; the other extras are read from the
            // tapped row.
            intent.putExtra("topTitle", "要闻");
            intent.putExtra("nShared", indexImage.nShared);
            intent.putExtra("describe", indexImage.vcDescribe);
            intent.putExtra("newsTitle", indexImage.vcTitle);
            startActivity(intent);
        }
    };

    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            nPage = 1;
            new Thread(new LoadDataThread(SEARCH)).start();
        }

        @Override
        public void onLoadMore() {
            // nPage advances before the request, which reads it on the worker thread.
            nPage++;
            new Thread(new LoadDataThread(LOAD_MORE)).start();
        }
    };
}
