/*
 * Signs the user in. The stored name and password prefill the form, and a click checks that both
 * are non-empty, encodes them with Base64 and runs a LOGIN request on a background thread through
 * the base activity's LoadDataThread. getDataFunction picks the request by message code, and
 * httpHandlerResultData handles each reply. On success it stores the session and role and starts a
 * BIND_INFO request that registers the push id. Only after that reply does it open MainActivity,
 * first showing a change-password warning when the password is 123456.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.VcRoleNoListBean;
import cn.calvarex.party.eightparty.jpush.utils.JPushUtil;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.code.Base64;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.dialog.confirm.ConfirmInterface;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录页：未登录时打开，登录成功后保存会话、绑定推送并进入首页
 */
public class LoginInActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each code serves as the what of LoadDataThread and of the reply Message, tying a request to
     * its branch in getDataFunction and httpHandlerResultData.
     */
    private static final int LOGIN = 1;
    private static final int BIND_INFO = 2;

    private EditText usernameEdit;
    private EditText passwordEdit;

    private String username;
    private String password;
    /**
     * Set in onClick just before the thread starts, and read by getDataFunction on the worker
     * thread.
     */
    private String encodeUsername;// base64
    private String encodePassword;// base64

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        usernameEdit = (EditText) findViewById(R.id.login_username);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_forgot_password).setOnClickListener(this);
        findViewById(R.id.login_login).setOnClickListener(this);

        // Both fields start empty when the "user" preferences hold nothing yet.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        usernameEdit.setText(sp.getString("username", ""));
        passwordEdit.setText(sp.getString("password", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forgot_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.login_login:
                if (initializeArgs()) {
                    // getBytes uses the platform's default charset, so non-ASCII input is encoded
                    // by that charset before Base64.
                    encodeUsername = Base64.encode(username.getBytes());
                    encodePassword = Base64.encode(password.getBytes());
                    // httpHandlerResultData closes this dialog on every reply branch.
                    DialogShow.showRoundProcessDialog(this);
                    new Thread(new LoadDataThread(LOGIN)).start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the name first, so with both fields empty only the name prompt shows; because of
     * trim, input of only spaces counts as empty, and the trimmed values are what get sent.
     */
    private boolean initializeArgs() {
        username = usernameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "请输入登陆账号", Toast.LENGTH_SHORT).show();
            return false;
        }
        password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入登陆密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case LOGIN:
                return HttpDataService.login(encodeUsername, encodePassword);
            case BIND_INFO:
                // Registers this device's push registration id and app key with the server, along
                // with a fixed app name and platform.
                return HttpDataService.bindPushInfo(JPushInterface.getRegistrationID(this), JPushUtil.getAppKey(getApplicationContext()), "e党建", "Android");
            default:
                return super.getDataFunction(what, arg1, arg2, obj);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        DialogShow.closeDialog();
        switch (msg.what) {
            case LOGIN:
                // Any NRES other than 1 shows the server's VCRES text and stops here; the dialog
                // is already closed.
                if (result.optInt(HttpConstants.ReturnResult.NRES) != 1) {
                    Toast.makeText(this, result.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                    return;
                }
                // 保存会话（用户名、密码、登录状态、登录信息）
                App.localLogin(username, password, result.toString(), true);
                // 登录所用角色即当前角色（首页模块、三会一课筛选按角色编号）
                App.setRole(JSON.parseObject(result.toString(), VcRoleNoListBean.class));
                // Push binding runs only after a successful login, once the session and role above
                // are stored.
                new Thread(new LoadDataThread(BIND_INFO)).start();
                break;
            case BIND_INFO:
                // The bind reply is not examined, so MainActivity opens either way; with password
                // 123456 the move waits until the warning dialog is dismissed, however it closes.
                if ("123456".equals(password)) {
                    confirmAction("请及时修改密码!", "确定", null, new ConfirmInterface() {
                        @Override
                        public void onOkButton() {
                        }

                        @Override
                        public void onCancelButton() {
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            toMainActivity();
                        }
                    });
                } else {
                    toMainActivity();
                }
                break;
            default:
                break;
        }
    }

    private void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task, and finish
        // drops the login page so back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
