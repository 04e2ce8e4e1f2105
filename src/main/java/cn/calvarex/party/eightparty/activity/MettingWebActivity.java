/*
 * Shows a meeting page in an embedded web view with its attachment list, and lets the user share
 * it, ask for leave, confirm attendance or sign in by scanning a code. onCreate reads the launch
 * extras, loads the page and starts the attachment request. Each network call runs on a
 * LoadDataThread tagged with a request code; getDataFunction maps that code to an HttpDataService
 * call, and httpHandlerResultData handles the returned JSON under the same code. Clicks arrive
 * through OnClick from the generated view binding. EventBus carries close signals both ways: a
 * Message with what 1009 closes the page, and finish posts one with what 1 when the page was
 * launched with isRush.
 */
package cn.calvarex.party.eightparty.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.adapter.AppendixAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.AppendixBean;
import cn.calvarex.party.eightparty.bean.SigninBean;
import cn.calvarex.party.eightparty.event.UpdateMessageEvent;
import cn.calvarex.party.eightparty.fragment.WebFragment;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.code.Base64;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.dialog.confirm.ConfirmInterface;
import cn.calvarex.party.eightparty.wtsoft.utils.ScanUtils;
import cn.calvarex.party.eightparty.wtsoft.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

import org.json.JSONObject;

public class MettingWebActivity extends BaseActivity {

    LinearLayout llBtn;
    private static final String TAG = "MettingWeb";
    ImageButton topbarRightImg;
    /**
     * Passed to updateRead when attendance is confirmed, while originId is the id used for
     * attachments, confirmation and leave.
     */
    private String nID;
    private String url;
    private String icon;
    private String describe;
    private String topTitle;
    private String newsTitle;
    private String mSigninjson;
    private WebFragment webFragment;
    RecyclerView rlAppendix;
    TextView title;
    TextView topbarRightText;
    TextView topbarClose;
    LinearLayout llTopbarBack;
    private String originId;
    private AppendixAdapter appendixAdapter;
    /**
     * Request codes handed to LoadDataThread; the same value selects the call in getDataFunction
     * and the branch in httpHandlerResultData.
     */
    private static final int INIT_DATA = 20;
    private static final int LEAVE = 21;
    private static final int SIGNIN = 22;
    private static final int COME = 23;
    private static final int UPDATEREAD = 24;
    /**
     * getStringExtra replaces this default with null when the extra is absent, which is why the
     * comparison is written as "message".equals(type).
     */
    private String type = "";    //判断从哪里跳转过来的
    private boolean isRush = false;    //从会议回调过来的参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_metting_web);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Missing string extras come back as null; for example, a null topTitle leaves the title
        // empty.
        nID = getIntent().getStringExtra("nID");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        icon = getIntent().getStringExtra("icon");
        originId = getIntent().getStringExtra("originId");
        describe = getIntent().getStringExtra("describe");
        topTitle = getIntent().getStringExtra("topTitle");
        newsTitle = getIntent().getStringExtra("newsTitle");
        // nShared defaults to 0, so the share button shows unless the caller passes exactly 2.
        // isShowBtn defaults to true, so the button row then depends only on the server status.
        nShared = getIntent().getIntExtra("nShared", 0);
        isRush = getIntent().getBooleanExtra("isRush", false);
        showClose = getIntent().getBooleanExtra("showClose" ,false);
        isShowBtn = getIntent().getBooleanExtra("isShowBtn" ,true);
        //默认显示关闭按钮
        topbarClose.setVisibility(View.VISIBLE);
        title.setText(topTitle);
        title.setVisibility(View.VISIBLE);
        if (nShared != 2) {
            topbarRightImg.setVisibility(View.VISIBLE);
            topbarRightImg.setBackgroundResource(R.drawable.ic_share);
        }
        // The WebFragment is declared in the layout, so it already exists after setContentView and
        // can load the page here.
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.index_image_webview);
        Log.d(TAG, "---url---" + url);
        webFragment.loadUrl(url);
        // The dialog stays up until httpHandlerResultData closes it when the attachment result
        // arrives.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    private int nShared;
    private boolean showClose;
    private boolean isShowBtn;

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case INIT_DATA:
                return HttpDataService.getMeetingAttach(originId);
            case SIGNIN:
                // signinBean must already hold the parsed scan result; the scan callback in
                // OnClick sets it before starting this request.
                return HttpDataService.signIn(signinBean.nId + "");
            case COME:
                return HttpDataService.confirmMeeting(originId);

            case UPDATEREAD:
                return HttpDataService.updateRead(nID);
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject resultContent) {
        super.httpHandlerResultData(msg, resultContent);
        DialogShow.closeDialog();
        switch (msg.what) {
            case INIT_DATA:
                String s = resultContent.toString();
                // The whole response is serialized again and mapped onto AppendixBean with Gson,
                // so the response field names must match the bean's.
                AppendixBean appendixBean = new Gson().fromJson(s, AppendixBean.class);
                // The button row shows only when nStatus is 0 and the caller allowed buttons;
                // nStatus 1, or isShowBtn false, hides it.
                if (appendixBean.nStatus == 0 && isShowBtn) {
                    llBtn.setVisibility(View.VISIBLE);
                } else {
                    llBtn.setVisibility(View.GONE);
                }
                // Each item click opens that attachment's vcUrl with ACTION_VIEW, leaving the
                // choice of viewer to the system.
                appendixAdapter = new AppendixAdapter(appendixBean.object);
                rlAppendix.setLayoutManager(new LinearLayoutManager(this));
                rlAppendix.setAdapter(appendixAdapter);
                appendixAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Uri uri = Uri.parse(appendixBean.object.get(position).vcUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
                break;
            case SIGNIN:
                ToastUtils.show(resultContent.optString("vcResult"));
                break;
            case COME:
                if ("message".equals(type)) {
                    EventBus.getDefault().post(new UpdateMessageEvent());
                }
                // The server's vcResult text is shown long and centered, and the page then closes;
                // the toast stays on screen after the activity is gone.
                Toast toast = Toast.makeText(MettingWebActivity.this, resultContent.optString("vcResult"), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
                break;
        }
    }
    //事件监听
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message msg) {
        if (msg.what == 1009) {
         finish();
        }
    }
    @Override
    public void finish() {
        // Every call to finish, from buttons, the back key or events, passes here, so the caller
        // always gets RESULT_OK with the launching intent.
        setResult(Activity.RESULT_OK, getIntent());
        if(isRush){
            Message message =Message.obtain();
            // This Message also reaches this activity's own onEvent while it is still registered,
            // but what 1 does not match 1009, so it does not re-enter finish.
            message.what = 1;
            EventBus.getDefault().post(message);
        }
        super.finish();
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_back:
                //党费交纳
                if (topTitle != null && !topTitle.equals("") && topTitle.equals("党费交纳")) {

                    finish();
                } else {
                    // Otherwise back walks the WebView history and closes the page only when there
                    // is nothing left to go back to.
                    if (webFragment.getWebView().canGoBack()) {
                        webFragment.getWebView().goBack();
                    } else {
                        finish();
                    }
                }

                break;
            case R.id.topbar_close:
                finish();
                break;
            case R.id.topbar_right_img:
                // The share uses newsTitle, not the toolbar title, as its heading and describe as
                // its body text.
                showShare(icon, url, newsTitle, describe);

                break;
            case R.id.tv_leave:
                Intent intent = new Intent(this, LeaveActivity.class);
                // LeaveActivity receives the meeting id under the lowercase key "nid".
                intent.putExtra("nid", originId);
                startActivity(intent);
                break;
            case R.id.tv_come:
                confirmAction("确认参会？", "确定", "取消", new ConfirmInterface() {
                    @Override
                    public void onOkButton() {
                        DialogShow.showRoundProcessDialog(MettingWebActivity.this);
                        // Both requests start at once on separate threads, so their completion
                        // order is not fixed; only the COME result toasts and closes the page.
                        new Thread(new LoadDataThread(UPDATEREAD)).start();
                        new Thread(new LoadDataThread(COME)).start();
                    }

                    @Override
                    public void onCancelButton() {
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });

                break;
            case R.id.tv_singin:
                ScanUtils.get()
                        .callback(new ScanUtils.Callback() {
                            @Override
                            public void onOver(String content) {
                                // An empty scan result is ignored without any message.
                                if (!TextUtils.isEmpty(content)) {
                                    try {
                                        // The scanned text is Base64 wrapping JSON for SigninBean;
                                        // a failure in either decoding or parsing lands in the
                                        // catch and shows a format-error toast instead of sending
                                        // the request.
                                        String data = new String(Base64.decode(content));
                                        signinBean = new Gson().fromJson(data, SigninBean.class);
                                        DialogShow.showRoundProcessDialog(MettingWebActivity.this);
                                        new Thread(new LoadDataThread(SIGNIN)).start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.show("二维码格式有误");
                                    }
                                }
                            }
                        })
                        .open(MettingWebActivity.this);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            //党费交纳
            if (topTitle != null && !topTitle.equals("") && topTitle.equals("党费交纳")) {
                finish();
            } else {
                if (webFragment.getWebView().canGoBack()) {
                    webFragment.getWebView().goBack();
                } else {
                    finish();
                }
            }
            return true;
        }
        return false;
    }

    public void imageShare(String imgurl, int shareType) {
        Log.e("imgurl---", imgurl);

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imgurl);

        WXMediaMessage msg = new WXMediaMessage(imgObj);
        Bitmap bmp = BitmapFactory.decodeFile(imgurl);
        // The thumbnail is a 150x150 scaled copy. The full bitmap is recycled only after scaling,
        // because createScaledBitmap reads from it.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        msg.setThumbImage(thumbBmp);
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // shareType 0 sends to a chat session; any other value, such as 1, posts to the timeline.
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        App.mWxApi.sendReq(req);
    }

    /**
     * The same url serves as the title link, content link and site link, and icon is passed as an
     * image URL.
     */
    private void showShare(String icon, String url, String title, String text) {
        Log.e("wsj--icon:", icon);
        Log.e("wsj--url:", url);
        Log.e("wsj--title:", title);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);

        oks.setText(text);
        oks.setUrl(url);
        oks.setImageUrl(icon);
        oks.setSite(url);
        oks.setSiteUrl(url);
        oks.show(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so ScanUtils can deliver the scanned text to the callback set in
        // OnClick.
        ScanUtils.handleResult(requestCode, resultCode, data);
    }

    /**
     * Written by the scan callback and read later by the SIGNIN worker thread in getDataFunction.
     */
    private SigninBean signinBean;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering Message events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
