/*
 * Hosts the party-affairs web page in an X5 web view and exposes native features to its JavaScript
 * through a DSBridge object. The page can read login details, scan a code, save a QR image to
 * external storage, and pick a photo or file that is uploaded to Qiniu, getting a JSON string back
 * through the bridge's CompletionHandler. Activity results are forwarded to the scan, photo and
 * file helpers so their callbacks can fire. A progress dialog shown on entry closes once the page
 * reports a load-over message.
 */
package cn.calvarex.party.eightparty.wtsoft.dangwu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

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

public class DangwuH5Activity extends WebPageX5Activity {


    @Override
    protected void beforeWebPagePrepare() {
        // The custom layout has to be set before ButterKnife.bind so the container views exist.
        setCustomLayout(R.layout.activity_dangwu_h5, R.id.container_fl);
        ButterKnife.bind(this);
    }

    @Override
    protected void onWebPagePrepared() {
        // Loads the fixed page address and then registers the bridge and the loading dialog.
        loadUrl("http://203.0.113.215:9522");
        addDSBridge(new DSBridge(), null);
        showLoadDialogOnEnter();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each helper receives every activity result and its callback answers the pending bridge
        // call. All three are called, since any one of them may own the request.
        ScanUtils.handleResult(requestCode, resultCode, data);
        PhotoPicker.handleResult(requestCode, resultCode, data);
        FileChooser.handleResult(this, requestCode, resultCode, data);
    }


    private void showLoadDialogOnEnter() {
        DialogShow.showRoundProcessDialog(this);
        addOnLoadOverListener(new OnLoadOverListener() {
            @Override
            public void onLoadOver(boolean success, String msg) {
                // The dialog closes only when the load-over message is non-empty, whatever the
                // success flag says.
                if (!TextUtils.isEmpty(msg)) {
                    DialogShow.closeDialog();
                }
            }
        });
    }

    private void uploadFileAndCallback(File file, final CompletionHandler<String> handler) {
        // With no handler there is nobody to answer, so no upload is attempted.
        if (handler == null) {
            return;
        }
        final JSONObject result = new JSONObject();
        // When nothing was chosen the page gets {fileName: null, fileUrl: null} at once, with no
        // upload.
        if (file == null) {
            result.put("fileName", null);
            result.put("fileUrl", null);
            handler.complete(JSON.toJSONString(result));
        } else {
            result.put("fileName", file.getName());
            // The loading overlay stays up until the upload callback runs and hides it.
            NetLoading.getInstance().show(DangwuH5Activity.this, "正在上传");
            UploadUtils.INS.startUpload(file, new UploadUtils.UpCompletionCallback() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        // The URL is the upload key with a leading slash; for example, key
                        // "abc.png" gives "/abc.png". An empty key falls back to the "key" field
                        // of the response body.
                        String fileUrl = "/" + (!TextUtils.isEmpty(key) ? key : response.getString("key"));
                        result.put("fileUrl", fileUrl);
                    } else {
                        result.put("fileUrl", null);
                    }
                    // fileName is always filled here, and fileUrl is null when the upload failed.
                    handler.complete(JSON.toJSONString(result));
                    NetLoading.getInstance().hide();
                }
            });
        }
    }


    class DSBridge {

        static final String TAG = "DSBridge";

        /**
         * 获取登录信息（包括用户名和密码）
         */
        @JavascriptInterface
        public String getLoginInfo(Object msg) {
            try {
                // App.loginInfo is round-tripped through JSON to get a mutable object. Username
                // and password are then read from the "user" preferences, defaulting to empty
                // strings.
                JSONObject loginInfo = JSON.parseObject(JSON.toJSONString(App.loginInfo));
                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                loginInfo.put("username", sp.getString("username", ""));
                loginInfo.put("password", sp.getString("password", ""));
                return JSON.toJSONString(loginInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Any failure during serialisation or the preferences read returns this fixed JSON
            // message instead of throwing into the page.
            return "{\"msg\":\"获取失败\"}";
        }


        /**
         * 自定义的高级扫描功能
         */
        @JavascriptInterface
        public void customScan(Object msg, final CompletionHandler<String> handler) {
            // The scan result string is passed to the page unchanged; a null handler ignores it.
            ScanUtils.get().callback(new ScanUtils.Callback() {
                @Override
                public void onOver(String result) {
                    if (handler != null)
                        handler.complete(result);
                }
            }).open(DangwuH5Activity.this);
        }

        /**
         * 保存二维码到SD卡下的DangJianYun文件夹
         */
        @JavascriptInterface
        public void saveQRCode(Object msg, final CompletionHandler<String> handler) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String sonPath = "/DangJianYun";
            // The name is a fourteen-digit timestamp from year to second plus ".png", so two saves
            // in the same second share a name.
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
            // String.valueOf turns a null msg into the text "null", which is then encoded.
            StringToQRCode.saveQRCode(String.valueOf(msg), rootPath + sonPath, fileName, new StringToQRCode.SaveCallback() {
                @Override
                public void callback(File file) {
                    if (handler != null){
                        Map<String,String> result = new HashMap<>();
                        // A null file means the save failed, and the page then gets an empty path
                        // with the failure message.
                        if (file == null){
                            result.put("msg","保存失败");
                            result.put("path","");
                        }else {
                            result.put("msg","保存成功");
                            result.put("path",file.getPath());
                        }
                        handler.complete(JSON.toJSONString(result));
                    }
                }
            });
        }

        /**
         * 选择图片并上传（返回文件名和文件地址）
         */
        @JavascriptInterface
        public void photoChooserByBase64(Object msg, final CompletionHandler<String> handler) {
            // size(1) limits the picker to one photo, and only the first returned photo is
            // uploaded.
            PhotoPicker.get().size(1).callback(new PhotoPickerCallback() {
                @Override
                public void onPickerOver(List<Photo> photos) {
                    // A null or empty list still answers the page, with null file fields.
                    if (photos == null || photos.size() == 0) {
                        //没有选择图片
                        uploadFileAndCallback(null, handler);
                    } else {
                        //上传文件
                        File file = new File(photos.get(0).getSourcePath());
                        uploadFileAndCallback(file, handler);
                    }
                }
            }).show(DangwuH5Activity.this);
        }


        @JavascriptInterface
        public void fileChooserByBase64(Object msg, final CompletionHandler<String> handler) {
            // Works like the photo chooser but takes a file path, and an empty path counts as no
            // selection.
            FileChooser.get().callback(new FileChooser.Callback() {
                @Override
                public void onOver(String filePath) {
                    if (TextUtils.isEmpty(filePath)) {
                        //没有选择文件
                        uploadFileAndCallback(null, handler);
                    } else {
                        File file = new File(filePath);
                        //上传文件
                        uploadFileAndCallback(file, handler);
                    }
                }
            }).open(DangwuH5Activity.this);
        }

        /**
         * 关闭H5界面
         */
        @JavascriptInterface
        public boolean backToAppHome(Object msg) {
            // Closes the activity and returns true to the page so the call completes
            // synchronously.
            finish();
            return true;
        }


    }
}
