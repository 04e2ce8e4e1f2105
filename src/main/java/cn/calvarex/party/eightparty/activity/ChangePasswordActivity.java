/*
 * Lets a signed-in user change their password. When the change button is pressed, three text
 * fields are read, checked locally, and sent to the server on a background thread. Requests are
 * keyed by the LOGOUT, UPDATEPW and UNBIND_INFO codes: getDataFunction turns each code into a
 * service call, and httpHandlerResultData matches the reply against the same code. A successful
 * change clears local login data and closes the screen, while a successful logout first unbinds
 * the push registration and only then clears local data. Three check boxes toggle whether each
 * field shows its text.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.wtsoft.utils.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.title)
    public TextView titleText;
    @BindView(R.id.topbar_left_img)
    public ImageButton topLeftImage;

    @BindView(R.id.change_password_password)
    public EditText passwordEdit;
    @BindView(R.id.change_password_new_password)
    public EditText newPasswordEdit;
    @BindView(R.id.change_password_new_password_confirm)
    public EditText newPasswordConfirmEdit;

    @BindView(R.id.checkBox)
    public CheckBox checkBox;
    @BindView(R.id.checkBoxNex)
    public CheckBox checkBoxNex;
    @BindView(R.id.checkBoxOriginal)
    public CheckBox checkBoxOriginal;

    /**
     * Filled by initializeArgs just before the UPDATEPW request starts. getDataFunction reads
     * password and newPassword from these fields on the request thread, so they must be set before
     * that thread is started.
     */
    private String password;
    private String newPassword;
    private String newPasswordConfirm;
    /**
     * Request codes passed to LoadDataThread and read back as msgWhat and msg.what. They must stay
     * distinct so each reply reaches the right branch.
     */
    private static final int LOGOUT = 1;
    private static final int UPDATEPW = 2;
    private static final int UNBIND_INFO = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        // 绑定黄油刀
        ButterKnife.bind(this);

        initTitle();
    }
    /**
     * One handler for the change button, the back arrow and the three show-password check boxes,
     * all wired through ButterKnife.
     */
    @OnClick({R.id.change_password_change, R.id.topbar_left_img, R.id.checkBox,R.id.checkBoxNex,R.id.checkBoxOriginal,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password_change:
                // Each validation failure has already shown its own toast, so nothing is sent.
                if (!initializeArgs()) {
                    return;
                }
                LoadDataThread thread
                        = new LoadDataThread(UPDATEPW);
                new Thread(thread).start();
                break;
            case R.id.topbar_left_img:
                finish();
                break;
            // checkBox controls the new-password field, checkBoxNex the confirmation field and
            // checkBoxOriginal the original-password field. The visible-password variation shows
            // plain characters, and the password variation masks them.
            case R.id.checkBox:
                //以下部分为选择密码是否可见代码
                if (checkBox.isChecked()) {
                    //改变EditText的setInputType属性
                    newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //改变EditText的setInputType属性
                    newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.checkBoxNex:
                if (checkBoxNex.isChecked()) {
                    //改变EditText的setInputType属性
                    newPasswordConfirmEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //改变EditText的setInputType属性
                    newPasswordConfirmEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.checkBoxOriginal:
                if (checkBoxOriginal.isChecked()) {
                    //改变EditText的setInputType属性
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //改变EditText的setInputType属性
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            default:
                break;
        }
    }

    private void initTitle() {
        titleText.setText("密码安全");
        titleText.setVisibility(View.VISIBLE);
        topLeftImage.setVisibility(View.VISIBLE);
    }

    /**
     * Reads and trims the three fields, then checks in this order: original not empty, new not
     * empty, confirmation not empty, new equals confirmation, new differs from original. The first
     * failing check shows its toast and returns false. Because of the trim, " abc" and "abc " pass
     * the match check. Entering "abc" twice as the new password when the original is also "abc"
     * stops at the last check.
     */
    private boolean initializeArgs() {
        password = passwordEdit.getText().toString().trim();
        newPassword = newPasswordEdit.getText().toString().trim();
        newPasswordConfirm = newPasswordConfirmEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(newPasswordConfirm)) {
            Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!(TextUtils.equals(newPassword, newPasswordConfirm))) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.equals(password,newPassword)){
            ToastUtils.show("修改的密码与原密码相同");
            return false;
        }
        return true;
    }


    @Override
    protected Map<String, JSONObject> getDataFunction(int msgWhat, int itemCount, int page, Object searchName) {
        switch (msgWhat) {
            case LOGOUT:
                return HttpDataService.logout();
            case UPDATEPW:
                return HttpDataService.modiPsw(password, newPassword);
            case UNBIND_INFO:
                SharedPreferences sp = getSharedPreferences("user",
                        Context.MODE_PRIVATE);
                String username = sp.getString("username", "");
                return HttpDataService.unbindPushInfo(JPushInterface.getRegistrationID(this),username);
            default:
                return super.getDataFunction(msgWhat, itemCount, page, searchName);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        DialogShow.closeDialog();
        switch (msg.what) {
            case LOGOUT:
                if (result.optBoolean("result")) {
                    // 注销成功时，调用推送解绑接口
                    LoadDataThread thread
                            = new LoadDataThread(UNBIND_INFO);
                    new Thread(thread).start();
                }
                break;
            case UPDATEPW:
                // 弹出修改密码结果
                Toast.makeText(this, result.optString(HttpConstants.ReturnResult.VCRES), Toast.LENGTH_SHORT).show();

                // 修改成功时本地注销并关闭页面
                if (1 == result.optInt(HttpConstants.ReturnResult.NRES)) {
                    //销毁本地数据
                    App.localLogout(ChangePasswordActivity.this);
                    finish();
                }
                break;
            case UNBIND_INFO:
                // Reached once the unbind call returns, whether or not it succeeded, because its
                // reply is not checked.
                afterlogout();
                break;
            default:
                break;
        }
    }

    /**
     * Final step of the logout chain: clears local login state through App and closes the screen.
     */
    private void afterlogout() {
        App.localLogout(this);
        finish();
    }
}
