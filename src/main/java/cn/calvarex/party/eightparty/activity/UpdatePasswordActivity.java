/*
 * Password-change screen for a phone number: it requests an SMS verification code, then submits
 * the phone number, the new password and that code. onClick validates input through initializeArgs
 * and starts a LoadDataThread tagged GET_SMS or SUBMIT. The same two constants are switched on in
 * getDataFunction to choose the request and compared with msg.what in httpHandlerResultData to
 * handle the reply. initializeArgs writes the telNum, password and identify fields on the UI
 * thread, and getDataFunction reads them when it builds the request, so validation must run before
 * the thread starts.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.device.DeviceUtils;
import cn.calvarex.party.eightparty.utils.time.TimeCountButtonUtil;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

/**
 * 忘记密码界面
 */
public class UpdatePasswordActivity extends BaseActivity {

    /**
     * Request tags passed to LoadDataThread and matched again as the sign in getDataFunction and
     * as msg.what in the result handler.
     */
    private static final int GET_SMS = 0;
    private static final int SUBMIT = 1;

    private static final String TAG = "Update";

    public TextView titleText;

    public ImageButton topLeftImage;

    public EditText telNumEdit;

    public EditText userNameEdit;

    public EditText passwordEdit;

    public EditText passwordConfirmEdit;

    public EditText identifyEdit;

    public Button getIdentifyButton;

    /**
     * Filled by initializeArgs just before a request is started, then read by getDataFunction to
     * build it.
     */
    private String telNum;
    private String username;
    private String deviceId;
    private String password;
    private String passwordConfirm;
    private String identify;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        ButterKnife.bind(this);

        //--------------设置用户名----------------------------------
        Log.d(TAG,"----username----"+getIntent().getExtras().getString("username"));
        // Pre-fills the phone field from the "username" extra, so the launching Intent must carry
        // an extras bundle or getExtras() returns null here.
        telNumEdit.setText(getIntent().getExtras().getString("username"));

        // Sent with the SMS request only; the submit request does not include it.
        deviceId = DeviceUtils.getDeviceIMEI(this);

        titleText.setText("修改密码");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.forgot_password_get_identify:
                // The phone number is checked here rather than in initializeArgs, because the
                // GET_SMS branch there performs no validation.
                if (TextUtils.isEmpty(telNumEdit.getText().toString().trim())) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before the request so repeated taps cannot send more codes. It is made
                // clickable again only in the failure branch of the GET_SMS reply.
                getIdentifyButton.setClickable(false);
                if (initializeArgs(GET_SMS))
                    new Thread(new LoadDataThread(GET_SMS)).start();
                break;
            case R.id.forgot_password_submit:
                if (initializeArgs(SUBMIT))
                    new Thread(new LoadDataThread(SUBMIT)).start();
                break;
        }

    }

    /**
     * 读取并校验输入
     *
     * @return 输入是否有效
     */
    private boolean initializeArgs(int sign) {
        // Runs SUBMIT checks in this order: password present, confirmation present, both equal,
        // not "123456", code present. The first failure shows a toast and returns false. GET_SMS
        // has no checks and falls through to read telNum. Any other sign returns true without
        // reading it.
        switch (sign) {
            case GET_SMS: {
                break;
            }
            case SUBMIT: {

                password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return false;
                }
                passwordConfirm = passwordConfirmEdit.getText().toString().trim();
                if (TextUtils.isEmpty(passwordConfirm)) {
                    Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (!TextUtils.equals(password, passwordConfirm)) {
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The literal "123456" is refused as a new password, matching the toast that says
                // the new password cannot equal the initial one.
                if ("123456".equals(password)) {
                    Toast.makeText(this, "新密码不能与初始密码一致", Toast.LENGTH_SHORT).show();
                    return false;
                }
                identify = identifyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(identify)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }
            default:
                return true;
        }

        // Read on every GET_SMS and SUBMIT call, so a submit uses the field's current text even if
        // it was edited after the code was sent.
        telNum = telNumEdit.getText().toString().trim();
        return true;
    }

    /**
     * Chooses the request by sign. It relies on initializeArgs having filled telNum, password and
     * identify; other signs go to the base implementation.
     */
    @Override
    protected Map<String, JSONObject> getDataFunction(int sign, int page, int lastId, Object obj) {
        switch (sign) {
            case GET_SMS:
                return HttpDataService.sendSMSNew(telNum, deviceId);
            case SUBMIT:
                return HttpDataService.forgotPswNew(telNum, password, identify);
            default:
                return super.getDataFunction(sign, page, lastId, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        // 取消等待对话框
        DialogShow.closeDialog();
        switch (msg.what) {
            case GET_SMS:
                // An NRES of 1 counts as success. optInt returns 0 when the key is absent, so a
                // missing NRES takes the failure branch. On success, TimeCountButtonUtil is
                // started on the code button and the button stays unclickable.
                if (1 == jsonObject.optInt(HttpConstants.ReturnResult.NRES)) {
                    new TimeCountButtonUtil(this, 60L, 1000L, (Button) findViewById(R.id.forgot_password_get_identify)).start();
                } else {
                    // On failure the server's VCRES text is shown and the button becomes usable
                    // again for a retry.
                    Toast.makeText(this, jsonObject.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                    getIdentifyButton.setClickable(true);
                }
                break;

            case SUBMIT:
                // The server message is shown whether or not the submit succeeded. The screen
                // closes only when NRES is 1, so the user can correct the input and try again
                // otherwise.
                Toast.makeText(this, jsonObject.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                if (1 == jsonObject.optInt(HttpConstants.ReturnResult.NRES))
                    finish();
                break;
        }

    }

}
