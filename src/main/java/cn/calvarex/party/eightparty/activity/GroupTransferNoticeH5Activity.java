/*
 * Opens the group transfer notice web page in the X5 web container for the transfer named in the
 * intent. beforeWebPagePrepare swaps in the shared H5 layout and hides its confirm-number bar.
 * onWebPagePrepared loads the page with the id and type as query parameters, registers DSBridge
 * for calls from the page, and shows a progress dialog that the load listener closes.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.wtsoft.web.interfaces.OnLoadOverListener;
import cn.calvarex.party.eightparty.wtsoft.web.x5web.WebPageX5Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * H5 page of a group transfer notice from 我的消息: extra type 1 for a single transfer, 2 for a
 * batch, originId the transfer's id.
 */
public class GroupTransferNoticeH5Activity extends WebPageX5Activity {

    @Override
    protected void beforeWebPagePrepare() {
        setCustomLayout(R.layout.activity_dangwu_h5, R.id.container_fl);
        findViewById(R.id.llConfirmNumView).setVisibility(View.GONE);
    }

    @Override
    protected void onWebPagePrepared() {
        // type falls back to 1 when the extra is missing.
        loadUrl("https://portal.example/app/#/party/transferNotice" +
                "?id=" + getIntent().getStringExtra("originId") +
                "&type=" + getIntent().getIntExtra("type", 1));
        // Makes DSBridge's JavascriptInterface methods callable from the page's scripts.
        addDSBridge(new DSBridge(), null);

        DialogShow.showRoundProcessDialog(this);
        addOnLoadOverListener(new OnLoadOverListener() {
            @Override
            public void onLoadOver(boolean isSuccess, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    DialogShow.closeDialog();
                }
            }
        });
    }

    class DSBridge {

        @JavascriptInterface
        public String getLoginInfo(Object msg) {
            try {
                // The login info goes through fastjson and back, becoming a mutable JSON object
                // that the two stored keys can be added to.
                JSONObject loginInfo = JSON.parseObject(JSON.toJSONString(App.loginInfo));
                SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                loginInfo.put("username", sp.getString("username", ""));
                loginInfo.put("password", sp.getString("password", ""));
                return JSON.toJSONString(loginInfo);
            } catch (Throwable e) {
                e.printStackTrace();
                return "{\"msg\":\"获取失败\"}";
            }
        }

        @JavascriptInterface
        public boolean backToAppHome(Object msg) {
            // Both page callbacks only close this screen and return true; backToAppHome opens no
            // other screen.
            finish();
            return true;
        }

        @JavascriptInterface
        public boolean goBack(Object msg) {
            finish();
            return true;
        }
    }
}
