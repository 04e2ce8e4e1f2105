/*
 * Hosts the main screen. It first checks a saved login flag, then shows one of five fragments in a
 * single frame: every switch hides all created fragments and then shows the chosen one, or adds it
 * on first use. Startup, bottom-tab clicks (wired by MainTempActivity_ViewBinding) and EventBus
 * messages all go through showFragment, which also recolours the tabs through initializeBottom.
 * Network work uses the base-class pattern: a request type is handed to LoadDataThread,
 * getDataFunction makes the matching HttpDataService call, and httpHandlerResultData handles the
 * reply by msg.what. Scan results start a sign-in request, photo-picker results go to the mine
 * fragment, and back presses may be passed to two fragments before the exit dialog.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import cn.calvarex.party.eightparty.utils.SoftKeyboardUtil;
import cn.calvarex.party.eightparty.utils.code.Base64;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.view.dialog.confirm.ConfirmInterface;
import cn.calvarex.party.eightparty.wtsoft.utils.ToastUtils;
import cn.calvarex.party.eightparty.wtsoft.utils.permission.PermissionCallback;
import cn.calvarex.party.eightparty.wtsoft.utils.permission.PermissionUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.barlibrary.ImmersionBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import me.iwf.photopicker.PhotoPicker;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class MainTempActivity extends BaseActivity {

    /**
     * Indices for showFragment; 5 selects the login fragment, which has no bottom tab of its own.
     */
    private static final  int  ABOUTUSNUM      =  3;
    private static final  int  INTERACTNUM     =  2;
    private static final  int  HOMENUM         =  1;
    private static final  int  MINENUM         =  4;
    private static final  int  LOGINNUM    	   =  5;
    private static final String TAG = "Main";
    /**
     * Request type codes, matched in getDataFunction and, as msg.what, in httpHandlerResultData.
     */
    private static final int STARTIMAGENAME        = 102;
    private static final int GETLOGIN        = 103;
    private static final int SIGNIN          = 6;

    /**
     * Each fragment is created on its first display and reused after that; null means it has not
     * yet been added to the frame.
     */
    private HomeFragment mHomeFragment;
    private IntegralFragment mIntegralFragment;
    private MineFragment mMineFragment;
    private DangwuH5Fragment mDangwuH5Fragment;
    private LoginFragment mLoginFragment;

    // 视图由 MainTempActivity_ViewBinding 绑定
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
     * Filled from the last scanned code just before the SIGNIN request starts, and read by
     * getDataFunction for its nId.
     */
    private SigninBean signinBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 登陆标识
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        boolean isLogin = preferences.getBoolean("loginStatus", false);
        // Without the stored login flag the activity opens LoginInActivity and finishes, returning
        // before binding, EventBus registration or any fragment setup.
        if (!isLogin) {
            startActivity(new Intent(this, LoginInActivity.class));
            finish();
            return;
        }


        Glide.with(this).load("df").into( 500, 500);
        // Binding has to come before the soft-keyboard listener below, which reads mainBottombar.
        ButterKnife.bind(this);
        // Stays true from here until onDestroy resets it.
        App.mainStart = true;
        // Registration lets onEvent receive Message posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        // Opens on the home tab. showFragment already highlights that tab, so the initializeBottom
        // call two lines down sets the same state again.
        showFragment(HOMENUM);
        requestPermissions();
        initializeBottom(R.id.bottom_home_layout);

        // 监听软键盘弹出事件
        SoftKeyboardUtil.observeSoftKeyboard(this, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // Hides the bottom bar while the soft keyboard is up and brings it back once the
                // keyboard closes; the visibility checks avoid repeated setVisibility calls.
                if(visible){
                    if(mainBottombar.getVisibility() == View.VISIBLE){
                        mainBottombar.setVisibility(View.GONE);
                    }
                }else {
                    if(mainBottombar.getVisibility() == View.GONE) {
                        mainBottombar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //根据通知类型跳转页面
        String vcType = getIntent().getStringExtra("vcType");
        String nMsgId = getIntent().getStringExtra("nMsgId");
        if(!TextUtils.isEmpty(vcType)){
            switch (vcType){
                case "会议通知":
                    Intent intent2 = new Intent(this, MettingWebActivity.class);
                    // The meeting page URL is the MEETING_WEB base with the message id appended.
                    intent2.putExtra("url",  HttpConstants.MEETING_WEB + nMsgId);
                    intent2.putExtra("nid", nMsgId);
                    intent2.putExtra("isRush", true);
                    intent2.putExtra("topTitle", "三会一课");
                    intent2.putExtra("nShared", 2);
                    startActivity(intent2);
                    break;
                case "请假通知":
                    Intent intent3 = new Intent(this, LeaveAuditingActivity.class);
                    intent3.putExtra("nID",nMsgId);
                    startActivity(intent3);
                    break;
                case "审核通知":
                    Intent intent1 = new Intent(this, AuditingActivity.class);
                    intent1.putExtra("nID",nMsgId);
                    startActivity(intent1);
                    break;
            }
        }

    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int type, int beginID, int size, Object params) {
        // Stays null for any type other than the two handled here.
        Map<String, JSONObject> resultMap = null;
        switch (type) {
            case STARTIMAGENAME:
                resultMap = HttpDataService.startphoto();
                break;
            case SIGNIN:
                // Relies on onActivityResult having set signinBean before the thread started; the
                // string concatenation turns nId into text.
                resultMap = HttpDataService.signIn(signinBean.nId + "");
                break;
            default:
                break;
        }
        return resultMap;
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        // Closes the progress dialog opened before the sign-in request, whichever reply arrived.
        DialogShow.closeDialog();
        switch (msg.what) {
            case STARTIMAGENAME:
                // Saves the icon name under startImgURL only when it differs from the stored
                // value.
                String startImage_name = result.opt("vcIcon").toString();
                if (!TextUtils.equals(startImage_name,preferencesUtil.getString("startImgURL"))){
                    preferencesUtil.putString("startImgURL", startImage_name);
                }
                break;
            case SIGNIN:
                // Shows the server's vcResult text as a long toast centred on screen.
                Toast toast = Toast.makeText(this, result.optString("vcResult"), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
        }
    }
    //显示相关的fragment
    private void showFragment(int index) {
        // All created fragments are hidden in the same transaction first, so after the commit only
        // the chosen one is visible.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case HOMENUM:
                initializeBottom(R.id.bottom_home_layout);
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.main_framelayout, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                break;
            case INTERACTNUM:
                initializeBottom(R.id.bottom_news_layout);
                if (mIntegralFragment == null) {
                    mIntegralFragment = new IntegralFragment();
                    transaction.add(R.id.main_framelayout, mIntegralFragment);
                } else {
                    transaction.show(mIntegralFragment);
                }
                break;
            case ABOUTUSNUM:
                initializeBottom(R.id.bottom_aboutus_layout);
                if (mDangwuH5Fragment == null) {
                    mDangwuH5Fragment = new DangwuH5Fragment();
                    transaction.add(R.id.main_framelayout, mDangwuH5Fragment);
                } else {
                    transaction.show(mDangwuH5Fragment);
                }
                break;
            case MINENUM:
                initializeBottom(R.id.bottom_mine_layout);
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.main_framelayout, mMineFragment);
                } else {
                    transaction.show(mMineFragment);
                }
                break;
            // The login fragment is shown without calling initializeBottom, so the previously
            // highlighted tab keeps its colour.
            case LOGINNUM:

                    if (mLoginFragment == null) {
                        mLoginFragment = new LoginFragment();
                        transaction.add(R.id.main_framelayout, mLoginFragment);
                    } else {
                        transaction.show(mLoginFragment);
                    }


                break;
        }
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, for example when an event arrives in the background; such a change may not
        // survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Bound by MainTempActivity_ViewBinding to the four tab layouts. The mine tab shows its
     * fragment only when App reports a login; otherwise it starts LoginInActivity and leaves the
     * current tab in place.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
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
                if(App.getInstance().getLoginStatus()){
                    showFragment(MINENUM);
                } else {
                    startActivity(new Intent(this, LoginInActivity.class));
                }
                break;
        }
    }
    /**
     * Runs on the main thread, so fragment transactions happen on the UI thread. Code 1008 shows
     * home, 10001 shows mine, 10002 shows the login fragment; any other code is ignored.
     */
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
     * 底部类型转换
     */
    protected final void initializeBottom(int type) {
        RelativeLayout[] layout;
        ImageView[] image;
        TextView[] text;
        // Each row holds layout id, text id, image id, normal icon and selected icon, so the
        // column order has to match the reads below.
        int[][] allBottoms = {
                {R.id.bottom_home_layout, R.id.bottom_home_text, R.id.bottom_home_image, R.drawable.icon_tab_homepage_nor, R.drawable.icon_tab_homepage_sel},
                {R.id.bottom_news_layout, R.id.bottom_news_text, R.id.bottom_news_image, R.drawable.icon_tab_points_nor, R.drawable.icon_tab_points_sel},
                {R.id.bottom_aboutus_layout, R.id.bottom_interaction_text, R.id.bottom_interaction_image, R.drawable.icon_tab_manage_nor, R.drawable.icon_tab_manage_sel},
                {R.id.bottom_mine_layout, R.id.bottom_mine_text, R.id.bottom_mine_image, R.drawable.icon_tab_mine_nor, R.drawable.icon_tab_mine_sel},

        };
        layout = new RelativeLayout[allBottoms.length];
        text = new TextView[allBottoms.length];
        image = new ImageView[allBottoms.length];
        for (int i = 0; i < allBottoms.length; i++) {
            layout[i] = findViewById(allBottoms[i][0]);
            text[i] = findViewById(allBottoms[i][1]);
            image[i] = findViewById(allBottoms[i][2]);

            // Each tab is first reset to its normal icon and grey text, so the previously selected
            // tab is cleared.
            image[i].setImageResource(allBottoms[i][3]);
            text[i].setTextColor(Color.parseColor("#9B9B9B"));
            // Only the row whose layout id equals type gets its selected icon and red text. For
            // example, bottom_news_layout matches row 1 and the points tab turns red. A type
            // matching no row leaves all four tabs unselected.
            if (type == allBottoms[i][0]) {
                image[i].setImageResource(allBottoms[i][4]);
                text[i].setTextColor(Color.parseColor("#E85454"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        App.mainStart = false;
        if(mImmersionBar != null)
        mImmersionBar.destroy();
    }

    /**
     * Hides only fragments already created; the hides join the caller's transaction and take
     * effect when it commits.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment);
        }
        if (mIntegralFragment != null) {
            fragmentTransaction.hide(mIntegralFragment);
        }
        if (mDangwuH5Fragment != null) {
            fragmentTransaction.hide(mDangwuH5Fragment);
        }
        if (mMineFragment != null) {
            fragmentTransaction.hide(mMineFragment);
        }
        if (mLoginFragment != null) {
            fragmentTransaction.hide(mLoginFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // IntentIntegrator returns null when this result is not from its scan request, and a null
        // content means the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                String scanContent = result.getContents();
                // The scan text is Base64-decoded JSON for SigninBean. The bean is kept in a field
                // so getDataFunction can read its nId on the worker thread. A code that fails to
                // decode or parse shows a format error toast and sends no request.
                try {
                    byte[] bytes = Base64.decode(scanContent);
                    String dataStr = new String(bytes);
                    Gson gson = new Gson();
                    signinBean = gson.fromJson(dataStr, SigninBean.class);
                    Log.d(TAG, "---签到的数据----" + GsonUtils.toJson(signinBean));
                    DialogShow.showRoundProcessDialog(this);
                    new Thread(new LoadDataThread(SIGNIN)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("二维码格式有误");
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Checked separately from the scan branch. A successful pick takes the first selected
        // path, sets it as the head image and starts its upload, but only when the mine fragment
        // already exists.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
                String photoImagePath = images.get(0);
                if (mMineFragment != null) {
                    mMineFragment.setHeadImage(photoImagePath);
                    mMineFragment.upLoadImage();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // When the H5 or the integral fragment is visible, it gets the back press and a callable
        // that opens the exit dialog, rather than the dialog being shown here.
        if(mDangwuH5Fragment != null && mDangwuH5Fragment.isVisible()){
            mDangwuH5Fragment.onBack(new Callable() {
                @Override
                public Object call() throws Exception {
                    showBackAlert();
                    return null;
                }
            });
        } else if(mIntegralFragment != null && mIntegralFragment.isVisible()) {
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
        // Confirming ends the whole process with System.exit instead of finishing the activity;
        // cancel and dismiss do nothing.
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

    private void requestPermissions() {
        // Asks for permissions through PermissionUtil; if the callback reports any denied
        // permissions, a toast is shown and nothing else changes.
        PermissionUtil.with(this).xml().callback(new PermissionCallback() {
            @Override
            public void callback(String[] dennedPermissions) {
                if (!PermissionUtil.arrayIsEmpty(dennedPermissions)) {
                    ToastUtils.show("有未允许的权限");
                }
            }
        }).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system grant results to PermissionUtil, which issued the request in
        // requestPermissions.
        PermissionUtil.handleResult(requestCode, permissions, grantResults);
    }

}
