/*
 * Wraps one X5 WebView with JavaScript and DOM storage on, and turns its load callbacks into
 * OnLoadOverListener calls and its _dsbridge object into reflective calls on registered Java
 * objects. loadError carries each page's outcome from onPageStarted, through onReceivedError, to
 * onPageFinished. call finds the object by namespace and tries the callback form before the direct
 * one; callback answers are posted to the main thread as script.
 */
package cn.calvarex.party.eightparty.wtsoft.web.x5web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.calvarex.party.eightparty.wtsoft.web.interfaces.OnLoadOverListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/**
 * The X5 web view of WebPageX5Activity and WebPageX5Fragment. Each finished load goes to the
 * OnLoadOverListeners. The objects given to addJavascriptObject are reached the DSBridge way:
 * the page calls _dsbridge.call("[namespace.]method", '{"data":arg,"_dscbstub":callbackName}');
 * a method (Object) answers at once, a method (Object, CompletionHandler) answers through the
 * callback. Only methods marked @JavascriptInterface can be called.
 */
public class X5WebPage {
    private static final String TAG = "X5WebPage";

    private final WebView webView;
    private final List<OnLoadOverListener> onLoadOverListeners = new ArrayList<>();
    /**
     * Bridge objects by namespace; the key "" holds the object used for method names without a
     * dot.
     */
    private final Map<String, Object> jsObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String loadError;

    public X5WebPage(Context context) {
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page starts out as a success until an error arrives, so an error from an
                // earlier page can't mark this one failed.
                loadError = null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // An empty description still marks the page failed, with the fallback text, so
                // listeners always get a non-empty msg.
                loadError = TextUtils.isEmpty(description) ? "加载失败" : description;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                boolean success = loadError == null;
                // Iterates over a copy, so a listener that adds another listener during its
                // callback doesn't disturb the loop.
                for (OnLoadOverListener listener : new ArrayList<>(onLoadOverListeners)) {
                    listener.onLoadOver(success, success ? "加载完成" : loadError);
                }
            }
        });
        webView.addJavascriptInterface(this, "_dsbridge");
    }

    public WebView getWebView() {
        return webView;
    }

    public void addOnLoadOverListener(OnLoadOverListener listener) {
        onLoadOverListeners.add(listener);
    }

    public void addJavascriptObject(Object jsApi, String namespace) {
        // A null namespace is stored as "", the key that call uses for names without a dot;
        // registering the same namespace again replaces the earlier object.
        jsObjects.put(namespace == null ? "" : namespace, jsApi);
    }

    /**
     * Called by the page; answers {"code":0,"data":value} (code -1 when there is no such method).
     */
    @JavascriptInterface
    public String call(String method, String args) {
        JSONObject ret = new JSONObject();
        ret.put("code", -1);
        // For "user.getInfo" dot is 4, giving key "user" and name "getInfo"; for "getInfo" dot is
        // -1, so the key is "" and substring(0) keeps the whole name; "a.b.c" gives key "a.b".
        int dot = method.lastIndexOf('.');
        Object jsApi = jsObjects.get(dot < 0 ? "" : method.substring(0, dot));
        String name = method.substring(dot + 1);
        JSONObject arg = TextUtils.isEmpty(args) ? new JSONObject() : JSON.parseObject(args);
        try {
            // The callback form wins when both exist; code 0 then only says the call began, and
            // the value arrives later through the JsCallback named by _dscbstub.
            Method m = jsMethod(jsApi, name, Object.class, CompletionHandler.class);
            if (m != null) {
                m.invoke(jsApi, arg.get("data"), new JsCallback(arg.getString("_dscbstub")));
                ret.put("code", 0);
            } else if ((m = jsMethod(jsApi, name, Object.class)) != null) {
                ret.put("data", m.invoke(jsApi, arg.get("data")));
                ret.put("code", 0);
            } else {
                Log.e(TAG, "no JavaScript method " + method);
            }
        } catch (Exception e) {
            Log.e(TAG, "call " + method, e);
        }
        return ret.toJSONString();
    }

    private static Method jsMethod(Object jsApi, String name, Class<?>... parameterTypes) {
        if (jsApi == null) {
            return null;
        }
        try {
            Method m = jsApi.getClass().getMethod(name, parameterTypes);
            // getMethod finds any public method, so the annotation check keeps unmarked public
            // methods out of the page's reach.
            if (!m.isAnnotationPresent(JavascriptInterface.class)) {
                return null;
            }
            // The bridge classes are package-private inner classes of the screens.
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Runs the page's callback with the value, on the main thread.
     */
    private class JsCallback implements CompletionHandler<Object> {
        private final String callbackName;

        JsCallback(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void complete(Object retValue) {
            if (callbackName == null) {
                return;
            }
            // toJSONString writes the name as a quoted string literal, so cb_1 becomes
            // window["cb_1"].
            String callback = "window[" + JSON.toJSONString(callbackName) + "]";
            // The value goes in as a JSON literal, e.g. window["cb_1"]({"a":1}); the callback is
            // deleted after one use, and script errors are swallowed.
            final String script = "try{" + callback + "(" + JSON.toJSONString(retValue) + ");delete "
                    + callback + ";}catch(e){}";
            // The bridge method may call complete from any thread, and web view calls belong on
            // the main thread, so the script is posted there.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }
}
