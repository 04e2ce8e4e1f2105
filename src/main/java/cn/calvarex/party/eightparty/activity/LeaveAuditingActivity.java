/*
 * Shows one leave request for review and records the reviewer's decision. On start it loads the
 * request by the originId extra and fills in the name, meeting, phone, time and reason. nStatus
 * decides whether the approve and reject buttons or a result stamp is shown. After the confirm
 * dialog, the decision request and a mark-read request for the nID extra start on two separate
 * threads, with no order between them. The decision reply shows the server's vcResult as a toast,
 * posts UpdateMessageEvent when the screen was opened with type message, and closes the screen.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.bean.AuditLeaveBean;
import cn.calvarex.party.eightparty.event.UpdateMessageEvent;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.dialog.confirm.ConfirmInterface;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class LeaveAuditingActivity extends BaseActivity {

    TextView title;
    ImageButton topbarLeftImg;
    TextView topbarLeftText;
    ImageButton topbarRightImg;
    TextView topbarRightText;
    TextView tvName;
    TextView tvTel;
    TextView tvTime;
    TextView tvDescribe;
    TextView tvAgree;
    TextView tvDisagree;
    LinearLayout llBottomBtn;
    ImageView ivArgee;
    TextView tvMeeting;

    /**
     * Request codes shared by getDataFunction and httpHandlerResultData; AGREE and DESAGREE send
     * the decision as "1" and "0".
     */
    private final static int LODE_DATA = 100;
    private final static int AGREE = 101; //同意
    private final static int DESAGREE = 102; //拒绝
    private final static int UPDATEREAD = 103;
    private String nID;
    private AuditLeaveBean auditLeaveBean;
    /**
     * Overwritten in onCreate by the type extra, which is null when the extra is absent.
     */
    private String type = "";
    private String originId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditingleave);
        ButterKnife.bind(this);
        nID = getIntent().getStringExtra("nID");
        type = getIntent().getStringExtra("type");
        // originId identifies the leave request for both loading and deciding; nID is used only to
        // mark the item read.
        originId = getIntent().getStringExtra("originId");
        initTitle();
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(LODE_DATA)).start();
    }

    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        title.setText("申请详情");
        topbarLeftImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int haveNet, int flag, Object obj) {
        switch (what) {
            case LODE_DATA:
                return HttpDataService.auditLeave(originId);
            case AGREE:
                return HttpDataService.auditLeaveResult(originId, "1");
            case DESAGREE:
                return HttpDataService.auditLeaveResult(originId, "0");
            case UPDATEREAD:
                return HttpDataService.updateRead(nID);
            default:
                return super.getDataFunction(what, haveNet, flag, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject json) {
        super.httpHandlerResultData(msg, json);
        // The whole reply object is parsed into AuditLeaveBean, not a nested field.
        String databena = json.toString();
        // UPDATEREAD has no branch, so its reply is handled only by the superclass call above.
        switch (msg.what) {
            case LODE_DATA:
                auditLeaveBean = new Gson().fromJson(databena, AuditLeaveBean.class);
                initView(auditLeaveBean);
                break;
            case AGREE:
            case DESAGREE:
                // The literal is compared first, so a null type simply skips the event.
                if("message".equals(type)){
                    EventBus.getDefault().post(new UpdateMessageEvent());
                }
                Toast.makeText(LeaveAuditingActivity.this, json.optString("vcResult"), Toast.LENGTH_LONG)
                        .show();
                finish();
                break;
        }
    }

    private void initView(AuditLeaveBean auditLeaveBean) {
        tvName.setText(auditLeaveBean.vcName);
        tvMeeting.setText(auditLeaveBean.meetingName);
        tvTel.setText(auditLeaveBean.vcTel);
        tvTime.setText(auditLeaveBean.leaveTime);
        tvDescribe.setText(auditLeaveBean.vcReason);
        // 0 shows the action buttons. 1 and 2 hide them with INVISIBLE, which keeps their space,
        // and show the agree or disagree stamp. Any other value leaves the views as the layout set
        // them.
        switch (auditLeaveBean.nStatus) {
            case 0:
                llBottomBtn.setVisibility(View.VISIBLE);
                ivArgee.setVisibility(View.GONE);
                break;
            case 1:
                llBottomBtn.setVisibility(View.INVISIBLE);
                ivArgee.setVisibility(View.VISIBLE);
                ivArgee.setImageResource(R.drawable.iv_argee);
                break;
            case 2:
                llBottomBtn.setVisibility(View.INVISIBLE);
                ivArgee.setVisibility(View.VISIBLE);
                ivArgee.setImageResource(R.drawable.iv_disargee);
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.tv_agree:
                showdialog(AGREE);
                break;
            case R.id.tv_disagree:
                showdialog(DESAGREE);
                break;
        }
    }

    /**
     * type here is the request code, AGREE or DESAGREE, and shadows the field of the same name.
     */
    private void showdialog(final int type) {
        confirmAction("确定吗？", "确认", "取消", new ConfirmInterface() {
            @Override
            public void onOkButton() {
                DialogShow.showRoundProcessDialog(LeaveAuditingActivity.this);
                new Thread(new LoadDataThread(type)).start();
                // Runs alongside the decision request; only the decision's reply leads to the
                // toast and finish.
                new Thread(new LoadDataThread(UPDATEREAD)).start();
            }

            // Cancelling or dismissing leaves the screen unchanged and sends nothing.
            @Override
            public void onCancelButton() {

            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }
}
