package cn.calvarex.party.eightparty.wtsoft.web.x5web;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.wtsoft.web.interfaces.OnLoadOverListener;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the H5 screens. beforeWebPagePrepare sets the layout (setCustomLayout puts the X5 web
 * view into a container of it; without it the web view fills the screen); onWebPagePrepared
 * loads the page and adds the JS bridge and load listeners. Leaving the screen clears the web
 * cache and cookies unless clearCacheAndCookie is overridden.
 */
public abstract class WebPageX5Activity extends BaseActivity {

    private X5WebPage webPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webPage = new X5WebPage(this);
        beforeWebPagePrepare();
        if (webPage.getWebView().getParent() == null) {
            setContentView(webPage.getWebView());
        }
        onWebPagePrepared();
    }

    protected abstract void beforeWebPagePrepare();

    protected abstract void onWebPagePrepared();

    public void setCustomLayout(int layoutResId, int containerId) {
        setContentView(layoutResId);
        ViewGroup container = (ViewGroup) findViewById(containerId);
        container.addView(webPage.getWebView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void loadUrl(String url) {
        webPage.getWebView().loadUrl(url);
    }

    public void addDSBridge(Object jsApi, String namespace) {
        webPage.addJavascriptObject(jsApi, namespace);
    }

    public void addOnLoadOverListener(OnLoadOverListener listener) {
        webPage.addOnLoadOverListener(listener);
    }

    public void clearCacheAndCookie() {
        webPage.getWebView().clearCache(true);
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public void onBackPressed() {
        WebView webView = webPage.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        clearCacheAndCookie();
        webPage.getWebView().destroy();
        super.onDestroy();
    }
}
