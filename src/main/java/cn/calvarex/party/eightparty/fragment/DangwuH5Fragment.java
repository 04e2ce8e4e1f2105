/*
 * Hosts a web page in the X5 web fragment and gives its JavaScript a bridge of native calls: login
 * data, QR scanning, QR saving, and picking a photo or file that is then uploaded.
 * beforeWebPagePrepare picks the layout; onWebPagePrepared then sets up the views, registers the
 * bridge and the load listener, and starts the first load. Each asynchronous bridge call answers
 * the page once through its CompletionHandler, with a JSON string for saves and uploads. The
 * progress dialog opened by update() is closed by the load-over listener.
 */
package cn.calvarex.party.eightparty.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.utils.StringToQRCode;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.wtsoft.dialog.NetLoading;
import cn.calvarex.party.eightparty.wtsoft.photopicker.dialog.PhotoPicker;
import cn.calvarex.party.eightparty.wtsoft.photopicker.interfaces.PhotoPickerCallback;
import cn.calvarex.party.eightparty.wtsoft.photopicker.model.Photo;
import cn.calvarex.party.eightparty.wtsoft.utils.FileChooser;
import cn.calvarex.party.eightparty.wtsoft.utils.ScanUtils;
import cn.calvarex.party.eightparty.wtsoft.utils.UploadUtils;
import cn.calvarex.party.eightparty.wtsoft.web.interfaces.OnLoadOverListener;
import cn.calvarex.party.eightparty.wtsoft.web.x5webf.WebPageX5Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import wendu.dsbridge.CompletionHandler;

/**
 * The party-affairs (党务) H5 tab: the page of DangwuH5Activity with its JS bridge. The host
 * forwards PhotoPicker and FileChooser results, calls update() when the tab is shown again and
 * onBack(...) for the back key.
 */
public class DangwuH5Fragment extends WebPageX5Fragment {

    /**
     * Address of the page that update() loads; each call reloads it from the start.
     */
    private static final String URL = "http://203.0.113.215:9522";

    @Override
    protected void beforeWebPagePrepare() {
        // Must run first, because onWebPagePrepared looks up its views in this layout.
        setCustomLayout(R.layout.activity_dangwu_h5, R.id.container_fl);
    }

    @Override
    protected void onWebPagePrepared() {
        // The confirm-number view of the shared layout is hidden and the web container shown.
        useContentView.findViewById(R.id.llConfirmNumView).setVisibility(View.GONE);
        useContentView.findViewById(R.id.container_fl).setVisibility(View.VISIBLE);
        initImmersionBar(useContentView.findViewById(R.id.view));

        // Registers DSBridge so the page can call its annotated methods by name.
        addDSBridge(new DSBridge(), null);
        addOnLoadOverListener(new OnLoadOverListener() {
            @Override
            public void onLoadOver(boolean isSuccess, String msg) {
                // The dialog is closed only when the load reports a non-empty message; an empty
                // message leaves it open.
                if (!TextUtils.isEmpty(msg)) {
                    DialogShow.closeDialog();
                }
            }
        });
        update();
    }

    /**
     * Loads the page again, with the progress dialog until it is loaded.
     */
    public void update() {
        // Shown before loadUrl so it covers the whole load; the load-over listener closes it.
        DialogShow.showRoundProcessDialog(getActivity());
        loadUrl(URL);
    }

    public void onBack(Callable onBackSuper) {
        // Back walks the page history first and hands the key to the host only once no history is
        // left.
        if (tWebView.canGoBack()) {
            tWebView.goBack();
        } else {
            try {
                // onBackSuper runs the host's default back handling; any exception it throws is
                // printed and swallowed.
                onBackSuper.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers the page with fileName and fileUrl: both null when there is no file, fileUrl null
     * when the upload fails. Example: a successful upload with key a.png gives fileUrl "/a.png".
     */
    private void uploadFileAndCallback(File file, final CompletionHandler<String> handler) {
        final JSONObject result = new JSONObject();
        if (file == null) {
            result.put("fileName", null);
            result.put("fileUrl", null);
            handler.complete(JSON.toJSONString(result));
            return;
        }
        result.put("fileName", file.getName());
        // The loading dialog stays up until the upload callback runs, which hides it after
        // answering the page.
        NetLoading.getInstance().show(getActivity(), "正在上传");
        UploadUtils.INS.startUpload(file, new UploadUtils.UpCompletionCallback() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // Uses the key from the callback, falling back to the response's key field
                    // when that is empty, and prefixes a slash to form the path.
                    result.put("fileUrl", "/" + (!TextUtils.isEmpty(key) ? key : response.getString("key")));
                } else {
                    result.put("fileUrl", null);
                }
                handler.complete(JSON.toJSONString(result));
                NetLoading.getInstance().hide();
            }
        });
    }

    class DSBridge {

        @JavascriptInterface
        public String getLoginInfo(Object msg) {
            try {
                // Round-trips App.loginInfo through JSON to get a mutable object, then adds the
                // saved username and password from the "user" preferences; any failure returns the
                // error-message JSON below instead.
                JSONObject loginInfo = JSON.parseObject(JSON.toJSONString(App.loginInfo));
                SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                loginInfo.put("username", sp.getString("username", ""));
                loginInfo.put("password", sp.getString("password", ""));
                return JSON.toJSONString(loginInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return "{\"msg\":\"获取失败\"}";
        }

        @JavascriptInterface
        public void customScan(Object msg, final CompletionHandler<String> handler) {
            ScanUtils.get().callback(new ScanUtils.Callback() {
                @Override
                public void onOver(String result) {
                    // The scan result text goes to the page as is, not wrapped in JSON.
                    handler.complete(result);
                }
            }).open(getActivity());
        }

        @JavascriptInterface
        public void saveQRCode(Object msg, final CompletionHandler<String> handler) {
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DangJianYun";
            // The file is named by the current time to the second, so two saves within one second
            // share a name.
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
            // String.valueOf turns the page's argument into the QR text; a null argument becomes
            // the text "null".
            StringToQRCode.saveQRCode(String.valueOf(msg), dirPath, fileName, new StringToQRCode.SaveCallback() {
                @Override
                public void callback(File file) {
                    Map<String, String> result = new HashMap<>();
                    // A null file means the save failed; the page then gets that message and an
                    // empty path.
                    result.put("msg", file == null ? "保存失败" : "保存成功");
                    result.put("path", file == null ? "" : file.getPath());
                    handler.complete(JSON.toJSONString(result));
                }
            });
        }

        @JavascriptInterface
        public void photoChooserByBase64(Object msg, final CompletionHandler<String> handler) {
            // Limits the picker to one photo; an empty or null pick still answers the page, with
            // null fields.
            PhotoPicker.get().size(1).callback(new PhotoPickerCallback() {
                @Override
                public void onPickerOver(List<Photo> photos) {
                    if (photos == null || photos.size() == 0) {
                        uploadFileAndCallback(null, handler);
                    } else {
                        uploadFileAndCallback(new File(photos.get(0).getSourcePath()), handler);
                    }
                }
            }).show(getActivity());
        }

        @JavascriptInterface
        public void fileChooserByBase64(Object msg, final CompletionHandler<String> handler) {
            FileChooser.get().callback(new FileChooser.Callback() {
                @Override
                public void onOver(String filePath) {
                    // An empty path answers the page with null fields instead of uploading.
                    uploadFileAndCallback(TextUtils.isEmpty(filePath) ? null : new File(filePath), handler);
                }
            }).open(getActivity());
        }

        /**
         * The tab has nothing to close.
         */
        @JavascriptInterface
        public boolean backToAppHome(Object msg) {
            return true;
        }
    }
}
