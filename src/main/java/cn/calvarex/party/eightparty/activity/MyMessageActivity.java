/*
 * Lists the user's messages in two tabs, unhandled and handled, chosen by mStatus, and opens a
 * type-specific screen when one is tapped. Every request runs on a background LoadDataThread. In
 * getDataFunction, UPDATEALLREAD marks all messages read, UPDATEREAD marks the one in nID read,
 * and any other id fetches the list for mStatus. The list reloads in onResume, on each
 * UpdateMessageEvent from EventBus, on a tab switch, and after a mark-read response.
 * httpHandlerResultData parses list responses into messageBean and rebuilds the adapter, and after
 * a mark-read it also posts a Message with what 1010 on the default EventBus.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.graphics.Color;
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
import cn.calvarex.party.eightparty.adapter.MessageAdapter;
import cn.calvarex.party.eightparty.bean.MessageBean;
import cn.calvarex.party.eightparty.event.UpdateMessageEvent;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.topbar_left_img)
    ImageButton topbarLeftImg;
    @BindView(R.id.topbar_left_text)
    TextView topbarLeftText;
    @BindView(R.id.topbar_right_img)
    ImageButton topbarRightImg;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.tv_unhandle)
    TextView tvUnhandle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    /**
     * Request ids. Any id other than these two is treated by getDataFunction and
     * httpHandlerResultData as a list fetch.
     */
    private static final int UPDATEALLREAD = 2;
    private static final int UPDATEREAD = 3;
    /**
     * Tab values. mStatus is passed unchanged to getMessagerList, so 0 selects the unhandled tab
     * and 1 the handled one.
     */
    private static final int UNHANDLE = 0;
    private static final int HANDLE = 1;
    private int mStatus = UNHANDLE;
    /**
     * Id sent with the UPDATEREAD request.
     */
    private String nID = "";
    /**
     * Last parsed list response, replaced on each list load.
     */
    private MessageBean messageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so updateMessageList receives
        // UpdateMessageEvent posts for the activity's whole life.
        EventBus.getDefault().register(this);
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings the list up to date after returning from a detail
        // screen opened by a tap.
        new Thread(new LoadDataThread()).start();
    }

    private void initView(MessageBean messageBean) {
        // The clear-all button shows only on the unhandled tab when there is at least one message.
        // For example, 3 unhandled items show it, while the handled tab hides it whatever its
        // size.
        if (mStatus == UNHANDLE && messageBean.object.size() != 0) {
            topbarRightImg.setVisibility(View.VISIBLE);
            topbarRightImg.setBackgroundResource(R.drawable.icon_clean_message);
        } else {
            topbarRightImg.setVisibility(View.GONE);
        }
        // A new adapter is built on every load, so the click listener below reads the same list
        // the adapter shows.
        MessageAdapter messageAdapter = new MessageAdapter(messageBean.object);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 0转组通知，1批量转组通知，2审核通知，3审批党员信息，4请假通知，5会议通知
                int type = -1;
                // A vcType that matches none of the six strings leaves type at -1, which no case
                // below handles, so the tap does nothing.
                switch (messageBean.object.get(position).vcType) {
                    case "转组通知":
                        type = 0;
                        break;
                    case "批量转组通知":
                        type = 1;
                        break;
                    case "审核通知":
                        type = 2;
                        break;
                    case "审批党员信息":
                        type = 3;
                        break;
                    case "请假通知":
                        type = 4;
                        break;
                    case "会议通知":
                        type = 5;
                        break;
                }
                switch (type) {
                    // Transfer notices open only when originId is not "0" and vcStates is "0";
                    // otherwise the tap is ignored. Single and batch transfers open the same
                    // screen and differ only in the type extra, 1 or 2.
                    case 0:
                        if (!messageBean.object.get(position).originId.equals("0") && messageBean.object.get(position).vcStates.equals("0")) {
                            Intent intent = new Intent(MyMessageActivity.this, GroupTransferNoticeH5Activity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("originId", messageBean.object.get(position).originId);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        if (!messageBean.object.get(position).originId.equals("0") && messageBean.object.get(position).vcStates.equals("0")) {
                            Intent intent = new Intent(MyMessageActivity.this, GroupTransferNoticeH5Activity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("originId", messageBean.object.get(position).originId);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        Intent intent = new Intent(MyMessageActivity.this, AuditingActivity.class);
                        intent.putExtra("nID", messageBean.object.get(position).nID);
                        intent.putExtra("type", "message");
                        startActivity(intent);
                        break;
                    case 3:
                        Intent intent1 = new Intent(MyMessageActivity.this, MineCheckInfoActivity.class);
                        intent1.putExtra("originId", messageBean.object.get(position).originId);
                        intent1.putExtra("nID", messageBean.object.get(position).nID);
                        startActivity(intent1);
                        break;
                    case 4:
                        Intent intent2 = new Intent(MyMessageActivity.this, LeaveAuditingActivity.class);
                        intent2.putExtra("originId", messageBean.object.get(position).originId);
                        intent2.putExtra("nID", messageBean.object.get(position).nID);
                        intent2.putExtra("type", "message");
                        startActivity(intent2);
                        break;
                    case 5:
                        Intent intent3 = new Intent(MyMessageActivity.this, MettingWebActivity.class);
                        // The page address is MEETING_WEB with originId appended, so originId
                        // travels both in the URL and as a separate extra.
                        intent3.putExtra("url", HttpConstants.MEETING_WEB + messageBean.object.get(position).originId);
                        intent3.putExtra("originId", messageBean.object.get(position).originId);
                        intent3.putExtra("nID", messageBean.object.get(position).nID);
                        intent3.putExtra("isRush", true);
                        intent3.putExtra("type", "message");
                        intent3.putExtra("topTitle", "三会一课");
                        intent3.putExtra("nShared", 2);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent3);
                        break;
                }
            }
        });
    }

    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        title.setText("我的消息");
        topbarLeftImg.setVisibility(View.VISIBLE);
    }

    /**
     * Delivered on the main thread by the subscription; it only starts a new list load.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateMessageList(UpdateMessageEvent event) {
        new Thread(new LoadDataThread()).start();
    }

    @OnClick({R.id.topbar_left_img, R.id.topbar_right_img, R.id.tv_handle, R.id.tv_unhandle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.topbar_right_img:
                // This dialog, like every other, is closed at the top of httpHandlerResultData.
                DialogShow.showRoundProcessDialog(this);
                new Thread(new LoadDataThread(UPDATEALLREAD)).start();
                break;
            case R.id.tv_handle:
                // Tapping the tab that is already selected does nothing; see the check in
                // lodeNewData.
                lodeNewData(HANDLE);
                break;
            case R.id.tv_unhandle:
                lodeNewData(UNHANDLE);
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int in, int page, int length, Object args) {
        // page, length and args are ignored. The choice depends only on in, and a list fetch uses
        // mStatus as it is when the worker thread calls this.
        if (in == UPDATEALLREAD) {
            return HttpDataService.updateAllRead();
        } else if (in == UPDATEREAD) {
            return HttpDataService.updateRead(nID);
        } else {
            return HttpDataService.getMessagerList(mStatus);
        }
    }

    @Override
    protected void httpHandlerResultData(Message message, JSONObject obj) {
        // Closes the dialog for every response, including loads started without one, such as the
        // load from onResume.
        DialogShow.closeDialog();
        if (message.what == UPDATEALLREAD) {
            // The clear button is hidden at once. The reloaded list then sets its visibility again
            // in initView.
            topbarRightImg.setVisibility(View.GONE);
            new Thread(new LoadDataThread()).start();
            Message newMsg = Message.obtain();
            newMsg.what = 1010;
            // The what value 1010 goes to other EventBus subscribers; this class does not
            // subscribe to Message.
            EventBus.getDefault().post(newMsg);
        } else if (message.what == UPDATEREAD) {
            new Thread(new LoadDataThread()).start();
            Message newMsg = Message.obtain();
            newMsg.what = 1010;
            EventBus.getDefault().post(newMsg);
        } else {
            // Any other what is treated as a list response and parsed with Gson into MessageBean.
            String str = obj.toString();
            messageBean = new Gson().fromJson(str, MessageBean.class);
            initView(messageBean);
        }
    }

    private void lodeNewData(int status) {
        // changeStatus only toggles between the two tabs, so this early return is what keeps the
        // toggle matching the requested status. For example, tapping the handled tab while already
        // on it would otherwise flip back to unhandled.
        if (status == mStatus) {
            return;
        }
        // mStatus changes before the load starts, so getDataFunction on the worker thread fetches
        // the newly selected tab.
        changeStatus();
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread()).start();
    }

    /**
     * Flips mStatus to the other tab and swaps the two tab labels' text colour and background to
     * match.
     */
    private void changeStatus() {
        synchronized (this) {
            switch (mStatus) {
                case UNHANDLE:
                    mStatus = HANDLE;
                    tvUnhandle.setTextColor(Color.BLACK);
                    tvUnhandle.setBackgroundResource(R.drawable.unhandle_nor);
                    tvHandle.setTextColor(Color.WHITE);
                    tvHandle.setBackgroundResource(R.drawable.handle_sel);
                    break;
                case HANDLE:
                    mStatus = UNHANDLE;
                    tvUnhandle.setTextColor(Color.WHITE);
                    tvUnhandle.setBackgroundResource(R.drawable.unhandle_sel);
                    tvHandle.setTextColor(Color.BLACK);
                    tvHandle.setBackgroundResource(R.drawable.handle_nor);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
