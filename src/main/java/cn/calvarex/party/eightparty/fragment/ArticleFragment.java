/*
 * Shows one meeting type's list as a pull-to-refresh, load-more list of ten items a page. Each
 * load runs on a worker thread through BaseFragment's LoadDataThread: getDataFunction builds the
 * request and httpHandlerResultData merges the reply, telling load kinds apart by msg.what. nPage
 * and selCommitteeId are shared state read by every request, so they are set before a load starts,
 * and setNtype must run before onActivityCreated starts the first load. A tapped row opens the
 * meeting page for a result, so the host activity can update read state.
 */
package cn.calvarex.party.eightparty.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.ArticleListActivity;
import cn.calvarex.party.eightparty.activity.MettingWebActivity;
import cn.calvarex.party.eightparty.adapter.ArticleListAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.ArticleBean;
import cn.calvarex.party.eightparty.fragment.base.BaseFragment;
import cn.calvarex.party.eightparty.service.HttpConstants;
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

/**
 * 三会一课某一类型的会议列表（ArticleListActivity 每个标签一页），可按所选支部筛选
 */
public class ArticleFragment extends BaseFragment {

    /**
     * Page size; a reply with exactly this many items turns load-more on, and a shorter one turns
     * it off.
     */
    private static final int QUERY_SIZE = 10;
    /**
     * Load kinds passed to LoadDataThread; only LOAD_MORE keeps the current rows, the other two
     * replace them.
     */
    private static final int REFRESH = 0;
    private static final int INIT_DATA = 1;
    private static final int LOAD_MORE = 2;

    private XListView dataListView;
    private List<ArticleBean.ObjectsBean> dataList = new ArrayList<>();
    // 会议 nId，与 dataList 同序
    private List<String> idList = new ArrayList<>();
    private ArticleListAdapter articleListAdapter;

    private String ntype;
    /**
     * Empty means no branch filter; refreshByCommitId sets it.
     */
    private String selCommitteeId = "";
    /**
     * 1-based page number: reset to 1 on refresh, raised by one before each load-more.
     */
    private int nPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_important_news, container, false);
        dataListView = (XListView) view.findViewById(R.id.xlist_listview);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        articleListAdapter = new ArticleListAdapter(getActivity(), dataList);
        dataListView.setAdapter(articleListAdapter);
        dataListView.setXListViewListener(ixListViewListener);
        dataListView.setOnItemClickListener(onItemClickListener);
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Sends role number, senior flag, chosen branch, own committee, meeting type and paging;
        // App.loginInfo is read here, so it must be set before any load.
        return HttpDataService.getPartyArticleListByType(App.getRoleNo(), App.loginInfo.isSenior + "", selCommitteeId,
                App.nCommitteeId + "", ntype, nPage, QUERY_SIZE);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        // 关闭 ArticleListActivity 打开的进度框
        DialogShow.closeDialog();
        // The same array is read twice: Gson builds the rows and the loop below copies each raw
        // nId as a string, so both lists gain one entry per item in the same order.
        JSONArray objects = result.optJSONArray("objects");
        List<ArticleBean.ObjectsBean> localList = new Gson().fromJson(objects.toString(), new TypeToken<List<ArticleBean.ObjectsBean>>() {
        }.getType());
        // Refresh and first load replace both lists and end the pull-down animation; load-more
        // appends to them.
        if (msg.what != LOAD_MORE) {
            dataListView.stopRefresh();
            dataList.clear();
            idList.clear();
        }
        dataList.addAll(localList);
        for (int i = 0; i < objects.length(); i++) {
            idList.add(objects.optJSONObject(i).optString("nId"));
        }
        articleListAdapter.notifyDataSetChanged();
        // 满一页时才可加载更多
        dataListView.setPullLoadEnable(localList.size() == QUERY_SIZE);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 列表带下拉头，位置比数据下标大 1
            String nId = idList.get(position - 1);
            Intent intent = new Intent(getActivity(), MettingWebActivity.class);
            // The meeting id is appended to the base meeting-page address and also sent as nID and
            // originId.
            intent.putExtra("url", HttpConstants.MEETING_WEB + nId);
            intent.putExtra("nID", nId);
            intent.putExtra("originId", nId);
            intent.putExtra("isRush", true);
            intent.putExtra("topTitle", "三会一课");
            intent.putExtra("nShared", 2);
            // Started from the activity rather than the fragment, so the result arrives in
            // ArticleListActivity's onActivityResult with TO_CHANGE_READ_STATUS.
            getActivity().startActivityForResult(intent, ArticleListActivity.TO_CHANGE_READ_STATUS);
        }
    };

    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            nPage = 1;
            new Thread(new LoadDataThread(REFRESH)).start();
        }

        @Override
        public void onLoadMore() {
            // Raised before the thread starts, so the request reads the next page.
            nPage++;
            new Thread(new LoadDataThread(LOAD_MORE)).start();
        }
    };

    /**
     * 会议类型（标签名）；需在加载前调用
     */
    public void setNtype(String ntype) {
        this.ntype = ntype;
    }

    /**
     * 按所选支部重新加载第一页
     */
    public void refreshByCommitId(String committeeId) {
        // The branch filter stays in effect for later refreshes and load-more until it is changed
        // again.
        selCommitteeId = committeeId;
        nPage = 1;
        new Thread(new LoadDataThread(REFRESH)).start();
    }
}
