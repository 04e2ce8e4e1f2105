/*
 * Drives a username and password login screen: a tap on the login view checks both fields,
 * Base64-encodes them, shows a progress dialog and runs a LOGIN request on a LoadDataThread. LOGIN
 * and BIND_INFO are the cases that both getDataFunction (which builds the HTTP call) and
 * httpHandlerResultData (which handles its JSON) switch on. A successful LOGIN result saves the
 * credentials and starts BIND_INFO, and the BIND_INFO result leads to finishLogin posting refresh
 * messages on the EventBus. The username, password and encoded fields are state shared by these
 * steps and hold the values from the last login tap.
 */
package cn.calvarex.party.eightparty.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.ForgotPasswordActivity;
import cn.calvarex.party.eightparty.activity.MainActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.LoginInfo;
import cn.calvarex.party.eightparty.fragment.base.BaseFragment;
import cn.calvarex.party.eightparty.jpush.utils.JPushUtil;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.code.Base64;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.dialog.confirm.ConfirmDialog;
import cn.calvarex.party.eightparty.view.dialog.confirm.ConfirmInterface;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Login form hosted by MainActivity: onActivityCreated casts the host to that class, so any other
 * host throws ClassCastException. LoginFragment_ViewBinding fills in the views during
 * onCreateView.
 */
@Deprecated
public class LoginFragment extends BaseFragment {

    /**
     * Request codes passed to LoadDataThread; each needs a case in both getDataFunction and
     * httpHandlerResultData.
     */
    private static final int LOGIN = 1;
    private static final int BIND_INFO = 2;
    /**
     * Trimmed form values captured by initializeArgs. The request reads the encoded copies, while
     * the plain values are the ones saved to preferences and checked in finishLogin.
     */
    private String username;
    private String password;
    private MainActivity activity;

    private String encodeUsername;// base64
    private String encodePassword;// base64

    public EditText usernameEdit;
    public EditText passwordEdit;

    public TextView forgotPasswdText;// 忘记密码

    View statusBarHeight;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login, container, false);
        // Binding fills usernameEdit, passwordEdit, forgotPasswdText and statusBarHeight and wires
        // both click targets, so initImmersionBar must come after it; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initImmersionBar(statusBarHeight);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = (MainActivity) this.getActivity();
        // Prefills the form from the "user" preferences written after the last successful login;
        // with nothing saved, both fields get empty strings. These locals shadow the fields, which
        // stay unset until the next login tap.
        SharedPreferences sp = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String username = sp.getString("username", "");
        String password = sp.getString("password", "");
        usernameEdit.setText(username);
        passwordEdit.setText(password);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forgot_password:
                Intent intent = new Intent();
                intent.setClass(activity,
                        ForgotPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_login:
                // Stops at a toast when either field is empty after trimming; otherwise the values
                // are encoded before the request thread reads them.
                if (initializeArgs()) {
                    encoded();
                    DialogShow.showRoundProcessDialog(activity);
                    new Thread(new LoadDataThread(LOGIN)).start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * getBytes uses the platform default charset, so non-ASCII input is encoded according to that
     * charset; for example "ab" becomes "YWI=".
     */
    private void encoded() {
        encodeUsername = Base64.encode(username.getBytes());
        encodePassword = Base64.encode(password.getBytes());
    }

    /**
     * Checks the username first and returns at its toast, so an empty username hides an empty
     * password; a value of only spaces counts as empty because of trim.
     */
    private boolean initializeArgs() {
        username = usernameEdit.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(activity, "请输入登陆账号", Toast.LENGTH_SHORT).show();
            return false;
        }
        password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, "请输入登陆密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int requstCode,
                                                      int tempCount, int tempLenght, Object templete) {

        Map<String, JSONObject> map = null;

        switch (requstCode) {
            case LOGIN:
                map = HttpDataService.login(encodeUsername, encodePassword);
                break;
            case BIND_INFO:
                // Sends this device's push registration ID and app key, with fixed group and
                // platform labels, to bind it for push.
                String registrationId = JPushInterface.getRegistrationID(activity);
                String appkey = JPushUtil.getAppKey(activity.getApplicationContext());
                String group = "e党建";
                String platform = "Android";
                map = HttpDataService.bindPushInfo(registrationId, appkey, group, platform);
                break;
            default:
                map = super.getDataFunction(requstCode, tempCount, tempLenght, templete);
                break;
        }

        return map;
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {

        // Closes the progress dialog for every result; the BIND_INFO request that follows a login
        // runs without a dialog.
        DialogShow.closeDialog();

        switch (msg.what) {
            case BIND_INFO: {
                // finishLogin runs whatever the bind result holds, so a failed push bind does not
                // hold up the login.
                finishLogin();
                break;
            }
            case LOGIN: {
                int nres = result.optInt(HttpConstants.ReturnResult.NRES);
                // Any NRES other than 1 is a failure, including a missing field, which optInt
                // reads as 0. The server's VCRES text is shown and nothing is saved.
                if (nres != 1) {
                    Toast.makeText(activity, result.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saves the plain username and password that onActivityCreated reads back; the
                // edits take effect only at the commit below.
                SharedPreferences.Editor editor = activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                editor.putString("username", username);
                editor.putString("password", password);

                Gson gson = new Gson();
                // Parses the whole response into LoginInfo and publishes its nCommitteeId and a
                // refresh flag through App statics before push binding starts.
                LoginInfo loginInfo = gson.fromJson(result.toString(), LoginInfo.class);
                App.nCommitteeId = loginInfo.nCommitteeId;

                App.MINE_REFRESH = true;
                editor.commit();

                new Thread(new LoadDataThread(BIND_INFO)).start();

                break;
            }
        }
    }

    private void finishLogin() {
        // When the password equals this literal, a dialog asks the user to change it, and the four
        // messages are posted only on OK; cancel or dismiss posts nothing.
        if ("123456".equals(password)) {
            ConfirmDialog.confirmAction(activity, "请及时修改密码!", "确定", null, new ConfirmInterface() {
                @Override
                public void onOkButton() {

                    Message mainMessage = Message.obtain();
                    mainMessage.what = 10001;
                    EventBus.getDefault().post(mainMessage);

                    Message mineMessage = Message.obtain();
                    mineMessage.what = 10003;
                    EventBus.getDefault().post(mineMessage);

                    Message homeMessage = Message.obtain();
                    homeMessage.what = 10004;
                    EventBus.getDefault().post(homeMessage);

                    Message newsMessage = Message.obtain();
                    newsMessage.what = 10006;
                    EventBus.getDefault().post(newsMessage);
                }

                @Override
                public void onCancelButton() {
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        } else {
            // These are the same four message codes as the OK branch; MainNewsFragment reloads its
            // tags when it receives 10006.
            Message mainMessage = Message.obtain();
            mainMessage.what = 10001;
            EventBus.getDefault().post(mainMessage);

            Message mineMessage = Message.obtain();
            mineMessage.what = 10003;
            EventBus.getDefault().post(mineMessage);

            Message homeMessage = Message.obtain();
            homeMessage.what = 10004;
            EventBus.getDefault().post(homeMessage);

            Message newsMessage = Message.obtain();
            newsMessage.what = 10006;
            EventBus.getDefault().post(newsMessage);
        }

    }

    /**
     * Retries JPush tag setting: msg.obj must be the Set of tags, and mTagsCallback is passed
     * again, so another timeout schedules a further retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Set<String> tags = (Set<String>) msg.obj;
            JPushInterface.setTags(activity.getApplicationContext(), tags, mTagsCallback);
        }
    };

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only the code logged as a timeout, 6002, is retried, and only while a network
            // connection exists. The retry comes after 1000 * 60 = 60000 ms and carries the same
            // tags to mHandler.
            switch (code) {
                case 0:
                    logger.i("Set tag and alias success");
                    break;
                case 6002:
                    logger.i("Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (JPushUtil.isConnected(activity.getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(0, tags), 1000 * 60);
                    } else {
                        logger.i("No network");
                    }
                    break;
                default:
                    String logs = "Failed with errorCode = " + code;
                    logger.e(logs);
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners, so the view fields are null after this; a
        // second unbind would throw IllegalStateException.
        unbinder.unbind();
    }
}
