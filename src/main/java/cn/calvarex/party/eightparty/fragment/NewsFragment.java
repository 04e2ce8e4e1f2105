/*
 * Shows one home-module tab's articles ten to a page in a pull-to-refresh list, loading each page
 * on a worker thread through BaseFragment's LoadDataThread. getDataFunction builds the request
 * from shared state (nPage, selCommitteeId and the values from setNclass), and
 * httpHandlerResultData merges the reply into dataList, which the adapter reads directly.
 * setNclass must run before onActivityCreated, because that is where the adapter's style is fixed
 * and the first load starts. Tapping a row opens its article page.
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
import cn.calvarex.party.eightparty.activity.IndexImageWebActivity;
import cn.calvarex.party.eightparty.adapter.XListAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.IndexImage;
import cn.calvarex.party.eightparty.fragment.base.BaseFragment;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.xlist.XListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页模块的文章列表（XListTabActivity 每个标签一页），可按所选党委筛选
 */
public class NewsFragment extends BaseFragment {

    /**
     * Page size; only a full page turns load-more on.
     */
    private static final int QUERY_SIZE = 10;
    /**
     * Load kinds; REFRESH and INIT_DATA replace the rows, LOAD_MORE appends.
     */
    private static final int REFRESH = 0;
    private static final int INIT_DATA = 1;
    private static final int LOAD_MORE = 2;

    private XListView dataListView;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place.
     */
    private List<IndexImage> dataList = new ArrayList<>();
    private XListAdapter xListAdapter;

    private int nId;
    private String functionType;
    /**
     * Read only when the adapter is created, so changing it afterwards leaves the list's style as
     * it was.
     */
    private boolean isBasicDynamic;
    /**
     * Empty means no committee filter; refreshByCommitId sets it.
     */
    private String selCommitteeId = "";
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
        xListAdapter = new XListAdapter(getActivity(), dataList, false, isBasicDynamic);
        dataListView.setAdapter(xListAdapter);
        dataListView.setXListViewListener(ixListViewListener);
        dataListView.setOnItemClickListener(onItemClickListener);
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // A missing App.loginInfo sends 0 as the senior flag; the tab's nId goes last.
        return HttpDataService.getNews((App.loginInfo == null ? 0 : App.loginInfo.isSenior) + "", selCommitteeId, functionType,
                String.valueOf(nPage), String.valueOf(QUERY_SIZE), App.nCommitteeId + "", nId + "");
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        List<IndexImage> localList = new Gson().fromJson(result.optJSONArray("objects").toString(), new TypeToken<List<IndexImage>>() {
        }.getType());
        // Only load-more keeps earlier rows; the other kinds clear them and stop the pull-down
        // header.
        if (msg.what != LOAD_MORE) {
            dataListView.stopRefresh();
            dataList.clear();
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
            Intent intent = new Intent(getActivity(), IndexImageWebActivity.class);
            intent.putExtra("url", indexImage.url);
            intent.putExtra("icon", indexImage.vcPath);
            // The module name serves as the title-bar text of the article page.
            intent.putExtra("topTitle", functionType);
            // Passes the article's share flag on to the article page together with its picture and
            // description.
            intent.putExtra("nShared", indexImage.nShared);
            intent.putExtra("describe", indexImage.vcDescribe);
            startActivity(intent);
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
            // Raised before the thread starts, so the request asks for the next page.
            nPage++;
            new Thread(new LoadDataThread(LOAD_MORE)).start();
        }
    };

    /**
     * 标签 id、文章类型（模块名）、是否基层动态样式；需在加载前调用
     */
    public void setNclass(int nId, String functionType, boolean isBasicDynamic) {
        // These values are read by every later request.
        this.nId = nId;
        this.functionType = functionType;
        this.isBasicDynamic = isBasicDynamic;
    }

    /**
     * 按所选党委重新加载第一页
     */
    public void refreshByCommitId(String committeeId) {
        // The filter is kept for later refreshes and load-more until it is changed again.
        selCommitteeId = committeeId;
        nPage = 1;
        new Thread(new LoadDataThread(REFRESH)).start();
    }
}
