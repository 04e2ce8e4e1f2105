/*
 * Runs the app's main tabbed screen, but only after the stored login flag is found; otherwise it
 * hands off to LoginInActivity and stops. Up to five fragments share one frame layout. Each is
 * created once, then hidden and shown instead of replaced, and bottom-bar taps, EventBus messages
 * and startup all switch tabs through showFragment. Network work pairs request codes:
 * getDataFunction maps a code to a HttpDataService call, and httpHandlerResultData handles the
 * returned JSON for the same code. A scanned QR code is decoded in onActivityResult into
 * signinBean, which the SIGNIN request then reads.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.SigninBean;
import cn.calvarex.party.eightparty.fragment.DangwuH5Fragment;
import cn.calvarex.party.eightparty.fragment.HomeFragment;
import cn.calvarex.party.eightparty.fragment.IntegralFragment;
import cn.calvarex.party.eightparty.fragment.LoginFragment;
import cn.calvarex.party.eightparty.fragment.MineFragment;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.CrashHandler;
import cn.calvarex.party.eightparty.utils.SoftKeyboardUtil;
import cn.calvarex.party.eightparty.utils.code.Base64;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.dialog.confirm.ConfirmInterface;
import cn.calvarex.party.eightparty.wtsoft.photopicker.dialog.PhotoPicker;
import cn.calvarex.party.eightparty.wtsoft.utils.FileChooser;
import cn.calvarex.party.eightparty.wtsoft.utils.ToastUtils;
import cn.calvarex.party.eightparty.wtsoft.utils.ScanUtils;
import cn.calvarex.party.eightparty.wtsoft.utils.permission.PermissionCallback;
import cn.calvarex.party.eightparty.wtsoft.utils.permission.PermissionUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.barlibrary.ImmersionBar;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private static final String TAG = "Main";
    /**
     * Tab codes passed to showFragment; LOGINNUM has no bottom-bar row, so switching to it leaves
     * the previous tab's highlight in place.
     */
    private static final int HOMENUM = 1;
    private static final int INTERACTNUM = 2;
    private static final int ABOUTUSNUM = 3;
    private static final int MINENUM = 4;
    private static final int LOGINNUM = 5;
    /**
     * Assigned by MainActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set back to
     * null by its unbind.
     */
    FrameLayout mainFramelayout;
    ImageView bottomHomeImage;
    TextView bottomHomeText;
    RelativeLayout bottomHomeLayout;
    TextView bottomInteractText;
    RelativeLayout bottomInteractLayout;
    TextView bottomStageText;
    RelativeLayout bottomStageLayout;
    TextView bottomMineText;
    RelativeLayout bottomMineLayout;
    LinearLayout mainBottombar;
    public ImmersionBar mImmersionBar;


    /**
     * Request codes shared by getDataFunction and httpHandlerResultData; each code must be handled
     * the same way in both.
     */
    private static final int STARTIMAGENAME = 102;
    private static final int GETLOGIN = 103;
    private static final int SIGNIN = 6;

    /**
     * Each fragment is created on its first show and reused afterwards; null means it was never
     * added, which hideFragment and onBackPressed rely on.
     */
    private HomeFragment mHomeFragment;
    private IntegralFragment mIntegralFragment;
    private DangwuH5Fragment mDangwuH5Fragment;
    private MineFragment mMineFragment;
    private LoginFragment mLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The stored login flag decides entry: without it the user is sent to the login screen
        // instead, and nothing else here runs.
        boolean loginStatus = getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("loginStatus", false);
        if (!loginStatus) {
            Intent intent = new Intent(this, LoginInActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        Glide.with(this)
                .load("df")
                .into(500, 500);
        // Must run before anything that reads the bound fields, such as the keyboard listener
        // below that toggles mainBottombar.
        ButterKnife.bind(this);
        // Set true here and false in onDestroy, so it is true only while this activity has passed
        // the login check and not yet been destroyed.
        App.mainStart = true;
        // Paired with unregister in onDestroy; onEvent receives posted Message objects only while
        // registered.
        EventBus.getDefault().register(this);
        //沉浸式设置
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        // All fragment fields are still null here, so this adds a new HomeFragment and highlights
        // the home tab.
        showFragment(HOMENUM);
        requestPermissions();
        initializeBottom(R.id.bottom_home_layout);
        //软键盘监听，键盘弹出时隐藏底栏
        SoftKeyboardUtil.observeSoftKeyboard(MainActivity.this, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                if (visible) {
                    if (mainBottombar.getVisibility() == View.VISIBLE) {
                        mainBottombar.setVisibility(View.GONE);
                    }
                } else {
                    if (mainBottombar.getVisibility() == View.GONE) {
                        mainBottombar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // nMsgId is forwarded as nID to every target, and also as originId for the leave and
        // meeting cases.
        String type = getIntent().getStringExtra("vcType");
        String nid = getIntent().getStringExtra("nMsgId");
        // The isEmpty check also guards against a null type, since a switch on a null String
        // throws; an unmatched type opens nothing and leaves the home tab showing.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "审核通知":
                    Intent intent = new Intent(this, AuditingActivity.class);
                    intent.putExtra("nID", nid);
                    startActivity(intent);
                    break;
                case "请假通知":
                    Intent intent1 = new Intent(this, LeaveAuditingActivity.class);
                    intent1.putExtra("nID", nid);
                    intent1.putExtra("originId", nid);
                    startActivity(intent1);
                    break;
                case "会议通知":
                    Intent intent2 = new Intent(this, MettingWebActivity.class);
                    // The meeting page URL is the MEETING_WEB base with the message id appended
                    // directly.
                    intent2.putExtra("url", HttpConstants.MEETING_WEB + nid);
                    intent2.putExtra("nID", nid);
                    intent2.putExtra("originId", nid);
                    intent2.putExtra("isRush", true);
                    intent2.putExtra("topTitle", "三会一课");
                    intent2.putExtra("nShared", 2);
                    startActivity(intent2);
                    break;
            }
        }
        MobSDK.init(this);
        MobSDK.submitPolicyGrantResult(true, null);
        //X5内核初始化
        initX5Environment();
        //x5内核预下载
        TbsDownloader.needDownload(getApplicationContext(), false);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashHandler.getInstance().init();
    }

    private void initX5Environment() {
        // 环境预加载
        QbSdk.initX5Environment(this, null);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case STARTIMAGENAME:
                return HttpDataService.startphoto();
            case SIGNIN:
                return HttpDataService.signIn(signinBean.nId + "");
            default:
                return null;
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject joData) {
        // Runs for every code, closing the progress dialog that onActivityResult opens before the
        // sign-in request.
        DialogShow.closeDialog();
        switch (msg.what) {
            case STARTIMAGENAME:
                String imageName = joData.opt("vcIcon").toString();
                // The start image name is written only when it differs from the stored
                // startImgURL, so an unchanged value causes no write.
                if (!TextUtils.equals(imageName, preferencesUtil.getString("startImgURL"))) {
                    preferencesUtil.putString("startImgURL", imageName);
                }
                break;
            case SIGNIN:
                // optString yields an empty string when vcResult is absent, so the toast still
                // shows, just without text.
                Toast toast = Toast.makeText(this, joData.optString("vcResult"), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
        }
    }

    /**
     * Hides every created fragment, then either adds the requested one to main_framelayout or
     * shows the existing instance, all in one transaction. This leaves exactly one fragment
     * visible for a known nav; an unknown nav leaves all hidden.
     */
    private void showFragment(int nav) {
        // 获取fragment管理器
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏所有的fragment
        hideFragment(transaction);

        switch (nav) {
            case HOMENUM: // 选中home
                initializeBottom(R.id.bottom_home_layout);
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.main_framelayout, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                break;
            case INTERACTNUM: // 选中积分
                initializeBottom(R.id.bottom_news_layout);
                if (mIntegralFragment == null) {
                    mIntegralFragment = new IntegralFragment();
                    transaction.add(R.id.main_framelayout, mIntegralFragment);
                } else {
                    transaction.show(mIntegralFragment);
                }

                break;
            case ABOUTUSNUM: // 选中党务
                initializeBottom(R.id.bottom_aboutus_layout);
                if (mDangwuH5Fragment == null) {
                    mDangwuH5Fragment = new DangwuH5Fragment();
                    transaction.add(R.id.main_framelayout, mDangwuH5Fragment);
                } else {
                    transaction.show(mDangwuH5Fragment);
                    // Only a reshown instance gets update(); a newly added one does not receive
                    // this call.
                    mDangwuH5Fragment.update();
                }
                break;

            case MINENUM: // 选中我的
                initializeBottom(R.id.bottom_mine_layout);
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.main_framelayout, mMineFragment);
                } else {
                    transaction.show(mMineFragment);
                }
                break;

            case LOGINNUM:
                if (mLoginFragment == null) {
                    mLoginFragment = new LoginFragment();
                    transaction.add(R.id.main_framelayout, mLoginFragment);
                } else {
                    transaction.show(mLoginFragment);
                }
                break;
        }

        // commitAllowingStateLoss avoids an IllegalStateException when a switch arrives after the
        // activity state was saved, for example from an EventBus post, at the risk of the change
        // being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Wired to all four bottom layouts by MainActivity_ViewBinding. The mine tab needs App's login
     * status; without it LoginInActivity opens and the current tab and highlight stay as they are.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_home_layout:
                showFragment(HOMENUM);
                break;
            case R.id.bottom_news_layout:
                showFragment(INTERACTNUM);
                break;
            case R.id.bottom_aboutus_layout:
                showFragment(ABOUTUSNUM);
                break;
            case R.id.bottom_mine_layout:
                if (App.getInstance().getLoginStatus()) {
                    showFragment(MINENUM);
                } else {
                    Intent intent = new Intent(MainActivity.this, LoginInActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message msg) {
        switch (msg.what) {
            case 1008:
                showFragment(HOMENUM);
                break;
            case 10001:
                showFragment(MINENUM);
                break;
            case 10002:
                showFragment(LOGINNUM);
                break;
        }
    }

    /**
     * 重置所有文本的选中状态
     */
    protected final void initializeBottom(int lastNum) {
        int[][] bottomnum = {{R.id.bottom_home_layout, R.id.bottom_home_text, R.id.bottom_home_image, R.drawable.icon_tab_homepage_nor, R.drawable.icon_tab_homepage_sel},
                {R.id.bottom_news_layout, R.id.bottom_news_text, R.id.bottom_news_image, R.drawable.icon_tab_points_nor, R.drawable.icon_tab_points_sel},
                {R.id.bottom_aboutus_layout, R.id.bottom_interaction_text, R.id.bottom_interaction_image, R.drawable.icon_tab_manage_nor, R.drawable.icon_tab_manage_sel},
                {R.id.bottom_mine_layout, R.id.bottom_mine_text, R.id.bottom_mine_image, R.drawable.icon_tab_mine_nor, R.drawable.icon_tab_mine_sel},
        };
        // The bound of 4 must match the number of rows above.
        for (int i = 0; i < 4; i++) {
            TextView text = (TextView) findViewById(bottomnum[i][1]);
            ImageView img = (ImageView) findViewById(bottomnum[i][2]);
            img.setImageResource(bottomnum[i][3]);
            text.setTextColor(Color.parseColor("#9B9B9B"));
            if (lastNum == bottomnum[i][0]) {
                img.setImageResource(bottomnum[i][4]);
                text.setTextColor(Color.parseColor("#E85454"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        App.mainStart = false;
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mIntegralFragment != null) {
            transaction.hide(mIntegralFragment);
        }
        if (mDangwuH5Fragment != null) {
            transaction.hide(mDangwuH5Fragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
        if (mLoginFragment != null) {
            transaction.hide(mLoginFragment);
        }
    }

    /**
     * Written by onActivityResult after a scan is decoded, and read by getDataFunction for the
     * SIGNIN request.
     */
    private SigninBean signinBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the PhotoPicker, FileChooser and ScanUtils handlers before
        // the ZXing check below.
        PhotoPicker.handleResult(requestCode, resultCode, data);
        FileChooser.handleResult(this, requestCode, resultCode, data);
        ScanUtils.handleResult(requestCode, resultCode, data);
        // parseActivityResult returns null when requestCode is not the ZXing scan request; a
        // non-null result with null contents means the scan ended without a code, and nothing is
        // sent.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                String scanContent = scanResult.getContents();
                try {
                    Log.d(TAG, "----scanResult----" + scanContent);
                    // The scan text is taken as Base64 of a SigninBean JSON. Any decode or parse
                    // failure is caught, shows the format-error toast and sends no request.
                    byte[] decode = Base64.decode(scanContent);
                    String json = new String(decode);
                    Gson gson = new Gson();
                    signinBean = gson.fromJson(json, SigninBean.class);
                    Log.d(TAG, "---签到的数据----" + GsonUtils.toJson(signinBean));
                    // Closed again in httpHandlerResultData when the SIGNIN response arrives.
                    DialogShow.showRoundProcessDialog(MainActivity.this);
                    new Thread(new LoadDataThread(SIGNIN)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("二维码格式有误");
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            // The photo picker returns a SELECTED_PHOTOS list; only the first path is used, and
            // only when the mine fragment exists.
            if (requestCode == me.iwf.photopicker.PhotoPicker.REQUEST_CODE && data != null) {
                ArrayList<String> selectedList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                String path = selectedList.get(0);
                if (mMineFragment != null) {
                    mMineFragment.setHeadImage(path);
                    mMineFragment.upLoadImage();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The visible H5 or integral fragment gets the back press first, with the Dang H5 fragment
        // checked before the integral one. The exit prompt appears only if the fragment runs the
        // callback. super.onBackPressed is never called, so back never finishes the activity
        // directly.
        if (mDangwuH5Fragment != null && mDangwuH5Fragment.isVisible()) {
            mDangwuH5Fragment.onBack(new Callable() {
                @Override
                public Object call() throws Exception {
                    showBackAlert();
                    return null;
                }
            });
        } else if (mIntegralFragment != null && mIntegralFragment.isVisible()) {
            mIntegralFragment.onBack(new Callable() {
                @Override
                public Object call() throws Exception {
                    showBackAlert();
                    return null;
                }
            });
        } else {
            showBackAlert();
        }
    }

    private void showBackAlert() {
        // OK ends the whole process through System.exit(0); cancel and dismiss take no action, so
        // the user stays on the current tab.
        confirmAction("确定要退出吗？", "确定", "取消", new ConfirmInterface() {
            @Override
            public void onOkButton() {
                System.exit(0);
            }

            @Override
            public void onCancelButton() {

            }

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * 权限管理
     */
    private void requestPermissions() {
        PermissionUtil.with(this)
                .xml()
                .callback(new PermissionCallback() {
                    @Override
                    public void callback(String[] lackPermissions) {
                        // A non-empty lackPermissions array means at least one permission was
                        // refused, which only triggers a toast; startup continues either way.
                        if (!PermissionUtil.arrayIsEmpty(lackPermissions)) {
                            ToastUtils.show("有未允许的权限");
                        }
                    }
                })
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to PermissionUtil.handleResult, which serves the
        // request made in requestPermissions.
        PermissionUtil.handleResult(requestCode, permissions, grantResults);
    }
}
