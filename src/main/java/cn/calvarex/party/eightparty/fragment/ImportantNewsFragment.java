/*
 * Lists news articles, ten per page, with pull to refresh and load more, and opens a tapped
 * article in a web page. Refresh, first load and load more all send the same news query, differing
 * only in nPage, and the result handler tells them apart by request code. A MainThread event with
 * code 1 re-queries the read status of the last tapped article and patches that row in place. The
 * category id must be set through setNclass before the first load starts in onActivityCreated.
 */
package cn.calvarex.party.eightparty.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.IndexImageWebActivity;
import cn.calvarex.party.eightparty.activity.MainActivity;
import cn.calvarex.party.eightparty.adapter.XListAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.IndexImage;
import cn.calvarex.party.eightparty.fragment.base.BaseFragment;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.xlist.XListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImportantNewsFragment extends BaseFragment {


    /**
     * A page of exactly this size is the sign that more may follow.
     */
    private static final int QUERY_SIZE = 10;
    private static final int REFRESH = 0;
    private static final int INIT_DATA = 1;
    private static final int LOAD_MORE = 2;
    public static final int TO_CHANGE_READ_STATUS = 3;

    public XListView dataListView;

    /**
     * The host must be a MainActivity, or this cast fails.
     */
    private MainActivity activity;
    private List<IndexImage> dataList = new ArrayList<>();
    private XListAdapter xListAdapter;
    /**
     * The last tapped article, reused when its read status is queried.
     */
    private IndexImage indexImage;

    private boolean isLoad;
    private boolean isInit;

    private boolean loginIsRush = false;
    /**
     * Category id sent with each news query; zero until setNclass is called.
     */
    private int nId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_important_news, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        isInit = true;
        activity = (MainActivity) getActivity();

        dataListView.setXListViewListener(ixListViewListener);
        dataListView.setOnItemClickListener(onItemClickListener);

        // The first page loads as soon as the activity exists.
        new Thread(new LoadDataThread(INIT_DATA)).start();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    //延迟加载
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (this.getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        }
    }

    private void lazyLoad() {
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        isInit = false;
        isLoad = false;
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(final int what, final int loadWhat, int currentPage, final Object object) {
        // Only a read-status request made while visible gets its own query; every other case asks
        // for page nPage of the news.
        if (getUserVisibleHint()) {
            switch (what) {
                case TO_CHANGE_READ_STATUS:
                    if (indexImage != null) {
                        return HttpDataService.getSingleReadStatus(String.valueOf(indexImage.nId));
                    }
                    // Without a tapped article there is nothing to query.
                    return null;
            }
        }
        return HttpDataService.getNews("首页广告", String.valueOf(nPage), String.valueOf(QUERY_SIZE), App.nCommitteeId + "", nId + "");
    }

    /**
     * Pages start at 1, reset by refresh and raised by load more.
     */
    private int nPage = 1;

    @Override
    protected void httpHandlerResultData(Message msg, final JSONObject result) {
        if (msg.what == TO_CHANGE_READ_STATUS) {
            // The row is patched in place; Integer.valueOf throws if "nClick" is missing or not a
            // number.
            indexImage.nStatus = result.optInt("result");
            indexImage.nclick = Integer.valueOf(result.optString("nClick"));
            xListAdapter.notifyDataSetChanged();
            return;
        }
        JSONArray list = result.optJSONArray("objects");
        List<IndexImage> localList = new Gson().fromJson(list.toString(), new TypeToken<List<IndexImage>>() {
        }.getType());
        switch (msg.what) {
            // REFRESH stops the spinner and falls through into INIT_DATA, which replaces the list
            // and builds a new adapter.
            case REFRESH:
                dataListView.stopRefresh();
                dataList = new ArrayList<>();
            case INIT_DATA:
                dataList.clear();
                dataList.addAll(localList);
                xListAdapter = new XListAdapter(activity, dataList);
                dataListView.setAdapter(xListAdapter);
                // Load more is enabled only after a full page, so 10 items turn it on and 7 turn
                // it off.
                dataListView.setPullLoadEnable(localList.size() == QUERY_SIZE);
                break;
            case LOAD_MORE:
                // Load more appends to the current list, keeping the adapter.
                dataList.addAll(localList);
                xListAdapter.notifyDataSetChanged();
                dataListView.setPullLoadEnable(localList.size() == QUERY_SIZE);
                break;
            default:
                dataListView.setPullLoadEnable(localList.size() == QUERY_SIZE);
                break;
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions are one ahead of dataList, so position 1 maps to the first article.
            indexImage = dataList.get(position - 1);
            Intent intent = new Intent(activity, IndexImageWebActivity.class);
            intent.putExtra("url", indexImage.url);
            intent.putExtra("icon", indexImage.vcPath);
            intent.putExtra("topTitle", "要闻");
            intent.putExtra("nShared", indexImage.nShared);
            intent.putExtra("describe", indexImage.vcDescribe);
            intent.putExtra("isRush", true);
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
            // The page rises before the request so getDataFunction asks for the next one.
            nPage++;
            new Thread(new LoadDataThread(LOAD_MORE)).start();
        }
    };


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message msg) {
        switch (msg.what) {
            // Code 1 re-queries the read status of the last clicked item, on the visible page
            // that has one.
            case 1:
                if (getUserVisibleHint() && indexImage != null) {
                    new Thread(new LoadDataThread(TO_CHANGE_READ_STATUS)).start();
                }
                break;

        }

    }

    public void setNclass(int mNid) {
        nId = mNid;
    }
}
