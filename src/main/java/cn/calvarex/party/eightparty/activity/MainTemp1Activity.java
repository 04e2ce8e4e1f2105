/*
 * Runs the app's main screen: one frame that switches between home, points, H5, profile and login
 * fragments under a four-tab bottom bar. It also handles QR sign-in, launch extras that open a
 * detail screen, and avatar picking. onCreate first checks the stored login flag and leaves for
 * the login screen when it is false. Otherwise it binds views, registers with EventBus, shows the
 * home tab and asks for permissions. Tab clicks and EventBus messages both end in showFragment,
 * and initializeBottom recolors the tab bar to match. A request code such as SIGNIN selects both
 * the call in getDataFunction and the branch taken in httpHandlerResultData.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Context;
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
import cn.calvarex.party.eightparty.fragment.LoginFragment;
import cn.calvarex.party.eightparty.fragment.MineFragment;
import cn.calvarex.party.eightparty.fragment.IntegralFragment;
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

import org.json.JSONObject;

public class MainTemp1Activity extends BaseActivity {
    private static final String TAG = "Main";
    private HomeFragment mHomeFragment;

    private MineFragment mMineFragment;
    private DangwuH5Fragment mDangwuH5Fragment;
    private IntegralFragment mPointsFragment;

    private LoginFragment mLoginFragment;
    private static final int GETLOGIN = 103;
    /**
     * Codes passed to showFragment. LOGINNUM has no bottom tab and is reached only through the
     * 10002 EventBus message.
     */
    private static final int HOMENUM = 1;
    private static final int INTERACTNUM = 2;
    private static final int ABOUTUSNUM = 3;
    private static final int MINENUM = 4;

    private static final int LOGINNUM = 5;

    public ImmersionBar mImmersionBar;

    private static final int STARTIMAGENAME = 102;    //获取开始界面大图链接

    /**
     * These stay null until ButterKnife.bind in onCreate fills them through
     * MainTemp1Activity_ViewBinding.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //获取sharePreferences并判断登录状态来改变
        SharedPreferences preferences = getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // Without a login the login screen opens instead, and none of the setup below runs.
        if (!preferences.getBoolean("loginStatus", false)) {
            startActivity(new Intent(this, LoginInActivity.class));
            finish();
            return;
        }
        Glide.with(this).load("df").into(500, 500);
        // This fills the view fields, including mainBottombar, which the keyboard listener below
        // reads. It also wires the four tab layouts to OnClick, so it must run before anything
        // touches those fields.
        ButterKnife.bind(this);
        // Set back to false in onDestroy.
        App.mainStart = true;
        // Paired with unregister in onDestroy. From here on, Message posts reach onEvent.
        EventBus.getDefault().register(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        showFragment(HOMENUM);
        requestPermissions();
        initializeBottom(R.id.bottom_home_layout);
        // Hides the bottom bar while the soft keyboard is visible and shows it again when the
        // keyboard closes. The visibility checks skip the call when the bar is already in the
        // wanted state.
        SoftKeyboardUtil.observeSoftKeyboard(this, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                if (visible == true) {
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
        // Optional launch extras. vcType picks a screen to open on top of this one and nMsgId is
        // the record id handed to it. A missing or empty vcType opens nothing extra, and an
        // unknown vcType matches no case.
        String vcType=getIntent().getStringExtra("vcType");
        String nMsgId=getIntent().getStringExtra("nMsgId");
if (!TextUtils.isEmpty(vcType)){
    switch (vcType) {
        case "会议通知":
            Intent Meetingintent = new Intent(this, MettingWebActivity.class);
            // The page URL is MEETING_WEB with the id appended as text. For example, nMsgId "42"
            // gives MEETING_WEB + "42".
            Meetingintent.putExtra("url", HttpConstants.MEETING_WEB + nMsgId);
            Meetingintent.putExtra("nid", nMsgId);
            Meetingintent.putExtra("isRush", true);
            Meetingintent.putExtra("topTitle", "三会一课");
            Meetingintent.putExtra("nShared", 2);
            startActivity(Meetingintent);
            break;
        case "审核通知":
            Intent intent = new Intent(this, AuditingActivity.class);
            intent.putExtra("nID", nMsgId);
            startActivity(intent);
            break;
        case "请假通知":
            Intent Leaveintent = new Intent(this, LeaveAuditingActivity.class);
            Leaveintent.putExtra("nID", nMsgId);
            startActivity(Leaveintent);
        default:
            break;
    }
}
    }

    /**
     * Maps a request code to an HttpDataService call. SIGNIN reads signinBean, so onActivityResult
     * must set it before the load thread starts. Any other code returns null.
     */
    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1,
                                                      int arg2, Object obj) {
        switch (what) {
            case SIGNIN:
                return HttpDataService.signIn(signinBean.nId + "");
            case STARTIMAGENAME:
                return HttpDataService.startphoto();
            default:
                break;
        }
        return null;
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        // The progress dialog closes before the branch, so it closes on every reply, including
        // codes with no case below.
        DialogShow.closeDialog();
        switch (msg.what) {
            case SIGNIN:
                // Shows the server's vcResult text as a long toast centered on screen.
                Toast toast = Toast.makeText(this, jsonObject.optString("vcResult"), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
            case STARTIMAGENAME:
                String rIamgeUrl = jsonObject.opt("vcIcon").toString();
                // The stored startImgURL is rewritten only when the returned URL differs from it.
                if (!TextUtils.equals(rIamgeUrl, preferencesUtil.getString("startImgURL"))) {
                    preferencesUtil.putString("startImgURL", rIamgeUrl);
                }
                break;

        }
    }

    /**
     * Each fragment is created and added on its first selection and afterwards only shown or
     * hidden, so it keeps its state across tab switches. Hiding every created fragment first
     * leaves only the chosen one visible. An unknown code leaves none visible.
     */
    private void showFragment(int num) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (num) {
            case HOMENUM:
                initializeBottom(R.id.bottom_home_layout);
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.main_framelayout, mHomeFragment);
                } else {
                    fragmentTransaction.show(mHomeFragment);
                }
                break;
            case INTERACTNUM: {
                // The points fragment sits behind the "news" tab ids, which initializeBottom pairs
                // with the points icons.
                initializeBottom(R.id.bottom_news_layout);

                if (mPointsFragment == null) {
                    mPointsFragment = new IntegralFragment();
                    fragmentTransaction.add(R.id.main_framelayout, mPointsFragment);
                } else {
                    fragmentTransaction.show(mPointsFragment);
                }
            }
            break;

            case ABOUTUSNUM:
                initializeBottom(R.id.bottom_aboutus_layout);
                if (mDangwuH5Fragment == null) {
                    mDangwuH5Fragment = new DangwuH5Fragment();
                    fragmentTransaction.add(R.id.main_framelayout, mDangwuH5Fragment);
                } else {
                    fragmentTransaction.show(mDangwuH5Fragment);
                }

                break;
            case MINENUM: {
                initializeBottom(R.id.bottom_mine_layout);
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.main_framelayout, mMineFragment);
                } else {
                    fragmentTransaction.show(mMineFragment);
                }
            }
            break;
            // No initializeBottom call here, so the tab highlight stays on whichever tab was last
            // selected.
            case LOGINNUM: {
                if (mLoginFragment == null) {
                    mLoginFragment = new LoginFragment();
                    fragmentTransaction.add(R.id.main_framelayout, mLoginFragment);
                } else {
                    fragmentTransaction.show(mLoginFragment);
                }
            }
            break;


        }
        //防止Activity被调用onSaveInstanceState后回收内存，在用commitAllowingStateLoss;
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Called by the bound click listeners of the four tab layouts. The mine tab opens the profile
     * only when App reports a login; otherwise it starts the login screen and the current tab
     * stays selected.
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
                    startActivity(new Intent(this, LoginInActivity.class));
                }
                break;

        }
    }

    /**
     * Lets other components switch the visible fragment by posting a Message on EventBus. what
     * 1008 shows home, 10001 the profile and 10002 the login fragment; other codes are ignored.
     * Delivery happens on the main thread.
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

            default:
                break;
        }
    }

    /**
     * Filled from a scanned code in onActivityResult and read by getDataFunction for SIGNIN. It
     * stays null until a scan decodes.
     */
    private SigninBean signinBean;

    private static final int SIGNIN = 6;//签到信息

    /**
     * The five arrays are parallel by index: tab i's layout id, normal icon, selected icon, text
     * id and image id. The tab whose layout id equals id gets its selected icon and the selected
     * color, and the other three get their normal icon and color. An id that matches no tab leaves
     * all four unselected.
     */
    protected final void initializeBottom(int id) {
        int[] layoutIds = new int[4];
        layoutIds[0] = R.id.bottom_home_layout;
        layoutIds[1] = R.id.bottom_news_layout;
        layoutIds[2] = R.id.bottom_aboutus_layout;
        layoutIds[3] = R.id.bottom_mine_layout;
        int nornams[] = new int[4];
        nornams[0] = R.drawable.icon_tab_homepage_nor;
        nornams[1] = R.drawable.icon_tab_points_nor;
        nornams[2] = R.drawable.icon_tab_manage_nor;
        nornams[3] = R.drawable.icon_tab_mine_nor;
        int seles[] = new int[4];
        seles[0] = R.drawable.icon_tab_homepage_sel;
        seles[1] = R.drawable.icon_tab_points_sel;
        seles[2] = R.drawable.icon_tab_manage_sel;
        seles[3] = R.drawable.icon_tab_mine_sel;
        int[] ids = new int[4];
        ids[0] = R.id.bottom_home_text;
        ids[1] = R.id.bottom_news_text;
        ids[2] = R.id.bottom_interaction_text;
        ids[3] = R.id.bottom_mine_text;
        int[] imageIds = new int[4];
        imageIds[0] = R.id.bottom_home_image;
        imageIds[1] = R.id.bottom_news_image;
        imageIds[2] = R.id.bottom_interaction_image;
        imageIds[3] = R.id.bottom_mine_image;
        for (int i = 0; i < layoutIds.length; i++) {
            boolean selected = false;
            if (layoutIds[i] == id) {
                selected = true;
            }
            // Views are looked up by id on each call instead of through the bound fields.
            TextView textView = (TextView) findViewById(ids[i]);
            ImageView imageView = (ImageView) findViewById(imageIds[i]);
            imageView.setImageResource(selected ? seles[i] : nornams[i]);
            textView.setTextColor(Color.parseColor(selected ? "#E85454" : "#9B9B9B"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
        App.mainStart = false;
        if (mImmersionBar != null) {
            //必须调用该方法，防止内存泄漏
            mImmersionBar.destroy();
        }
    }

    /**
     * Only fragments that have been created are hidden; a null field means that fragment was never
     * added.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment);
        }
        if (mPointsFragment != null) {
            fragmentTransaction.hide(mPointsFragment);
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
        // A non-null scan result is Base64-decoded and parsed as JSON into signinBean. The sign-in
        // request then runs on a worker thread, and its reply arrives in httpHandlerResultData,
        // which closes the dialog opened here. A code that fails to decode or parse shows a format
        // error toast and sends no request.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                String scanContent = result.getContents();
                try {
                    String text = new String(Base64.decode(scanContent));
                    Gson gson = new Gson();
                    signinBean = gson.fromJson(text, SigninBean.class);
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
        //设置用户头像
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            String path = selectedPhotos.get(0);
            if (mMineFragment != null) {
                mMineFragment.setHeadImage(path);
                mMineFragment.upLoadImage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the H5 fragment is visible it gets the back press first. Its onBack receives a
        // callback that shows the exit dialog, and the callback returns null as its required
        // value.
        if (mDangwuH5Fragment != null && mDangwuH5Fragment.isVisible()) {
            mDangwuH5Fragment.onBack(() -> {
                showBackAlert();
                return null;
            });
        } else {
            showBackAlert();
        }
    }

    /**
     * OK ends the whole process with System.exit(0) instead of finishing only this activity.
     * Cancel and dismiss do nothing.
     */
    private void showBackAlert() {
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
     * Requests permissions through PermissionUtil with the list chosen by xml(). If any remain
     * denied, the callback shows a warning toast.
     */
    private void requestPermissions() {
        PermissionUtil.with(this)
                .xml()
                .callback(new PermissionCallback() {
                    @Override
                    public void callback(String[] lackPermissions) {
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
        // Forwards the system result to PermissionUtil after the base handling.
        PermissionUtil.handleResult(requestCode, permissions, grantResults);
    }
}
