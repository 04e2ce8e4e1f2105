/*
 * Hosts a web page inside an X5 web fragment and connects it to native features through a DSBridge
 * object. Once the base class reports the page prepared, initData loads the page, registers the
 * bridge and shows a progress dialog that a load-over listener closes. A SwitchRoleEvent from
 * EventBus runs initData again. Bridge calls from the page (scan, photo or file pick, QR save)
 * open helper screens whose results come back through onActivityResult; the helpers' callbacks
 * answer the page through a CompletionHandler. SMS send and verify requests travel as the what
 * codes GET_CODE and CONFIRM through getDataFunction and back into httpHandlerResultData.
 */
package cn.calvarex.party.eightparty.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.event.SwitchRoleEvent;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.StringToQRCode;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.wtsoft.dialog.NetLoading;
import cn.calvarex.party.eightparty.wtsoft.photopicker.dialog.PhotoPicker;
import cn.calvarex.party.eightparty.wtsoft.photopicker.interfaces.PhotoPickerCallback;
import cn.calvarex.party.eightparty.wtsoft.photopicker.model.Photo;
import cn.calvarex.party.eightparty.wtsoft.utils.CountDown;
import cn.calvarex.party.eightparty.wtsoft.utils.DangwuCodeUtils;
import cn.calvarex.party.eightparty.wtsoft.utils.FileChooser;
import cn.calvarex.party.eightparty.wtsoft.utils.ScanUtils;
import cn.calvarex.party.eightparty.wtsoft.utils.ToastUtils;
import cn.calvarex.party.eightparty.wtsoft.utils.UploadUtils;
import cn.calvarex.party.eightparty.wtsoft.web.interfaces.OnLoadOverListener;
import cn.calvarex.party.eightparty.wtsoft.web.x5webf.WebPageX5Fragment;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class IntegralFragment extends WebPageX5Fragment {

    /**
     * Request codes: getDataFunction maps each one to an HttpDataService call, and
     * httpHandlerResultData reads it back from msg.what.
     */
    private static final int GET_CODE = 1;
    private static final int CONFIRM = 2;

    /**
     * The status-bar spacer view looked up in onWebPagePrepared and handed to initImmersionBar.
     */
    View view;
    /**
     * Both panels are found in onWebPagePrepared; hiding llConfirmNumView and showing container_fl
     * happens there and again after a successful CONFIRM.
     */
    FrameLayout container_fl;
    LinearLayout llConfirmNumView;
    /**
     * Read without null checks by the GET_CODE and CONFIRM paths, so both must point to live views
     * before those requests run.
     */
    TextView getCodeTv;
    EditText codeEt;

    private static final String TAG = "DangWuH5";

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The isRegistered guard stops a second register call for the same subscriber, which
        // EventBus rejects, when the view is created again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops switchRole from reloading a page whose view is already gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void beforeWebPagePrepare() {
        // Supplies the custom layout and the id of its web container before the page is set up;
        // onWebPagePrepared later finds views in this layout through useContentView.
        setCustomLayout(R.layout.activity_dangwu_h5, R.id.container_fl);
    }

    /**
     * 监听角色切换
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void switchRole(SwitchRoleEvent event) {
        // Runs on the main thread, as the annotation asks, because initData touches the web view
        // and shows a dialog.
        initData();
    }

    private void initData() {
        Log.d(TAG, "----onWebPagePrepared---" + System.currentTimeMillis());

        // Each call loads the page again, passes a new DSBridge instance to addDSBridge, and opens
        // the loading dialog.
        loadUrl("https://integral.example/partyIntegral/");

        addDSBridge(new DSBridge(), null);

        showLoadDialogOnEnter();
    }

    @Override
    protected void onWebPagePrepared() {

        initData();

        // These lookups come after initData, so the page has already begun loading when the panels
        // are switched.
        llConfirmNumView = useContentView.findViewById(R.id.llConfirmNumView);
        container_fl = useContentView.findViewById(R.id.container_fl);

        llConfirmNumView.setVisibility(View.GONE);
        container_fl.setVisibility(View.VISIBLE);

        view = useContentView.findViewById(R.id.view);
        initImmersionBar(view);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object extra) {
        // CONFIRM reads codeEt when the request is built, so the code the user typed at that
        // moment is what gets verified. Any other code falls through to the base class.
        switch (what) {
            case GET_CODE:
                return HttpDataService.sendSMSParty();
            case CONFIRM:
                return HttpDataService.verifySMSParty(codeEt.getText().toString());
            default:
                return super.getDataFunction(what, arg1, arg2, extra);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject resultJson) {
        // The dialog is closed before any branch runs. DialogShow.closeDialog is the same call the
        // load-over listener makes.
        DialogShow.closeDialog();
        switch (msg.what) {
            case GET_CODE:
                try {
                    // nRes equal to 1 means success. For example, a reply of nRes 0 with a vcRes
                    // text shows that text as a toast instead of starting the countdown.
                    if (resultJson.getInt("nRes") == 1) {
                        CountDown.with(getCodeTv).start();
                        KeyboardUtils.showSoftInput(codeEt);
                    } else {
                        ToastUtils.show(resultJson.getString("vcRes"));
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    ToastUtils.show("验证码发送失败");
                }
                break;
            case CONFIRM:
                try {
                    if (resultJson.getInt("nRes") == 1) {// 确认成功
                        // The verify time is stored before the web container is shown.
                        DangwuCodeUtils.updateLastVerifyTime(getActivity());

                        llConfirmNumView.setVisibility(View.GONE);
                        container_fl.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(resultJson.getString("vcRes"));
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    ToastUtils.show("验证码验证失败");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to all three helpers in turn. This is the only path by which the scan,
        // photo and file screens opened from DSBridge get their answers.
        ScanUtils.handleResult(requestCode, resultCode, data);

        PhotoPicker.handleResult(requestCode, resultCode, data);

        FileChooser.handleResult(getActivity(), requestCode, resultCode, data);
    }

    private void showLoadDialogOnEnter() {
        // The dialog stays up until the first load-over report, whether that load succeeded or
        // failed.
        DialogShow.showRoundProcessDialog(getActivity());
        addOnLoadOverListener(new OnLoadOverListener() {
            @Override
            public void onLoadOver(boolean isSuccess, String msg) {
                DialogShow.closeDialog();
            }
        });
    }

    /**
     * Answers the page with a JSON string holding fileName and fileUrl. If the handler is null,
     * nothing is uploaded at all. Example: file a.png, empty keyOld and response key abc give
     * {"fileName":"a.png","fileUrl":"/abc"}.
     */
    private void uploadFileAndCallback(final File file, final CompletionHandler<String> handler) {
        if (handler == null) return;
        final com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
        if (file == null) {
            // fastjson leaves out null values by default, so the page receives {} when no file was
            // picked.
            result.put("fileName", null);
            result.put("fileUrl", null);
            handler.complete(JSON.toJSONString(result));
        } else {
            result.put("fileName", file.getName());
            // The loading indicator is hidden only inside the upload callback, after the handler
            // has been answered.
            NetLoading.getInstance().show(getActivity(), "正在上传");
            UploadUtils.INS.startUpload(file, new UploadUtils.UpCompletionCallback() {
                @Override
                public void complete(String keyOld, ResponseInfo info, com.alibaba.fastjson.JSONObject response) {
                    if (info.isOK()) {
                        // A non-empty keyOld wins over the server's key, and a slash is prefixed
                        // either way. On a failed upload only fileName reaches the page.
                        String key = "/" + (TextUtils.isEmpty(keyOld) ? response.getString("key") : keyOld);
                        result.put("fileUrl", key);
                    } else {
                        result.put("fileUrl", null);
                    }
                    handler.complete(JSON.toJSONString(result));
                    NetLoading.getInstance().hide();
                }
            });
        }
    }

    /**
     * Steps back through the web view's history first. Only when there is nothing to go back to
     * does it call onBackSuper, and any exception from that call is printed and swallowed.
     */
    public void onBack(Callable onBackSuper) {
        if (tWebView.canGoBack()) {
            tWebView.goBack();
        } else {
            try {
                onBackSuper.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class DSBridge {
        static final String TAG = "DSBridge";

        @JavascriptInterface
        public String getLoginInfo(Object args) {
            Log.d(TAG, "---H5调用原生信息---");
            // This default is returned whenever the try block throws. For example, with no login
            // info, toJSONString gives "null", parseObject returns null, and the put calls throw.
            String loginInfo = "{\"msg\":\"获取失败\"}";
            try {
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(JSON.toJSONString(App.getInstance().getLoginInfo()));
                //账号 密码
                SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                json.put("username", sp.getString("username", ""));
                json.put("password", sp.getString("password", ""));

                loginInfo = JSON.toJSONString(json);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return loginInfo;
        }

        @JavascriptInterface
        public void customScan(Object msg, final CompletionHandler<String> handler) {
            // The scan result string is passed on unchanged. The null check keeps calls made
            // without a handler from throwing.
            ScanUtils.get()
                    .callback(new ScanUtils.Callback() {
                        @Override
                        public void onOver(String result) {
                            if (handler != null) {
                                handler.complete(result);
                            }
                        }
                    })
                    .open(getActivity());
        }

        @JavascriptInterface
        public void saveQRCode(Object msg, final CompletionHandler<String> handler) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/DangJianYun";
            // The file name is the current time to the second plus .png, so two saves within the
            // same second get the same name.
            String name = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date()) + ".png";

            // String.valueOf turns a null msg into the text "null". The page gets msg plus the
            // file path, or an empty path when qrcodeFile is null.
            StringToQRCode.saveQRCode(String.valueOf(msg), path, name, new StringToQRCode.SaveCallback() {
                @Override
                public void callback(File qrcodeFile) {
                    if (handler != null) {
                        Map<String, String> result = new HashMap<>();
                        if (qrcodeFile == null) {
                            result.put("msg", "保存失败");
                            result.put("path", "");
                        } else {
                            result.put("msg", "保存成功");
                            result.put("path", qrcodeFile.getPath());
                        }
                        handler.complete(JSON.toJSONString(result));
                    }
                }
            });
        }

        @JavascriptInterface
        public void photoChooserByBase64(Object args, final CompletionHandler<String> handler) {
            // size(1) limits the pick to one photo. A null or empty list goes through the upload
            // helper with a null file, so the page still gets an answer.
            PhotoPicker.get()
                    .size(1)
                    .callback(new PhotoPickerCallback() {
                        @Override
                        public void onPickerOver(List<Photo> photoList) {
                            if (photoList == null || photoList.size() == 0) {
                                uploadFileAndCallback(null, handler);
                            } else {
                                File file = new File(photoList.get(0).getSourcePath());
                                uploadFileAndCallback(file, handler);
                            }
                        }
                    })
                    .show(getActivity());
        }

        @JavascriptInterface
        public void fileChooserByBase64(Object args, final CompletionHandler<String> handler) {
            // An empty or null path counts as no file, and the page still gets an answer.
            FileChooser.get()
                    .callback(new FileChooser.Callback() {
                        @Override
                        public void onOver(String filePath) {
                            if (TextUtils.isEmpty(filePath)) {
                                uploadFileAndCallback(null, handler);
                            } else {
                                File file = new File(filePath);
                                uploadFileAndCallback(file, handler);
                            }
                        }
                    })
                    .open(getActivity());
        }

        @JavascriptInterface
        public boolean backToAppHome(Object msg) {
            // Always returns true and takes no action.
            return true;
        }
    }

}
