/*
 * Application class that holds process-wide static state for the logged-in user and sets up
 * third-party SDKs at startup. onCreate stores the application context in the static context
 * field, then sets up the ShareSDK WeChat platform, Universal Image Loader, JPush and the WeChat
 * API objects. The static helpers read and write a private SharedPreferences file named "user",
 * whose keys (loginStatus, loginJson, role fields, credentials) make up the stored login session.
 * They open that file through context, so they may only run after onCreate. localLogin, setRole
 * and localLogout also update the static nCommitteeId, loginInfo and MINE_REFRESH fields that
 * other screens read.
 */
package cn.calvarex.party.eightparty.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.calvarex.party.eightparty.activity.LoginInActivity;
import cn.calvarex.party.eightparty.bean.LoginInfo;
import cn.calvarex.party.eightparty.bean.UserInfoBean;
import cn.calvarex.party.eightparty.bean.VcRoleNoListBean;
import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.wtsoft.utils.DangwuCodeUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

import de.greenrobot.event.EventBus;

import java.io.File;

public class App extends Application {


    public static IWXAPI msgApi;

    public static IWXAPI mWxApi;

    /**
     * Holds the JPush registration ID read in InitJPush and stays empty until then.
     */
    public static String registrationId = "";

    /**
     * Set in onCreate, and every SharedPreferences helper below dereferences it.
     */
    public static Context context;

    public static String nMoney;

    public static String nWeixinOrderId;

    public static boolean mainStart = false;//mainActivity是否启动过了

    /**
     * Both localLogin variants set it to true and localLogout sets it to false.
     */
    public static boolean MINE_REFRESH = false;///“我的”刷新标志

    public static App appInstance;

    /**
     * Defaults to 2, is overwritten by either localLogin variant and is restored to 2 by
     * localLogout.
     */
    public static int nCommitteeId = 2;

    /**
     * Set only by the four-argument localLogin and cleared by localLogout; the one-argument
     * localLogin leaves it unchanged.
     */
    public static UserInfoBean loginInfo;

    public static Context getContext() {
        return context;
    }


    public static App getInstance() {
        if (appInstance == null) {
            appInstance = new App();
        }
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the initialisation steps and the static helpers rely on it.
        context = this;
        platform = ShareSDK.getPlatform(Wechat.NAME);
        initImageLoader(getApplicationContext());
        InitJPush();
        registerToWX();
    }

    /**
     * 注册到微信：mWxApi 用于分享，msgApi 用于支付
     */
    private void registerToWX() {
        // The third argument, false, turns off signature checking when the API object is created.
        mWxApi = WXAPIFactory.createWXAPI(this, HttpConstants.WECHAT_APP_ID, false);
        mWxApi.registerApp(HttpConstants.WECHAT_APP_ID);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(HttpConstants.WECHAT_APP_ID);
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate runs and before classes in secondary
        // dex files are loaded.
        MultiDex.install(this);
    }

    public static void localChangePW(String password) {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("password", password);
        // commit writes synchronously, and only the password key changes.
        editor.commit();
    }

    private void InitJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        registrationId = JPushInterface.getRegistrationID(this);
        System.out.println("");
    }

    public static void initImageLoader(Context context) {
        // The cache directory is the partyBuilding/Cache path under the app's own cache location.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "partyBuilding/Cache");
        Log.d("cacheDir", cacheDir.getPath());
        // Uses three loader threads at priority NORM_PRIORITY - 2 (5 - 2 = 3). LIFO order loads
        // the most recently requested images first, and the disk cache has no size limit. This
        // must run before ImageLoader.getInstance() is used to display images.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initX5Environment() {
        QbSdk.initX5Environment(this, null);
    }
    /**
     * 本地登录方法
     */
    public static void localLogin(String username, String password, String loginInfo, boolean isRememberPassword){
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("username", username);
        editor.putString("password", password);
        editor.putBoolean("loginStatus", true);
        editor.putBoolean("isRememberPassword", isRememberPassword);
        editor.putString("loginJson",loginInfo);
        // If parsing throws or yields null, the failure happens before commit, so none of the
        // staged values are saved.
        final UserInfoBean userInfoBean= GsonUtils.fromJson(loginInfo,UserInfoBean.class);
        nCommitteeId=userInfoBean.nCommitteeId;
        // Caches the parsed user in memory so callers need not parse loginJson again.
        App.loginInfo=userInfoBean;
        //总设置标志true
        MINE_REFRESH = true;
        editor.commit();

    }

    public static void localLoginStatus(boolean status) {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("loginStatus", status);
        editor.commit();
    }
    public static void setRole(VcRoleNoListBean bean){
        SharedPreferences preferences=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        // Expects a loginJson saved by an earlier localLogin; the role fields below are merged
        // into that stored user.
        String json = preferences.getString("loginJson", "");
        final UserInfoBean userInfoBean =GsonUtils.fromJson(json,UserInfoBean.class);
        userInfoBean.vcDept=bean.vcDept;
        userInfoBean.vcName=bean.vcName;
        userInfoBean.vcRoleNo=bean.vcRoleNo;
        userInfoBean.vcGroupNo=bean.vcGroupNo;
        // The merged user is serialized with fastjson, though it was parsed with Gson, and written
        // back so loginJson stays in step with the separate role keys.
        json = JSON.toJSONString(userInfoBean);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("nId",bean.nId);
        editor.putString("vcDept",bean.vcDept);
        editor.putString("vcName",bean.vcName);
        editor.putString("vcRoleNo",bean.vcRoleNo);
        editor.putString("vcGroupNo",bean.vcGroupNo);
        editor.putString("vcRoleName",bean.vcRoleName);
        editor.putString("vcOperatorNo",bean.vcOperatorNo);
        editor.putString("loginJson",json);
        editor.commit();


    }
    public static VcRoleNoListBean getRole(){
        SharedPreferences preferences=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        // Before setRole has run, id comes back as -1 and every string comes back empty.
        int id = preferences.getInt("nId", -1);
        String vcDept=preferences.getString("vcDept","");
        String vcName=preferences.getString("vcName","");
        String vcRoleNo=preferences.getString("vcRoleNo","");
        String vcGroupNo=preferences.getString("vcGroupNo","");
        String vcRoleName=preferences.getString("vcRoleName","");
        String vcOperatorNo=preferences.getString("vcOperatorNo","");
        return new VcRoleNoListBean(vcOperatorNo,vcGroupNo,id,vcRoleName,vcRoleNo,vcName,vcDept);
    }
    public static String getGroupNo(){
        SharedPreferences preferences=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String vcGroupNo=preferences.getString("vcGroupNo","");
        return vcGroupNo;
    }
    public static String getRoleNo(){
        SharedPreferences preferences=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        String vcRoleNo=preferences.getString("vcRoleNo","");
        return vcRoleNo;
    }
    /**
     * Returns -1 when no role has been stored.
     */
    public static int getRoleId(){
        SharedPreferences preferences=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        int id=preferences.getInt("nId",-1);
        return id;
    }
    /**
     * 本地登录方法
     *
     * @param loginInfo
     */
    public static void localLogin(String loginInfo) {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("loginStatus", true);
        editor.putString("loginJson",loginInfo);
        // Parsed with fastjson into LoginInfo only to take nCommitteeId; this variant does not
        // write username, password or isRememberPassword.
        LoginInfo info = JSON.parseObject(loginInfo, LoginInfo.class);
        nCommitteeId=info.nCommitteeId;
        //总设置标志true
        MINE_REFRESH = true;
        editor.commit();
    }

    /**
     * Parses loginJson again on each call instead of returning the static loginInfo, so the result
     * reflects role changes made by setRole.
     */
    public UserInfoBean getLoginInfo() {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String json = preferences.getString("loginJson", "");
        return GsonUtils.fromJson(json,UserInfoBean.class);
    }

    Platform platform;

    public  boolean getLoginStatus() {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Returns false when loginStatus has never been written.
        return preferences.getBoolean("loginStatus", false);
    }

    /**
     * 本地退出方法
     */
    public static void localLogout(Activity activity) {
        ///"我的"  刷新标志
        MINE_REFRESH = false;
        nCommitteeId=2;
        loginInfo=null;
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Only loginStatus is cleared; loginJson, the credentials and the role keys stay stored.
        editor.putBoolean("loginStatus", false);
        editor.commit();
        DangwuCodeUtils.resetLastVerifyTime(context);
        // 通知其他页面已退出登录
        EventBus.getDefault().post(Message.obtain(null, 1008));
        EventBus.getDefault().post(Message.obtain(null, 10004));
        EventBus.getDefault().post(Message.obtain(null, 10006));
        // Nothing is started when activity is null or is already the login screen; otherwise
        // LoginInActivity opens with FLAG_ACTIVITY_CLEAR_TOP and the calling activity is finished.
        if (activity != null && !(activity instanceof LoginInActivity)) {
            Intent intent = new Intent(activity, LoginInActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
