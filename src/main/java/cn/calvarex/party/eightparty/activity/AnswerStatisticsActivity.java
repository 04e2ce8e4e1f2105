/*
 * Hosts a web page in an X5 web view and exposes a JavaScript bridge that lets the page read login
 * data and close the screen. beforeWebPagePrepare supplies the layout and web view id. Once the
 * page is prepared, the URL is loaded, the bridge is added, and a progress dialog stays up until
 * the load-over callback closes it.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.wtsoft.web.interfaces.OnLoadOverListener;
import cn.calvarex.party.eightparty.wtsoft.web.x5web.WebPageX5Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AnswerStatisticsActivity extends WebPageX5Activity {

    @Override
    protected void beforeWebPagePrepare() {
        setCustomLayout(R.layout.activity_answer_statistics, R.id.answer_statistics_webview);
    }

    @Override
    protected void onWebPagePrepared() {
        initData();
    }

    private void initData() {
        loadUrl("https://portal.example/partyIntegral/#/answer");
        addDSBridge(new DSBridge(), null);
        showLoadDialogOnEnter();
    }

    /**
     * 页面加载时显示对话框，加载完成后关闭
     */
    private void showLoadDialogOnEnter() {
        DialogShow.showRoundProcessDialog(this);
        addOnLoadOverListener(new OnLoadOverListener() {
            @Override
            public void onLoadOver(boolean b, String s) {
                // Closes the dialog whatever the load outcome flag is.
                DialogShow.closeDialog();
            }
        });
    }

    /**
     * 不清除缓存和cookie
     */
    @Override
    public void clearCacheAndCookie() {

    }

    /**
     * Page script can call only the methods marked with JavascriptInterface; both ignore their
     * Object argument.
     */
    class DSBridge {
        /**
         * 向H5返回用户登录信息
         */
        @JavascriptInterface
        public String getLoginInfo(Object object) {
            // Converts the App login info to a fastjson object by a JSON round trip, then adds
            // username and password from the private "user" preferences (empty when absent) and
            // the group number, and returns the result as a JSON string.
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(App.getInstance().getLoginInfo()));
            SharedPreferences sharedPreferences = AnswerStatisticsActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
            jsonObject.put("username", sharedPreferences.getString("username", ""));
            jsonObject.put("password", sharedPreferences.getString("password", ""));
            jsonObject.put("vcGroupNo", App.getGroupNo());
            return JSON.toJSONString(jsonObject);
        }

        @JavascriptInterface
        public void goBack(Object object) {
            // Lets the page close this activity.
            finish();
        }
    }
}
