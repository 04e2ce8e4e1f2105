/*
 * Resets or changes a password by SMS code: the user first requests a code for a phone number,
 * then submits the new password twice together with the code. Each step checks its input in
 * initializeArgs, runs its request on a LoadDataThread mapped in getDataFunction, and handles the
 * reply in httpHandlerResultData. A "title" extra selects change-password mode, where success
 * updates the locally saved password and opens LoginInActivity. A "firing" extra marks a launch
 * from FiringActivity; leaving by the top-bar button or back then writes a flag that makes
 * FiringActivity rerun its login when it resumes.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.device.DeviceUtils;
import cn.calvarex.party.eightparty.utils.time.TimeCountButtonUtil;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {
    @BindView(R.id.topbar_title)
    public TextView titleText;
    @BindView(R.id.topbar_left_img)
    public ImageButton topLeftImage;
    @BindView(R.id.forgot_password_username)
    public EditText userNameEdit;
    @BindView(R.id.forgot_password_tel)
    public EditText telNumEdit;
    @BindView(R.id.forgot_password_password)
    public EditText passwordEdit;
    @BindView(R.id.forgot_password_password_confirm)
    public EditText passwordConfirmEdit;
    @BindView(R.id.forgot_password_identify)
    public EditText identifyEdit;
    @BindView(R.id.forgot_password_get_identify)
    public Button getIdentifyButton;
    @BindView(R.id.checkBox)
    public CheckBox checkBox;
    @BindView(R.id.checkBoxNex)
    public CheckBox checkBoxNex;
    private String username;
    private String telNum;
    private String password;
    private String passwordConfirm;
    private String identify;
    String title;
    /**
     * Device IMEI from DeviceUtils, read once in onCreate and sent with each SMS request.
     */
    private String deviceId;
    //跳转标识
    String firing;
    /**
     * Request codes shared by initializeArgs, getDataFunction and httpHandlerResultData.
     */
    private static final int GET_SMS = 0;
    private static final int SUBMIT = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        ButterKnife.bind(this);
        Intent intent=getIntent();
        title=intent.getStringExtra("title");
        firing=intent.getStringExtra("firing");
        // Without a "title" extra, the screen shows the default forgot-password title, and a
        // successful submit only finishes it.
        if (title != null) {
            titleText.setText(title);
        } else {
            titleText.setText("忘记密码");
        }
        deviceId = DeviceUtils.getDeviceIMEI(this);

        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);

    }
    @OnClick({R.id.topbar_left_img, R.id.forgot_password_get_identify, R.id.forgot_password_submit,R.id.checkBox,R.id.checkBoxNex})
    public void onClick(View view) {

        switch (view.getId()) {
            //小眼睛 点击效果
            case R.id.checkBox:
                // The two branches differ only in whether TYPE_CLASS_TEXT is included alongside
                // the password variation; the checkBoxNex case does the same for the confirmation
                // field.
                if (checkBox.isChecked()){
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                break;
            case R.id.checkBoxNex:
                if (checkBoxNex.isChecked()){
                    passwordConfirmEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else {
                    passwordConfirmEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                break;


            case R.id.topbar_left_img:
                // Writes "firing" = "firing" into the "user" preferences before finishing, so
                // FiringActivity.onResume reruns onLogin and then clears the flag; launches
                // without the extra just finish.
                if(firing!=null){
                    SharedPreferences shared;
                    shared=getSharedPreferences("user",Context.MODE_PRIVATE);
                    shared.edit().putString("firing","firing").commit();
                }
                finish();
                break;
            case R.id.forgot_password_get_identify:
                // initializeArgs(GET_SMS) always returns true, so after this empty check the
                // request always starts.
                if (TextUtils.isEmpty(telNumEdit.getText().toString().trim())) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button stays disabled until the reply arrives. httpHandlerResultData
                // re-enables it only on failure and hands it to TimeCountButtonUtil on success.
                getIdentifyButton.setClickable(false);
                if (initializeArgs(GET_SMS)) {
                    new Thread(new LoadDataThread(GET_SMS)).start();
                }
                break;
            case R.id.forgot_password_submit:
                if (initializeArgs(SUBMIT)) {
                    new Thread(new LoadDataThread(SUBMIT)).start();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Reads the fields for a request and returns false after a toast on the first problem. SUBMIT
     * needs a non-empty password, confirmation and code, with the password equal to the
     * confirmation after trimming; for example, "abc" and "abd" fail with a mismatch toast and no
     * request. It then falls through to read the phone number, which this path does not check for
     * empty.
     */
    private boolean initializeArgs(int mess) {
        switch (mess) {
            case SUBMIT:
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

                identify = identifyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(identify)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // 提交时同样需要读取手机号
            case GET_SMS:
                telNum = telNumEdit.getText().toString().trim();
                break;
        }
        return true;
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int mess, int arg1, int arg2, Object obj) {
        switch (mess) {
            case GET_SMS:
                return HttpDataService.sendSMSNew(telNum, deviceId);
            case SUBMIT:
                return HttpDataService.forgotPswNew(telNum, password, identify);
        }
        return super.getDataFunction(mess, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        DialogShow.closeDialog();

        switch (msg.what) {
            case GET_SMS:
                // nRes 1 means the code was sent: TimeCountButtonUtil gets the same button with 60
                // and 1000 and is started. Otherwise vcRes is shown and the button becomes
                // clickable again so the user can retry.
                if (1 == result.optInt(HttpConstants.ReturnResult.NRES)) {
                    TimeCountButtonUtil timeCountButtonUtil = new TimeCountButtonUtil(this, 60, 1000, (Button) findViewById(R.id.forgot_password_get_identify));
                    timeCountButtonUtil.start();
                } else {
                    Toast.makeText(this, result.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                    getIdentifyButton.setClickable(true);
                }
                break;
            case SUBMIT:
                // vcRes is shown for success and failure alike; only nRes 1 goes further, and on
                // failure the screen stays open for another try.
                Toast.makeText(this, result.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                if (1 == result.optInt(HttpConstants.ReturnResult.NRES)) {
                    // title is non-null in change-password mode, so the new password is stored
                    // through App.localChangePW and LoginInActivity opens before this screen
                    // finishes.
                    if (title != null) {
                        //点击修改密码跳转
                        App.localChangePW(password);
                        Intent intent = new Intent(ForgotPasswordActivity.this, LoginInActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the same flag as the top-bar button, so FiringActivity reruns its login whichever
        // way the user leaves without submitting.
        if(firing!=null){
            SharedPreferences shared;
            shared=getSharedPreferences("user",Context.MODE_PRIVATE);
            shared.edit().putString("firing","firing").commit();
        }
    }
}
