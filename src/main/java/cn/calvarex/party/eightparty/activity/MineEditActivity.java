/*
 * Hosts a profile-editing web page inside the X5 web container and exposes native functions to its
 * scripts through a DSBridge object. Setup runs in two hooks: beforeWebPagePrepare swaps in a
 * custom layout and binds views, then onWebPagePrepared loads the page, registers the bridge and
 * shows a progress dialog until loading reports back. Bridge calls for scanning, photo picking and
 * file choosing open other screens. Their results return through onActivityResult to the matching
 * helper, which then fires the callback the bridge registered. Picked photos and files are
 * uploaded, and the script receives a JSON string with fileName and fileUrl.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Context;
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

public class MineEditActivity extends WebPageX5Activity {

    /**
     * Set by the generated view binding to the layout's debug container; it stays null until
     * ButterKnife.bind runs.
     */
    LinearLayout debugLl;


    @Override
    protected void beforeWebPagePrepare() {
        // The custom layout must be set before binding, because bind looks up debugLl among the
        // views this layout creates and throws if it is absent.
        setCustomLayout(R.layout.activity_dangwu_h5, R.id.container_fl);
        ButterKnife.bind(this);

        // 隐藏debug区域
        debugLl.setVisibility(View.GONE);
    }

    @Override
    protected void onWebPagePrepared() {
        loadUrl("https://h5.example/app/#/party/myinfo");
        addDSBridge(new DSBridge(), null);

        // 进入后显示进度，一旦网页加载完成之后就结束dialog
        showLoadDialogOnEnter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to all three helpers in turn; the scan, photo and file screens opened
        // by the bridge deliver their answers only through this method.
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码
        ScanUtils.handleResult(requestCode, resultCode, data);
        // 照片
        PhotoPicker.handleResult(requestCode, resultCode, data);
        // 文件
        FileChooser.handleResult(this, requestCode, resultCode, data);
    }

    private void showLoadDialogOnEnter() {
        // 展示等待框
        DialogShow.showRoundProcessDialog(this);
        // 设置加载完成后回调监听，加载完成后隐藏等待框
        addOnLoadOverListener(new OnLoadOverListener() {
            @Override
            public void onLoadOver(boolean isSuccess, String message) {
                // The dialog closes only when the reported message is non-empty; isSuccess is not
                // checked, and a null or empty message leaves the dialog showing.
                if (!TextUtils.isEmpty(message)) {
                    DialogShow.closeDialog();
                }
            }
        });
    }

    /**
     * Reports a chosen file to the page. With no file it completes at once with fileName and
     * fileUrl both null. Otherwise it shows an upload spinner, uploads the file, and completes
     * with the name and uploaded path, or a null fileUrl on failure. With a null handler nothing
     * is uploaded.
     */
    private void uploadFileAndCallback(File file, CompletionHandler<String> handler) {
        if (handler != null) {
            // 如果没有选择文件，也执行回调，给H5一个提示
            JSONObject result = new JSONObject();
            if (file == null) {
                result.put("fileName", null);
                result.put("fileUrl", null);
                handler.complete(JSON.toJSONString(result));
                return;
            }

            // 上传文件
            result.put("fileName", file.getName());
            // The spinner is hidden in the upload callback, after the handler completes, on
            // success and failure alike.
            NetLoading.getInstance().show(MineEditActivity.this, "正在上传");
            UploadUtils.INS.startUpload(file, new UploadUtils.UpCompletionCallback() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {// 上传成功
                        // The key passed to the callback is preferred; the response's key field is
                        // read only when that is empty. For key "a.png" the page gets fileUrl
                        // "/a.png".
                        String fileUrl = TextUtils.isEmpty(key) ? response.getString("key") : key;
                        fileUrl = "/" + fileUrl;
                        result.put("fileUrl", fileUrl);
                    } else {// 上传失败
                        // fileName was set before the upload, so on failure the page still gets
                        // the name, paired with a null fileUrl.
                        result.put("fileUrl", null);
                    }
                    // 执行回调
                    handler.complete(JSON.toJSONString(result));
                    NetLoading.getInstance().hide();
                }
            });
        }
    }

    /**
     * Methods called from page script; those taking a CompletionHandler answer asynchronously,
     * while getLoginInfo, backToAppHome and goBack return directly.
     */
    class DSBridge {
        final static String TAG = "DSBridge";


        @JavascriptInterface
        public String getLoginInfo(Object msg) {
            try {
                // Round-trips App.loginInfo through JSON to get an editable object, then adds the
                // username and password saved in the user preferences, which are empty strings
                // when missing.
                JSONObject params = JSON.parseObject(JSON.toJSONString(App.loginInfo));
                SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);

                String username = sharedPreferences.getString("username", "");
                String password = sharedPreferences.getString("password", "");

                params.put("username", username);
                params.put("password", password);

                return JSON.toJSONString(params);
            } catch (Throwable e) {
                e.printStackTrace();
                // Any failure, including serialization, returns a fixed JSON message instead of
                // throwing into the page.
                return "{\"msg\":\"获取失败\"}";
            }
        }

        @JavascriptInterface
        public void customScan(Object msg, final CompletionHandler<String> handler) {
            // The scan result string is passed to the page unchanged, once the scanner answers
            // through onActivityResult.
            ScanUtils.get().callback(new ScanUtils.Callback() {
                @Override
                public void onOver(String result) {
                    if (handler != null) {
                        handler.complete(result);
                    }
                }
            }).open(MineEditActivity.this);
        }

        @JavascriptInterface
        public void saveQRCode(Object msg, final CompletionHandler<String> handler) {
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DangJianYun";
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            // The name is a 14-digit timestamp plus .png, so two saves within the same second
            // share a name.
            String fileName = df.format(new Date()) + ".png";
            // msg is turned into text with String.valueOf, so a null msg is encoded as the text
            // null.
            StringToQRCode.saveQRCode(String.valueOf(msg), dirPath, fileName, new StringToQRCode.SaveCallback() {
                @Override
                public void callback(File file) {
                    if (handler != null) {
                        Map<String, String> result = new HashMap<>();
                        // A null file means saving failed; the page then gets an empty path rather
                        // than a missing key.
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
        public void photoChooserByBase64(Object msg, final CompletionHandler<String> handler) {
            PhotoPicker.get()
                    .size(1)
                    .callback(new PhotoPickerCallback() {
                        @Override
                        public void onPickerOver(List<Photo> photos) {
                            // Cancelling or picking nothing still completes the handler, with null
                            // fileName and fileUrl.
                            if (photos == null || photos.size() == 0) {
                                uploadFileAndCallback(null, handler);
                            } else {
                                File file = new File(photos.get(0).getSourcePath());
                                uploadFileAndCallback(file, handler);
                            }
                        }
                    })
                    .show(MineEditActivity.this);
        }

        @JavascriptInterface
        public void fileChooserByBase64(Object msg, final CompletionHandler<String> handler) {
            FileChooser.get()
                    .callback(new FileChooser.Callback() {
                        @Override
                        public void onOver(String path) {
                            // An empty or null path counts as no selection and is reported the
                            // same way as an empty photo pick.
                            if (TextUtils.isEmpty(path)) {
                                uploadFileAndCallback(null, handler);
                            } else {
                                File file = new File(path);
                                uploadFileAndCallback(file, handler);
                            }
                        }
                    })
                    .open(MineEditActivity.this);
        }

        @JavascriptInterface
        public boolean backToAppHome(Object msg) {
            // Both exits only finish this screen and report true; neither navigates anywhere else.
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
