/*
 * Shows the user's saved articles as a paged pull-to-refresh list. Every load, whether first,
 * refresh or next page, runs on a new LoadDataThread and fetches page nPage of QUERY_SIZE entries.
 * httpHandlerResultData then rebuilds the list or appends to it according to the flag. A
 * CollectionEvent posted on EventBus reloads from page one, and tapping an item opens
 * CollectionDetailsActivity with that entry's fields.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.MyCollectionAdapter;
import cn.calvarex.party.eightparty.bean.MyCollectionBean;
import cn.calvarex.party.eightparty.event.CollectionEvent;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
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

public class MyCollectionActivity extends BaseActivity {

    XListView xlvCollectionList;
    TextView title;
    TextView topbarLeftText;
    ImageButton topbarLeftImg;

    //查询数量
    private static final int QUERY_SIZE = 10;
    private static final int INIT_DATA = 1;
    private static final int LOAD_MORE = 2;
    private static final int REFRESH = 0;

    /**
     * Current page, shared by all loads: reset to 1 on refresh and incremented before a load-more
     * request.
     */
    private int nPage = 1;
    /**
     * The list the adapter shows; refresh replaces it with a new list instead of clearing it.
     */
    private List<MyCollectionBean.ResultBean> dataList = new ArrayList<>();
    private MyCollectionAdapter xListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        // Registered here and unregistered in onDestroy, so refresh events arrive only while this
        // screen exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        title.setText("我的收藏");
        title.setVisibility(View.VISIBLE);
        topbarLeftImg.setImageResource(R.drawable.icon_back);
        topbarLeftImg.setVisibility(View.VISIBLE);
        xlvCollectionList.setXListViewListener(ixListViewListener);
        xlvCollectionList.setOnItemClickListener(onItemClickListener);
    }

    private void initData() {
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }
    /**
     * Runs on the main thread; unlike pull-to-refresh, it shows no progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCollecionList(CollectionEvent event) {
        nPage = 1;
        new Thread(new LoadDataThread(REFRESH)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int inFlag, int outFlag, int nPage, Object param) {
        // The flag and nPage arguments are ignored and the page comes from the field, so the field
        // must be updated before the load thread starts.
        return HttpDataService.selfCollect(this.nPage, QUERY_SIZE);
    }

    @Override
    protected void httpHandlerResultData(Message myMessage, JSONObject aResultDataJSON) {
        List<MyCollectionBean.ResultBean> list;
        JSONArray arr = aResultDataJSON.optJSONArray("result");
        String data = arr.toString();
        Gson gson = new Gson();
        // The result array is decoded into ResultBean objects before the switch, so every branch
        // works on the same page.
        list = gson.fromJson(data,new TypeToken<List<MyCollectionBean.ResultBean>>(){}.getType());
        switch(myMessage.what){
            case REFRESH:
                // 刷新时先清空原有列表，再按初始化处理
                xlvCollectionList.stopRefresh();
                dataList = new ArrayList<>();
            // A new adapter is created and set each time the list is rebuilt.
            case INIT_DATA:
                dataList.addAll(list);
                xListAdapter = new MyCollectionAdapter(this,dataList);
                xlvCollectionList.setAdapter(xListAdapter);
                // Loading more stays enabled only after a full page: 10 results allow another
                // pull, while 7 mean the last page was reached.
                xlvCollectionList.setPullLoadEnable(list.size() == QUERY_SIZE);
                DialogShow.closeDialog();
                break;
            case LOAD_MORE:
                dataList.addAll(list);
                // Appending keeps the existing adapter, which only needs to be told that the data
                // changed.
                xListAdapter.notifyDataSetChanged();
                xlvCollectionList.setPullLoadEnable(list.size() == QUERY_SIZE);
                DialogShow.closeDialog();
                break;
            default:
                xlvCollectionList.setPullLoadEnable(list.size() == QUERY_SIZE);
                DialogShow.closeDialog();
                break;
        }
    }

    /**
     * Called when the back image is clicked; ids other than topbar_left_img are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
        }
    }

    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            nPage = 1;
            DialogShow.showRoundProcessDialog(MyCollectionActivity.this);
            new Thread(new LoadDataThread(REFRESH)).start();
        }
        @Override
        public void onLoadMore() {
            // The page number advances before the request, so getDataFunction reads the next page.
            nPage++;
            new Thread(new LoadDataThread(LOAD_MORE)).start();
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(MyCollectionActivity.this,CollectionDetailsActivity.class);
            // Positions are shifted down by one to index dataList, so position 1 opens the first
            // entry.
            intent.putExtra("webUrl",dataList.get(position - 1).url);
            intent.putExtra("articleId",dataList.get(position - 1).nId);
            intent.putExtra("vcPath",dataList.get(position - 1).vcPath);
            intent.putExtra("vcTitle",dataList.get(position - 1).vcTitle);
            intent.putExtra("vcDescribe",dataList.get(position - 1).vcDescribe);
            startActivity(intent);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
