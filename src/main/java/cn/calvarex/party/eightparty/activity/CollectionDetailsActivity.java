/*
 * Shows one collected article in an embedded web fragment and lets the user share it or toggle its
 * collected state. The URL, article id, title, description and image path come from the launching
 * intent. Share targets are picked from a bottom dialog and sent through OnekeyShare. Toggling
 * sends a collect request on a background thread, and the check box is flipped and a
 * CollectionEvent posted on EventBus only when the server replies with NRES 0. The box thus
 * reflects the last state the server accepted, and that state decides which value the next request
 * sends.
 */
package cn.calvarex.party.eightparty.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.event.CollectionEvent;
import cn.calvarex.party.eightparty.fragment.WebFragment;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.CustomLayoutDialog;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.wtsoft.utils.ToastUtils;

import com.blankj.utilcode.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class CollectionDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.topbar_left_img)
    ImageButton topbarLeftImg;
    @BindView(R.id.topbar_left_text)
    TextView topbarLeftText;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.rlCollection)
    RelativeLayout rlCollection;
    @BindView(R.id.cbCollection)
    CheckBox cbCollection;
    /**
     * Built once in initShareDialog. Its four buttons report back to this activity's onClick.
     */
    private CustomLayoutDialog shareDialog;

    private String webUrl;
    /**
     * Set to -1 when the intent has no articleId, in which case the request sends the text "-1".
     */
    private int articleId;
    private String vcTitle;
    private String vcDescribe;
    private String vcPath;
    private static final int COLLECTION = 0;
    WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_details);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

        webUrl = getIntent().getStringExtra("webUrl");
        articleId = getIntent().getIntExtra("articleId", -1);
        vcTitle = getIntent().getStringExtra("vcTitle");
        vcDescribe = getIntent().getStringExtra("vcDescribe");
        vcPath = getIntent().getStringExtra("vcPath");

        title.setText("我的收藏");
        title.setVisibility(View.VISIBLE);
        topbarLeftImg.setImageResource(R.drawable.icon_back);
        topbarLeftImg.setVisibility(View.VISIBLE);

        // The fragment is declared in the layout under answer_statistics_webview, so it exists
        // after setContentView and can load the URL right away.
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.answer_statistics_webview);
        webFragment.loadUrl(webUrl);
    }

    private void initData() {
        initShareDialog();
    }

    /**
     * The dialog slides in at the bottom at full width. Its cancel button and three share buttons
     * use this activity as their listener, so their clicks reach the same onClick as the top
     * bar's.
     */
    private void initShareDialog() {
        View contentView = View.inflate(this, R.layout.dialog_share, null);
        shareDialog = new CustomLayoutDialog(this, R.style.DialogTheme, contentView);
        shareDialog.setWindowAnimations(R.style.dialog_translation_animations);
        shareDialog.setDialogGravity(Gravity.BOTTOM);
        shareDialog.setDialogWidthMATCH_PARENT();

        shareDialog.getLayoutView().findViewById(R.id.tvCancel).setOnClickListener(this);
        shareDialog.getLayoutView().findViewById(R.id.tvShareQQ).setOnClickListener(this);
        shareDialog.getLayoutView().findViewById(R.id.ivShareWechat).setOnClickListener(this);
        shareDialog.getLayoutView().findViewById(R.id.tvShareWechatMoments).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                shareDialog.cancel();
                break;
            case R.id.tvShareQQ:
                showShare(QQ.NAME);
                break;
            case R.id.ivShareWechat:
                showShare(Wechat.NAME);
                break;
            case R.id.tvShareWechatMoments:
                showShare(WechatMoments.NAME);
                break;
            case R.id.topbar_left_img:
                finish();
                break;
            case R.id.rlShare:
                shareDialog.show();
                break;
            case R.id.rlCollection:
                // A progress dialog is shown here and closed in httpHandlerResultData when the
                // reply arrives.
                DialogShow.showRoundProcessDialog(this);
                LoadDataThread requestData = new LoadDataThread(COLLECTION);
                new Thread(requestData).start();
                break;
        }
    }

    /**
     * Shares only when the intent supplied a URL. Missing fields are filled in place and stay
     * filled for later shares: a null image path becomes an empty string, an empty title becomes
     * the app name, and an empty description becomes "来自" + app name + "的分享", so an app named X
     * gives "来自X的分享". The URL is used as the title link, the page link and the site link, and
     * setPlatform names the chosen platform.
     */
    private void showShare(String platform) {
        if (!TextUtils.isEmpty(webUrl)) {
            if (vcPath == null) vcPath = "";
            String appName = AppUtils.getAppName();
            if (TextUtils.isEmpty(vcTitle))vcTitle = appName;
            if (TextUtils.isEmpty(vcDescribe))vcDescribe = "来自"+appName+"的分享";
            OnekeyShare onekeyShare = new OnekeyShare();
            onekeyShare.disableSSOWhenAuthorize();
            onekeyShare.setTitle(vcTitle);
            onekeyShare.setTitleUrl(webUrl); // 标题的超链接
            onekeyShare.setText(vcDescribe);
            onekeyShare.setUrl(webUrl);
            onekeyShare.setImageUrl(vcPath);
            onekeyShare.setSite(webUrl);
            onekeyShare.setSiteUrl(webUrl);
            onekeyShare.setPlatform(platform);
            onekeyShare.show(CollectionDetailsActivity.this);
        } else {
            ToastUtils.show("分享失败，分享链接无效");
        }
    }


    @Override
    protected Map<String, JSONObject> getDataFunction(int msgWhat, int itemCount, int newPage, Object userID) {
        return HttpDataService.collect(articleId+"", cbCollection.isChecked()?"0":"1");
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        DialogShow.closeDialog();
        int nres = result.optInt(HttpConstants.ReturnResult.NRES);
        if (nres == 0)  {
            EventBus.getDefault().post(new CollectionEvent());
            cbCollection.setChecked(!cbCollection.isChecked());//改变选择状态
            cbCollection.setText(cbCollection.isChecked()?"已收藏":"收藏");
        }
    }
}
