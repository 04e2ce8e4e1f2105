/*
 * Creates the X5WebPage when the view is created, lets the subclass choose the root view in
 * beforeWebPagePrepare, and returns whatever useContentView then holds. The bridge and listener
 * methods hand on to the X5WebPage, and the web view is destroyed with the fragment's view.
 */
package cn.calvarex.party.eightparty.wtsoft.web.x5webf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calvarex.party.eightparty.fragment.base.BaseFragment;
import cn.calvarex.party.eightparty.wtsoft.web.interfaces.OnLoadOverListener;
import cn.calvarex.party.eightparty.wtsoft.web.x5web.X5WebPage;

import com.tencent.smtt.sdk.WebView;

/**
 * WebPageX5Activity as a fragment. beforeWebPagePrepare may set a layout with setCustomLayout
 * (useContentView, holding tWebView in its container); otherwise the fragment's view is tWebView.
 * onWebPagePrepared runs once the view exists.
 */
public abstract class WebPageX5Fragment extends BaseFragment {

    protected View useContentView;
    protected WebView tWebView;
    private X5WebPage webPage;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that setCustomLayout can inflate later; setCustomLayout needs them, so it only
        // works once onCreateView has begun.
        this.inflater = inflater;
        this.container = container;
        webPage = new X5WebPage(getActivity());
        tWebView = webPage.getWebView();
        // The default root; setCustomLayout replaces it, but only a call made from
        // beforeWebPagePrepare changes the view this method returns.
        useContentView = tWebView;
        beforeWebPagePrepare();
        return useContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onWebPagePrepared();
    }

    protected abstract void beforeWebPagePrepare();

    protected abstract void onWebPagePrepared();

    public void setCustomLayout(int layoutResId, int containerId) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        useContentView = inflater.inflate(layoutResId, container, false);
        ViewGroup webContainer = (ViewGroup) useContentView.findViewById(containerId);
        webContainer.addView(tWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void loadUrl(String url) {
        tWebView.loadUrl(url);
    }

    public void addDSBridge(Object jsApi, String namespace) {
        webPage.addJavascriptObject(jsApi, namespace);
    }

    public void addOnLoadOverListener(OnLoadOverListener listener) {
        webPage.addOnLoadOverListener(listener);
    }

    public WebView getWebView() {
        return tWebView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy leaves this web view unusable; a recreated view gets a new X5WebPage from
        // onCreateView.
        tWebView.destroy();
    }
}
