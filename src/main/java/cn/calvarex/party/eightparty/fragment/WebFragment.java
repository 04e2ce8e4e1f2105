package cn.calvarex.party.eightparty.fragment;

import cn.calvarex.party.eightparty.wtsoft.web.x5webf.WebPageX5Fragment;

/**
 * A plain web page declared with &lt;fragment&gt; in a layout; the host calls loadUrl and uses
 * getWebView for the back key.
 */
public class WebFragment extends WebPageX5Fragment {

    @Override
    protected void beforeWebPagePrepare() {
    }

    @Override
    protected void onWebPagePrepared() {
    }
}
