/*
 * Runs the splash-screen start flow. When the private "user" preferences record a saved login, it
 * signs in again in the background; otherwise it shows a privacy-consent dialog whose agree button
 * opens MainActivity directly. Background work starts through LoadDataThread with the request
 * constants below. getDataFunction maps each constant to an HttpDataService call, and
 * httpHandlerResultData switches on the same constants to start the next step: public key,
 * RSA-encrypted login, an optional password check and role switch, push binding, then the update
 * check and splash image together. The update step ends by posting message 0 to handler, which
 * opens MainActivity and finishes this screen.
 */
package cn.calvarex.party.eightparty.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.LoginInfo;
import cn.calvarex.party.eightparty.bean.StartImgPath;
import cn.calvarex.party.eightparty.bean.UserInfoBean;
import cn.calvarex.party.eightparty.bean.Version;
import cn.calvarex.party.eightparty.jpush.utils.JPushUtil;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.Utils;
import cn.calvarex.party.eightparty.utils.code.Base64;
import cn.calvarex.party.eightparty.utils.update.UpdateManager;
import cn.calvarex.party.eightparty.view.dialog.confirm.ConfirmInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class FiringActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for the background calls. getDataFunction and httpHandlerResultData both
     * switch on them, so all seven values, including CHECK_PW and GETPUBLICKEY below, must stay
     * distinct.
     */
    private static final int UPDATE = 101;
    private static final int BIND_INFO = 102;
    private static final int LOGIN = 103;
    private static final int SWITCH_ROLE = 104;
    private static final int STARTIMAGENAME = 105;

    private static final int CHECK_PW = 3;
    private static final int GETPUBLICKEY = 4;

    ImageView iv_bg;
    private static final String TAG = "Firing";
    private String updateMessage;
    private Version version;
    SharedPreferences shared;
    /**
     * Saved credentials read from the "user" preferences in onLogin. They are encrypted for the
     * LOGIN request, and setUserInfo also copies them as read into App.loginInfo.
     */
    private String username;
    private String password;
    /**
     * Parsed from the LOGIN response. setUserInfo reads its fields, so it must be set before the
     * SWITCH_ROLE step or the non-admin branch calls that method.
     */
    private LoginInfo loginInfo;

    //公钥加密算法常量
    public static final String RSA = "RSA";
    //RSA 加密转换方式
    public static final String TRANSFORMATION = "RSA/None/PKCS1Padding";
    /**
     * Base64 RSA ciphertexts of username and password, produced by rsaEncoded and sent by the
     * LOGIN request; publicKey holds the Base64 key text received from GETPUBLICKEY.
     */
    private String encodeUsername;
    private String encodePassword;
    private String publicKey;

    /**
     * Only message 0 is acted on: it opens MainActivity and finishes this activity. The delayed
     * sends after the update check use it, and onDestroy removes any that are still pending.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Intent intent = new Intent(FiringActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            return false;
        }
    });

    private UpdateManager updateManager;

    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (!updateManager.isUpdateOperator()) {
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    };

    // 隐私协议提示，76~82 为《隐私政策》链接
    private String hintMsg = "请您务必审慎阅读、充分理解\"隐私协议\"各条款，包括但不限于：为了更好的向您提供服务，我们需要手机的设备标识、摄像头等信息用于分析、优化应用性能。您可阅读《隐私政策》了解详细信息。如果您同意，请点击\"我同意\"，开始接收我们的系统服务。";

    String url = "http://203.0.113.10:8080/cloudPartyApp/images/time.jpg";

    private boolean connectFaild = true;

    boolean loginStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_firing);

        ButterKnife.bind(this);
        // Registered so that onEvent receives the install message; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        onLogin();
    }

    /**
     * When loginStatus is true, it loads the saved username and password (an empty string if
     * either is absent) and starts the chain by fetching the public key off the main thread;
     * otherwise it asks for privacy consent. onResume can call it again, and because onCreate runs
     * it first, shared is always set before onResume reads it.
     */
    private void onLogin() {
        shared = getSharedPreferences("user", Context.MODE_PRIVATE);
        loginStatus = shared.getBoolean("loginStatus", false);
        Log.d("状态", loginStatus + "");
        if (loginStatus) {
            username = shared.getString("username", "");
            password = shared.getString("password", "");
            new Thread(new LoadDataThread(GETPUBLICKEY)).start();

        } else {
            showDialog();
        }
    }

    /**
     * Builds the consent dialog from a custom layout, with a fixed range of hintMsg coloured and
     * clickable. Agreeing opens MainActivity without storing anything, and declining only finishes
     * this activity.
     */
    private void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_agreement, null);
        TextView diglogContent = view.findViewById(R.id.dialog_content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hintMsg);
        // Both spans use the same fixed offsets 76 to 82 (end exclusive), so any edit to hintMsg
        // before or inside that range must update both pairs.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), 76, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        diglogContent.setMovementMethod(LinkMovementMethod.getInstance());      //使点击事件有效
        spannableStringBuilder.setSpan((new TextClick()), 76, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        diglogContent.setText(spannableStringBuilder);

        Button dialog_btn_sure = (Button) view.findViewById(R.id.dialog_btn_sure);
        Button dialog_btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);

        final Dialog dialog = builder.create();
        dialog.show();
        // The custom view is installed after show(), because AlertDialog sets up its own layout
        // when first shown and would otherwise replace it. The buttons were looked up in view
        // beforehand, so their listeners still apply.
        dialog.getWindow().setContentView(view);

        // 为对话框中的同意设置一个监听器
        dialog_btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转首页
                Intent intent = new Intent(FiringActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });


    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int mess, int flag, int xh, Object obje) {
        switch (mess) {
            /*启动时获取图片*/
            case STARTIMAGENAME:
                return HttpDataService.startphoto();
            case UPDATE:
                return HttpDataService.update();
            case BIND_INFO:
                // Registers this install with the push service using the JPush registration ID and
                // app key; this request starts only from setUserInfo, after the login is stored.
                return HttpDataService.bindPushInfo(JPushInterface.getRegistrationID(this), JPushUtil.getAppKey(getApplicationContext()), "e党建", "Android");
            case LOGIN:
                return HttpDataService.login(encodeUsername, encodePassword);
            case SWITCH_ROLE:
                return HttpDataService.switchRole(App.getRoleId());
            case CHECK_PW:
                return HttpDataService.checkPW();
            case GETPUBLICKEY:
                return HttpDataService.getPublicKey();
        }
        return super.getDataFunction(mess, flag, xh, obje);
    }

    /**
     * Merges the saved credentials, the fields of loginInfo and App's current role into a
     * UserInfoBean, stores it as JSON through App.localLogin, then starts BIND_INFO, which leads
     * to the update check. isSwitchRole is true on the admin path through SWITCH_ROLE and false
     * for non-admins.
     */
    private void setUserInfo(boolean isSwitchRole) {
        App.loginInfo = new UserInfoBean(username, password,
                loginInfo.phone, loginInfo.nRes, loginInfo.partyId, loginInfo.isSenior,
                loginInfo.dtNow, App.getRole().vcName, "",
                App.getRole().vcRoleNo, loginInfo.nCommitteeId, App.getRole().vcGroupNo,
                loginInfo.partyGroupName, App.getRole().vcDept, isSwitchRole);
        App.localLogin(JSON.toJSONString(App.loginInfo));

        new Thread(new LoadDataThread(BIND_INFO)).start();
    }


    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        switch (msg.what) {
            case CHECK_PW:
                // With nRes 0, vcRes is shown as a change-password prompt, and OK opens
                // ForgotPasswordActivity carrying the "firing" extra; leaving that screen without
                // submitting writes the flag that makes onResume rerun onLogin. Any other nRes
                // keeps the login status and switches role.
                if (result.optInt(HttpConstants.ReturnResult.NRES) == 0) {
                    String checkPw = result.optString(HttpConstants.ReturnResult.VCRES);
                    confirmActionPW(checkPw, "修改密码", "", new ConfirmInterface() {
                        @Override
                        public void onOkButton() {
                            Intent intent = new Intent();
                            intent.putExtra("title", "修改密码");
                            intent.putExtra("firing", "firing");
                            intent.setClass(FiringActivity.this, ForgotPasswordActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancelButton() {

                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                } else {
                    App.localLoginStatus(true);
                    new Thread(new LoadDataThread(SWITCH_ROLE)).start();
                }
                break;
            case STARTIMAGENAME:
                // Parses the splash-image response with Gson and loads its vcIcon URL into the
                // bound background view.
                String photoData = result.toString();
                StartImgPath startImgPath = new Gson().fromJson(photoData, StartImgPath.class);
                Glide.with(this).load(startImgPath.vcIcon).into(iv_bg);
                break;
            case GETPUBLICKEY:
                // Only nRes 1 counts as success. Anything else shows vcRes, clears the stored
                // login and falls back to the consent dialog.
                if (result.optInt(HttpConstants.ReturnResult.NRES) != 1) {
                    Toast.makeText(FiringActivity.this, result.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                    App.localLogout(this);
                    showDialog();
                } else {
                    publicKey = result.optString(HttpConstants.ReturnResult.DATA);

                    com.tencent.mm.opensdk.utils.Log.d("密码", publicKey);
                    // rsaEncoded must run before LOGIN starts, because getDataFunction sends the
                    // encoded fields it sets.
                    rsaEncoded();
                    new Thread(new LoadDataThread(LOGIN)).start();
                }
                break;
            case UPDATE:

                connectFaild = false;

                Gson gson = new Gson();
                version = gson.fromJson(result.toString(), Version.class);
                int versionCode = Utils.getAppVersionCode(this);
                Log.d(TAG, "---当前app版本---" + versionCode + "----接口app版本----" + version.vcVersionCode);
                // Example: with installed versionCode 5 and server vcVersionCode 6, the update
                // prompt appears. With equal codes, or 7 installed, the prompt is skipped and
                // MainActivity opens after 2 seconds.
                if (version.vcVersionCode > versionCode) {
                    Log.d(TAG, "执行下载---");
                    updateManager = new UpdateManager(this, version.vcUrl);
                    // Uses the server's tContent as the prompt when it is non-empty, otherwise a
                    // generic confirmation.
                    if (version.tContent != null && !version.tContent.isEmpty()) {
                        updateMessage = version.tContent;
                    } else {
                        updateMessage = "您确定执行操作吗？";
                    }
                    updateConfirmAction(updateMessage, "确定", "取消", new ConfirmInterface() {
                        @Override
                        public void onOkButton() {
                            FiringActivity.this.updateManager.showDownloadDialog();
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // If the dismissed prompt did not start an update, MainActivity opens
                            // after 1 second; while an update runs, the activity stays here for
                            // the install steps in onEvent and the permission callbacks.
                            if (updateManager.isUpdateOperator() == false) {
                                handler.sendEmptyMessageDelayed(0, 1000);
                            }
                        }

                        @Override
                        public void onCancelButton() {

                        }
                    });
                } else {
                    handler.sendEmptyMessageDelayed(0, 2000);
                }
                break;
            case BIND_INFO:
                // Binding is done, so the version check and the splash image are requested in
                // parallel, and their responses can arrive in either order.
                new Thread(new LoadDataThread(UPDATE)).start();
                new Thread(new LoadDataThread(STARTIMAGENAME)).start();
                break;
            case LOGIN:
                // Parsed before the status check, so loginInfo is replaced even when the login
                // fails. On success, admins go through the password check and role switch, and
                // others store their login directly.
                loginInfo = JSON.parseObject(result.toString(), LoginInfo.class);
                if (result.optInt(HttpConstants.ReturnResult.NRES) != 1) {
                    Toast.makeText(FiringActivity.this, result.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();
                    App.localLogout(this);
                    showDialog();
                    break;
                }

                if (loginInfo.isAdmin) {
                    new Thread(new LoadDataThread(CHECK_PW)).start();
                } else {
                    setUserInfo(false);
                }
                break;
            case SWITCH_ROLE:
                setUserInfo(true);
                break;
        }
    }


    /*隐私政策点击跳转*/
    private class TextClick extends ClickableSpan{

        @Override
        public void updateDrawState(TextPaint ds) {
            // Skipping super turns off only the underline and leaves out the default link colour,
            // so the visible colour comes from the ForegroundColorSpan.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(FiringActivity.this,ReadPrivacyActivity.class));

            shared=getSharedPreferences("user",Context.MODE_PRIVATE);
            shared.edit().putString("privacy","1").commit();

        }
    }


    /**
     * Posts message 0 to handler, which opens MainActivity after 1 second and finishes this
     * screen.
     */
    public void toMainActivity() {
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 用户权限处理
     *
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 请求权限成功
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Granted storage access resumes the install through updateManager, which the UPDATE step
        // created before any permission request.
        updateManager.installApk();
    }

    /**
     * 缺失全部权限，不能使用次程序
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial abandons the install and moves on to LoginInActivity.
        startActivity(new Intent(this, LoginInActivity.class));
        finish();
    }

    /**
     * 定义事件处理
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message event) {
        // Event code 2 leads to updateManager.installApk. If both storage permissions are already
        // held, it installs at once; otherwise it requests them under
        // HttpConstants.EXTERNAL_STORAGE and continues in onPermissionsGranted.
        switch (event.what) {
            case 2://更新授权
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    Log.d(TAG, "-----hasPermission---");
                    updateManager.installApk();
                } else {
                    Log.d(TAG, "-----noPermission---");
                    EasyPermissions.requestPermissions(this, "请求访问SD卡", HttpConstants.EXTERNAL_STORAGE, perms);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 10001 retries installApk; other results go no further
        // than the superclass.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "已允许按照第三方应用成功", Toast.LENGTH_LONG).show();
                updateManager.installApk();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending message 0, so a delayed MainActivity launch cannot fire after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


    /**
     * 公钥加密
     */
    private void rsaEncoded() {
        // Encrypts username and password separately with the same key and Base64-encodes each. On
        // any exception it prints the stack trace, and the encoded fields keep their previous
        // values (null on the first run); the caller still starts LOGIN.
        byte[] resultBytes;
        try {
            resultBytes = encryptByPublicKey(username, publicKey);
            encodeUsername = Base64.encode(resultBytes);

            byte[] resultBytesPw = encryptByPublicKey(password, publicKey);
            encodePassword = Base64.encode(resultBytesPw);
            com.tencent.mm.opensdk.utils.Log.d("密码", "加密结果+" + encodeUsername);
            com.tencent.mm.opensdk.utils.Log.d("密码", "加密结果+" + encodePassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 公钥加密
     *
     * @param source
     * @param publicKey
     * @return
     * @throws Exception
     */
    public static byte[] encryptByPublicKey(String source, String publicKey) throws Exception {
        // publicKey must be Base64 of an X.509 SubjectPublicKeyInfo RSA key. PKCS#1 v1.5 padding
        // limits the plaintext to the key size in bytes minus 11, e.g. 245 bytes for a 2048-bit
        // key, and longer input throws. source.getBytes() uses the platform default charset, which
        // is UTF-8 on Android.
        byte[] publicKeyEncoded = Base64.decode(publicKey);
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(publicKeyEncoded);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey pubKey = keyFactory.generatePublic(x509);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        return cipher.doFinal(source.getBytes());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ForgotPasswordActivity sets "firing" when the user leaves it without submitting. Seeing
        // it here reruns onLogin once, and clearing it stops later resumes from doing the same.
        String firing = shared.getString("firing", "");
        if (!firing.equals("")) {
            onLogin();
            shared.edit().putString("firing", "").commit();
        }
        Log.d("onResume", "onResume");
    }
}
