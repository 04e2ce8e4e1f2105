/*
 * Shows the about text from the "about" extra, opens ChangePasswordActivity, and logs out. Logout
 * shows a progress dialog and runs the LOGOUT request on a background thread. The reply closes the
 * dialog and hands the local logout to App.localLogout.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import java.util.Map;

import org.json.JSONObject;

/**
 * 关于及设置：显示"关于我们"（extra "about"），进入密码安全，退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This code links the LoadDataThread call, getDataFunction and the reply check.
     */
    private static final int LOGOUT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.setting_about)).setText(getIntent().getStringExtra("about"));
        findViewById(R.id.topbar_left_img).setOnClickListener(this);
        findViewById(R.id.setting_password).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.setting_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.setting_logout:
                DialogShow.showRoundProcessDialog(this);
                new Thread(new LoadDataThread(LOGOUT)).start();
                break;
            default:
                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Other codes fall back to the base activity.
        if (what == LOGOUT) {
            return HttpDataService.logout();
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        DialogShow.closeDialog();
        // The reply content is not examined, so any LOGOUT reply clears the local session.
        if (msg.what == LOGOUT) {
            // 服务端注销后清除本地登录状态并回到登录页
            App.localLogout(this);
        }
    }
}
