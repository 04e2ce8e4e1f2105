/*
 * Opens a web page whose URL carries originId and nID from the launch intent as query parameters,
 * and gives the page a JavaScript bridge to native features. beforeWebPagePrepare sets the layout
 * and reads the extras, and onWebPagePrepared loads the page and adds the bridge; the extras have
 * to be read before the URL is built from them. Bridge calls that pick a photo or file upload it
 * and answer the page with JSON holding fileName and fileUrl. onActivityResult forwards results to
 * the scanner, photo picker and file chooser so that their callbacks fire.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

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
import cn.calvarex.party.eightparty.wtsoft.web.x5web.WebPageX5Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

public class MineCheckInfoActivity extends WebPageX5Activity {

    LinearLayout debugLl;
    String nID;
    String originId;

    @Override
    protected void beforeWebPagePrepare() {
        setCustomLayout(R.layout.activity_dangwu_h5, R.id.container_fl);
        ButterKnife.bind(this);
        // The layout's debug row is hidden on this page.
        debugLl.setVisibility(View.GONE);
        originId = getIntent().getStringExtra("originId");
        nID = getIntent().getStringExtra("nID");
    }

    @Override
    protected void onWebPagePrepared() {
        loadUrl("https://portal.example/app/#/party/checkInfo" +
                "?id=" + originId +
                "&pid=" +nID);
        addDSBridge(new DSBridge(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScanUtils.handleResult(requestCode, resultCode, data);
        PhotoPicker.handleResult(requestCode, resultCode, data);
        FileChooser.handleResult(this, requestCode, resultCode, data);
    }

    /**
     * Shows the progress dialog and closes it only when the load-over message is non-empty;
     * isSuccess is not checked, and an empty message leaves the dialog open.
     */
    private void showLoadDialogOnEnter() {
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

    /**
     * Answers through handler with JSON holding fileName and fileUrl. With no handler, nothing
     * happens; with no file, both fields are null and no upload starts.
     */
    private void uploadFileAndCallback(File file, CompletionHandler<String> handler) {
        if (handler != null) {
            final com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
            if (file == null) {
                result.put("fileName", null);
                result.put("fileUrl", null);
                handler.complete(JSON.toJSONString(result));
            } else {
                result.put("fileName", file.getName());
                NetLoading.getInstance().show(MineCheckInfoActivity.this, "正在上传");
                UploadUtils.INS.startUpload(file, new UploadUtils.UpCompletionCallback() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject jsonRes) {
                        if (info.isOK()) {
                            // The uploaded key comes from the callback or, when that is empty,
                            // from the response's "key" field; for key "a.png" the page receives
                            // fileUrl "/a.png". A failed upload keeps fileName but sets fileUrl to
                            // null.
                            String fileName = !TextUtils.isEmpty(key) ? key : jsonRes.getString("key");
                            String fileUrl = "/" + fileName;
                            result.put("fileUrl", fileUrl);
                        } else {
                            result.put("fileUrl", null);
                        }
                        handler.complete(JSON.toJSONString(result));
                        // The loading indicator is hidden only after the page has been answered,
                        // on success and failure alike.
                        NetLoading.getInstance().hide();
                    }
                });
            }
        }
    }

    class DSBridge {
        static final String TAG = "DSBridge";

        @JavascriptInterface
        public String getLoginInfo(Object obj) {
            try {
                // Copies App.loginInfo through a JSON round trip into a mutable object, then adds
                // the username and password stored in the "user" preferences, or empty strings
                // when they are absent. Any error returns a fixed failure JSON instead.
                JSONObject pubUserInfo = JSON.parseObject(JSON.toJSONString(App.loginInfo));
                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                pubUserInfo.put("username", sp.getString("username", ""));
                pubUserInfo.put("password", sp.getString("password", ""));
                return JSON.toJSONString(pubUserInfo);
            } catch (Throwable e) {
                e.printStackTrace();
                return "{\"msg\":\"获取失败\"}";
            }
        }

        @JavascriptInterface
        public void customScan(Object msg, final CompletionHandler<String> handler) {
            ScanUtils.get().callback(new ScanUtils.Callback() {
                @Override
                public void onOver(String data) {
                    if (handler != null) {
                        // The scanned text is passed on unchanged, including an empty result.
                        handler.complete(data);
                    }
                }
            }).open(MineCheckInfoActivity.this);
        }

        @JavascriptInterface
        public void saveQRCode(Object msg, final CompletionHandler<String> handler) {
            // The QR image is written to a DangJianYun folder on external storage, named from the
            // current time to the second plus ".png". The page gets msg and path, with an empty
            // path on failure.
            String saveDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DangJianYun";
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            fileName += ".png";
            StringToQRCode.saveQRCode(String.valueOf(msg), saveDirPath, fileName, new StringToQRCode.SaveCallback() {
                @Override
                public void callback(File file) {
                    if (handler != null) {
                        Map<Object, String> result = new HashMap<>();
                        if (file == null) {
                            result.put("msg", "保存失败");
                            result.put("path", "");
                        } else {
                            result.put("msg", "保存成功");
                            result.put("path", file.getPath());
                        }
                        handler.complete(JSON.toJSONString(result));
                    }
                }
            });
        }

        @JavascriptInterface
        public void photoChooserByBase64(Object obj, final CompletionHandler<String> handler) {
            // The picker is limited to one photo. An empty or null selection answers with null
            // fields; otherwise the first photo's source file is uploaded.
            PhotoPicker.get()
                    .size(1)
                    .callback(new PhotoPickerCallback() {
                        @Override
                        public void onPickerOver(List<Photo> list) {
                            if (list == null || list.size() == 0) {
                                uploadFileAndCallback(null, handler);
                            } else {
                                File file = new File(list.get(0).getSourcePath());
                                uploadFileAndCallback(file, handler);
                            }
                        }
                    })
                    .show(MineCheckInfoActivity.this);
        }

        @JavascriptInterface
        public void fileChooserByBase64(Object obj, final CompletionHandler<String> handler) {
            FileChooser.get().callback(new FileChooser.Callback() {
                @Override
                public void onOver(String result) {
                    // An empty path from the chooser answers with null fields; otherwise the
                    // chosen file is uploaded.
                    if (TextUtils.isEmpty(result)) {
                        uploadFileAndCallback(null, handler);
                    } else {
                        File file = new File(result);
                        uploadFileAndCallback(file, handler);
                    }
                }
            }).open(MineCheckInfoActivity.this);
        }

        /**
         * Both exit calls only close this activity and report true to the page.
         */
        @JavascriptInterface
        public boolean backToAppHome(Object msg) {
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
