/*
 * Shows the records returned by HttpDataService.getMyPartyLog in a pull-to-refresh list. onCreate
 * shows a progress dialog and starts a LoadDataThread with request id 1, and each pull-down
 * refresh starts another with the same id. getDataFunction maps id 1 to the getMyPartyLog request.
 * httpHandlerResultData handles a message whose what is 1: it closes the dialog, ends the refresh
 * animation, parses the JSON with Gson and rebuilds the list. The list's adapter is replaced on
 * each successful load.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.MyPartyLogAdapter;
import cn.calvarex.party.eightparty.bean.MyPartyLogInfo;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class MyMembershipMoneyActivity extends BaseActivity {

    @BindView(R.id.topbar_left_img)
    public ImageButton topbarLeftImg;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rl_membership_money)
    public RecyclerView rlMembershipMoney;
    @BindView(R.id.x_refresh)
    public XRefreshView xrefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymembership_money);
        // Binding must come after setContentView because the bound views are looked up in the
        // inflated layout. Without it, initTitle and initRefresh below would touch null fields.
        ButterKnife.bind(this);
        initTitle();
        initRefresh();
        // The dialog is closed at the top of httpHandlerResultData, so it stays up until the first
        // response is handled.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(1)).start();
    }

    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        title.setText("我的党费");
        topbarLeftImg.setVisibility(View.VISIBLE);
    }

    private void initRefresh() {
        // Only pull-down refresh is enabled and load-more is off. getDataFunction also ignores
        // page and length, so the whole list comes back in the single id 1 request.
        xrefreshView.setPullLoadEnable(false);
        xrefreshView.setPullRefreshEnable(true);
        xrefreshView.setSilenceLoadMore(true);
        xrefreshView.setPinnedTime(1000);
        xrefreshView.setMoveForHorizontal(true);
        xrefreshView.setAutoLoadMore(false);
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh reloads from scratch with the same id as the first load, so both paths
                // end in the same case of httpHandlerResultData.
                new Thread(new LoadDataThread(1)).start();
            }
        });
        xrefreshView.setPreLoadCount(5);
    }

    @OnClick(R.id.topbar_left_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int in, int page, int length, Object args) {
        switch (in) {
            case 1:
                return HttpDataService.getMyPartyLog();
        }
        // Any other id is left to the base class.
        return super.getDataFunction(in, page, length, args);
    }

    @Override
    protected void httpHandlerResultData(Message message, JSONObject obj) {
        DialogShow.closeDialog();
        switch (message.what) {
            case 1:
                // Reached for the initial load as well as for refreshes, since both use id 1.
                xrefreshView.stopRefresh(true);
                String str = obj.toString();
                MyPartyLogInfo myPartyLogInfo = new Gson().fromJson(str, MyPartyLogInfo.class);
                // When result is false the old list stays on screen, but the dialog and the
                // refresh animation have already been stopped above.
                if (myPartyLogInfo.result) {
                    initView(myPartyLogInfo);
                }
                break;
        }
        // The base handler runs after the screen-specific handling for every message, including
        // ids this class does not handle.
        super.httpHandlerResultData(message, obj);
    }

    private void initView(MyPartyLogInfo myPartyLogInfo) {
        // A new adapter and layout manager are set on every successful load, so the list is
        // rebuilt from objects each time.
        MyPartyLogAdapter myPartyLogAdapter = new MyPartyLogAdapter(myPartyLogInfo.objects);
        rlMembershipMoney.setLayoutManager(new LinearLayoutManager(this));
        rlMembershipMoney.setAdapter(myPartyLogAdapter);
    }
}
