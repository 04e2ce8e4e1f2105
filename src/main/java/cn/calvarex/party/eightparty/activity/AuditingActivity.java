/*
 * Shows one audit application identified by the nID extra and lets the user approve or reject it.
 * onCreate starts a LODE_DATA load, and the reply is parsed into AuditBean, kept in auditBean and
 * rendered by initView, where nStatus chooses between the action buttons and a result stamp.
 * Confirming agree or disagree starts two threads: one submits the decision with the loaded step
 * and audit numbers, and the other marks the notice read. httpHandlerResultData tells replies
 * apart by msg.what. A decision reply shows the server's vcResult and closes the screen, and any
 * other non-load reply only shows it.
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
import cn.calvarex.party.eightparty.bean.AuditBean;
import cn.calvarex.party.eightparty.event.UpdateMessageEvent;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.dialog.confirm.ConfirmInterface;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class AuditingActivity extends BaseActivity {


    TextView title;
    ImageButton topbarLeftImg;
    TextView topbarLeftText;
    ImageButton topbarRightImg;
    TextView topbarRightText;
    TextView tvName;
    TextView tvSex;
    TextView tvTel;
    TextView tvTime;
    TextView tvParty;
    TextView tvDescribe;
    TextView tvStatus;
    TextView tvDisagree;
    TextView tvAgree;
    LinearLayout llBottomBtn;
    ImageView ivArgee;
    private String nID;
    /**
     * Operation codes shared by LoadDataThread, getDataFunction and the msg.what checks in
     * httpHandlerResultData.
     */
    private static final int LODE_DATA = 100;
    private static final int AGREE = 101;
    private static final int DESAGREE = 102;
    private static final int UPDATEREAD = 103;
    /**
     * Set only by the LODE_DATA reply; AGREE and DESAGREE read its step and audit numbers, so a
     * decision needs the load to have finished.
     */
    private AuditBean auditBean;
    /**
     * Replaced in onCreate by the type extra, which is null when absent; only the value message
     * makes a decision post UpdateMessageEvent.
     */
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing);
        ButterKnife.bind(this);

        initTitle();

        nID = getIntent().getStringExtra("nID");
        type=getIntent().getStringExtra("type");
        DialogShow.showRoundProcessDialog(AuditingActivity.this);
        new Thread(new LoadDataThread(LODE_DATA)).start();

    }


    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        title.setText("审核通知");
        topbarLeftImg.setVisibility(View.VISIBLE);

    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int operation, int arg1, int arg2, Object obj) {

        switch (operation) {
            case LODE_DATA:
                return HttpDataService.handleAudit(nID);

            case AGREE:
                // The third argument carries the decision, "1" for agree and "0" for disagree.
                return HttpDataService.resultAudit(nID, auditBean.vcStepNo, "1", auditBean.vcAuditNo);

            case DESAGREE:
                return HttpDataService.resultAudit(nID, auditBean.vcStepNo, "0", auditBean.vcAuditNo);

            case UPDATEREAD:
                return HttpDataService.updateRead(nID);
        }

        return super.getDataFunction(operation, arg1, arg2, obj);
    }


    @Override
    protected void httpHandlerResultData(Message msg, JSONObject obj) {
        // super runs first for every reply, before the code-specific handling below.
        super.httpHandlerResultData(msg, obj);
        String responseString = obj.toString();
        switch (msg.what) {

            case LODE_DATA:
                auditBean = new Gson().fromJson(responseString, AuditBean.class);
                initView(auditBean);
                return;
            case AGREE:
            case DESAGREE:
                if ("message".equals(type)){
                    EventBus.getDefault().post(new UpdateMessageEvent());
                }
                Toast.makeText(AuditingActivity.this, obj.optString("vcResult"), Toast.LENGTH_LONG).show();
                finish();
                return;

        }
        // Reached for codes other than the three above, such as UPDATEREAD, so confirming a
        // decision shows both the decision toast and the read-update toast, in whichever order
        // their threads finish.
        Toast.makeText(AuditingActivity.this, obj.optString("vcResult"), Toast.LENGTH_LONG).show();
    }


    private void initView(AuditBean bean) {
        tvName.setText(bean.vcName);
        tvSex.setText(bean.vcSex);
        tvTel.setText(bean.vcTel);
        tvTime.setText(bean.dtApplication);
        tvParty.setText(bean.partyName);
        tvDescribe.setText(bean.vcStepName);
        tvStatus.setText(bean.vcStepName);
        // Status 0 shows the agree and disagree buttons; 1 and 2 hide them while keeping their
        // space (INVISIBLE) and show the matching stamp; any other value leaves the visibility the
        // layout gave.
        switch (bean.nStatus) {
            case 0://未处理
                llBottomBtn.setVisibility(View.VISIBLE);
                ivArgee.setVisibility(View.GONE);


                break;
            case 1://同意
                llBottomBtn.setVisibility(View.INVISIBLE);
                ivArgee.setVisibility(View.VISIBLE);
                ivArgee.setImageResource(R.drawable.iv_argee);
                break;
            case 2://审核不通过
                llBottomBtn.setVisibility(View.INVISIBLE);
                ivArgee.setVisibility(View.VISIBLE);
                ivArgee.setImageResource(R.drawable.iv_disargee);
                break;
            default:

                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.tv_disagree:
                showdialog(DESAGREE);
                break;
            case R.id.tv_agree:
                showdialog(AGREE);
                break;
        }
    }

    /**
     * The int parameter shadows the String field type inside this method and is the operation code
     * handed to LoadDataThread.
     */
    private void showdialog(int type) {
        confirmAction("确定吗？", "确认", "取消", new ConfirmInterface() {
            @Override
            public void onOkButton() {
                DialogShow.showRoundProcessDialog(AuditingActivity.this);
                new Thread(new LoadDataThread(type)).start();
                new Thread(new LoadDataThread(UPDATEREAD)).start();
            }

            @Override
            public void onCancelButton() {
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

}
