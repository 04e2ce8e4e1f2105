/*
 * Sends an SMS verification code and checks the code the user enters before opening the H5 screen.
 * If DangwuCodeUtils says an earlier verification is still valid, the screen goes straight on;
 * otherwise it requests a code at once. Each request shows a progress dialog and starts a worker
 * thread with a request code. getDataFunction maps that code to the matching HTTP call, and
 * httpHandlerResultData handles the JSON reply for the same code.
 */
package cn.calvarex.party.eightparty.wtsoft.dangwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.wtsoft.utils.CountDown;
import cn.calvarex.party.eightparty.wtsoft.utils.DangwuCodeUtils;
import cn.calvarex.party.eightparty.wtsoft.utils.ToastUtils;

import com.blankj.utilcode.util.KeyboardUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 手机验证码 Activity
 */
public class DangwuCodeActivity extends BaseActivity {

    /**
     * Request codes given to the worker thread; getDataFunction and httpHandlerResultData both
     * switch on them, so each must stay distinct.
     */
    private static final int GET_CODE = 1;
    private static final int CONFIRM = 2;

    EditText codeEt;
    TextView getCodeTv;

    /**
     * Set on the UI thread by confirm before the worker starts, then read by getDataFunction for
     * the CONFIRM request.
     */
    String inputPartyCode = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dangwu_code);
        ButterKnife.bind(this);

        //判断是否已经验证过了，未过期则跳过验证码验证
        if (DangwuCodeUtils.skipCodeAble(this)) {
            // jumpToDangwuH5 also finishes this activity, so the skip path never shows the code
            // screen.
            jumpToDangwuH5();
        } else {
            // On first entry a code is requested automatically, using the same handler as a tap on
            // the get-code text.
            getCode(getCodeTv);
        }

    }

    public void back(View view) {
        finish();
    }


    /**
     * 点击获取验证码
     */
    public void getCode(View view) {
        DialogShow.showRoundProcessDialog(this);
        // Runs the request off the UI thread; the dialog shown above is closed in
        // httpHandlerResultData for either request code.
        new Thread(new BaseActivity.LoadDataThread(GET_CODE)).start();
    }

    /**
     * 点击确定 验证验证码
     */
    public void confirm(View view) {
        // The text is stored in the field before the thread starts, because the verify request
        // reads it from there.
        inputPartyCode = codeEt.getText().toString();
        if (TextUtils.isEmpty(inputPartyCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        DialogShow.showRoundProcessDialog(this);
        new Thread(new BaseActivity.LoadDataThread(CONFIRM)).start();
    }


    /**
     * 跳转到H5界面
     */
    private void jumpToDangwuH5() {
        Intent intent = new Intent(this, DangwuH5Activity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Codes other than GET_CODE and CONFIRM fall through to the base implementation.
     */
    @Override
    protected Map<String, JSONObject> getDataFunction(int requestCode, int firstRow, int pageSize, Object qryParams) {
        switch (requestCode) {
            case GET_CODE:
                return HttpDataService.sendSMSParty();
            case CONFIRM:
                return HttpDataService.verifySMSParty(inputPartyCode);
            default:
                return super.getDataFunction(requestCode, firstRow, pageSize, qryParams);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject data) {
        // The progress dialog closes first, before any success or failure handling.
        DialogShow.closeDialog();
        switch (msg.what) {

            case GET_CODE:
                try {
                    // Only nRes equal to 1 counts as success, which starts the resend countdown
                    // and opens the keyboard. Any other value shows the server's vcRes text.
                    if (data.getInt("nRes") == 1) {
                        CountDown.with(getCodeTv).start();
                        KeyboardUtils.showSoftInput(codeEt);
                    } else {
                        ToastUtils.show(data.getString("vcRes"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    ToastUtils.show("验证码发送失败");
                }
                break;
            case CONFIRM:
                try {
                    if (data.getInt("nRes") == 1) {
                        //更新上次的验证时间
                        DangwuCodeUtils.updateLastVerifyTime(this);
                        jumpToDangwuH5();
                    } else {
                        ToastUtils.show(data.getString("vcRes"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    ToastUtils.show("验证码验证失败");
                }
                break;

        }
    }
}
