/*
 * Lists committees in a RecyclerView inside a pull-to-refresh container. The list is loaded on a
 * background thread at creation and on every pull-down, both times with INIT_DATA, which
 * getDataFunction maps to the committee list call. httpHandlerResultData closes the dialog, stops
 * the refresh and rebuilds the list when the result flag is true. Picking an entry stores its id
 * in App.nCommitteeId, posts two EventBus messages and closes the screen.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.AreaSelectionAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.CommitteeListInfo;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class AreaSelectionActivity extends BaseActivity {
    /**
     * A request code that selects the committee-list call and identifies its reply.
     */
    public static final int INIT_DATA = 1;
    TextView mTitle;
    ImageButton mTopbarLeftImg;
    TextView mTopbarLeftText;
    RecyclerView mRlAreaSelect;
    XRefreshView xrefreshView;
    TextView emptyText;

    private AreaSelectionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_selection);
        ButterKnife.bind(this);
        initTitle();
        initRefresh();
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    private void initTitle() {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("示例单位党建云");
        setTextSize(mTitle);
        mTopbarLeftImg.setVisibility(View.VISIBLE);
    }

    private void initRefresh() {
        // Load-more is switched off in both forms, so only pull-down triggers a reload through
        // onRefresh.
        xrefreshView.setPullLoadEnable(false);
        xrefreshView.setPullRefreshEnable(true);
        xrefreshView.setSilenceLoadMore(true);
        xrefreshView.setPinnedTime(1000);
        xrefreshView.setMoveForHorizontal(true);
        xrefreshView.setAutoLoadMore(false);
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                new Thread(new LoadDataThread(INIT_DATA)).start();
            }
        });
        xrefreshView.setPreLoadCount(5);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int oper, int operType, Object obj) {
        switch (what) {
            case INIT_DATA:
                return HttpDataService.getCommitteeList();
        }
        // Any other request code falls through to the base class.
        return super.getDataFunction(what, oper, operType, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        // The dialog is closed on every reply, whatever its code.
        DialogShow.closeDialog();
        if (msg.what == INIT_DATA) {
            xrefreshView.stopRefresh(true);
            String result = jsonObject.toString();
            CommitteeListInfo committeeListInfo = new Gson().fromJson(result, CommitteeListInfo.class);
            // When the result flag is false, the previously shown list stays as it was.
            if (committeeListInfo.result) {
                initView(committeeListInfo);
            }
        }
        super.httpHandlerResultData(msg, jsonObject);
    }

    private void initView(CommitteeListInfo committeeListInfo) {
        // Each successful load creates a new layout manager and adapter, replacing the previous
        // ones.
        mRlAreaSelect.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AreaSelectionAdapter(committeeListInfo.objects);
        mRlAreaSelect.setAdapter(mAdapter);
        // The empty text is visible only when zero committees come back.
        if (mAdapter.getData().isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the list from the latest
                // load.
                App.nCommitteeId = mAdapter.getData().get(position).nId;
                Message message = Message.obtain();
                // Two messages are posted in order, with what set to 10004 and then 10006;
                // subscribers tell them apart by that field.
                message.what = 10004;
                EventBus.getDefault().post(message);

                Message message1 = Message.obtain();
                message1.what = 10006;
                EventBus.getDefault().post(message1);
                finish();
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
        }
    }
}
