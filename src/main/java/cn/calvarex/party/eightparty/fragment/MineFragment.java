/*
 * Runs the personal "mine" page: it inflates and binds the layout, loads the user's profile and
 * unread message count on LoadDataThread workers, and fills the views when each result comes back
 * through httpHandlerResultData. Each load carries a request code. getDataFunction maps that code
 * to an HttpDataService call, and httpHandlerResultData switches on the same code again, so the
 * two switches must stay in step. Once a full profile load (INIT_DATA) has been applied, it starts
 * a message count load (GET_MESSAGE_NUM). Loads start when the view is created, when the fragment
 * is shown again, on a role-switch event and on certain EventBus Message codes. Taps are sent by
 * view id to other screens, the photo picker or the barcode scanner.
 */
package cn.calvarex.party.eightparty.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.AnswerStatisticsActivity;
import cn.calvarex.party.eightparty.activity.CustomScanActivity;
import cn.calvarex.party.eightparty.activity.DiscussedListActivity;
import cn.calvarex.party.eightparty.activity.ExamResultListActivity;
import cn.calvarex.party.eightparty.activity.IntegralStatisticsActivity;
import cn.calvarex.party.eightparty.activity.MainActivity;
import cn.calvarex.party.eightparty.activity.MineEditActivity;
import cn.calvarex.party.eightparty.activity.MyBookMoneyActivity;
import cn.calvarex.party.eightparty.activity.MyCollectionActivity;
import cn.calvarex.party.eightparty.activity.MyMembershipMoneyActivity;
import cn.calvarex.party.eightparty.activity.MyMessageActivity;
import cn.calvarex.party.eightparty.activity.PocketTutorResultActivity;
import cn.calvarex.party.eightparty.activity.SettingActivity;
import cn.calvarex.party.eightparty.activity.VoteListActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.MineInfo;
import cn.calvarex.party.eightparty.bean.SigninBean;
import cn.calvarex.party.eightparty.event.SwitchRoleEvent;
import cn.calvarex.party.eightparty.fragment.base.BaseFragment;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;
import cn.calvarex.party.eightparty.wtsoft.views.TextImage;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {
    private static final String TAG = "Mine";
    /**
     * Request codes. Each is passed to LoadDataThread and must be matched in both getDataFunction
     * and httpHandlerResultData, or the request falls to the defaults.
     */
    private static final int INIT_DATA = 0x1001; //获取所有数据
    private static final int SIGNIN = 2;
    private static final int GET_MESSAGE_NUM = 0x1003;   //获取消息数量
    private static final int UPLOAD_IMAGE = 0;
    /**
     * MineFragment_ViewBinding assigns these view fields when ButterKnife.bind runs in
     * onCreateView, and its unbind sets them back to null.
     */
    public RoundedImageView faceImage;
    public TextView nameText; //本人姓名
    public TextView degreeText; //本人级别
    public TextView tvProgress; //本人经验
    TextView mVcDept; //本人部门
    ImageView mineEdit;
    private String headImage;
    /**
     * Local path of the chosen head image. setHeadImage sets it and the UPLOAD_IMAGE request reads
     * it, so setHeadImage must run before upLoadImage.
     */
    private String picPath;
    TextImage totalMessageNumTi;
    /**
     * The host is cast in onCreateView, so a host that is not MainActivity throws
     * ClassCastException there. It is the context for launched screens and is the activity that
     * starts the picker and the scanner.
     */
    private MainActivity activity;
    private SigninBean signinBean;
    private View mMineView;
    /**
     * Last parsed profile. It stays null until the first INIT_DATA result arrives, which is why
     * several click cases check it before use.
     */
    private MineInfo mineInfo;
    RelativeLayout llAnswerStatistics;
    RelativeLayout llIntegralStatistics;
    RelativeLayout llCollection;
    private ImmersionBar mImmersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMineView = inflater.inflate(R.layout.fragment_mine_new, container, false);
        ButterKnife.bind(this, mMineView);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The bar created here is released in onDestroy.
        initImmersionBar();
        activity = (MainActivity) getActivity();
        return mMineView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // httpHandlerResultData closes the progress dialog at its end for every request code, so
        // this load's result dismisses it.
        DialogShow.showRoundProcessDialog(getActivity());
        new Thread(new LoadDataThread(INIT_DATA)).start();
        // The answer statistics row is for admins only. Nothing in this class makes it visible
        // again, even after a role switch reloads the data.
        if (!App.loginInfo.isAdmin) {
            llAnswerStatistics.setVisibility(View.GONE);
        }
    }


    /**
     * 重新获取身份，刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void switchRole(SwitchRoleEvent event) {
        // Unlike refreshView, this reload keeps the page visible and opens no progress dialog.
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message message) {
        Log.d(TAG, "接收到我的页面刷新事件" + message.what);
        // 1010 refreshes only the unread badge; 10003 hides the page and reloads the whole
        // profile; any other code is ignored. The handler runs on the main thread and starts a new
        // worker thread for each load.
        switch (message.what) {
            case 1010:
                new Thread(new LoadDataThread(GET_MESSAGE_NUM)).start();
                break;
            case 10003:
                refreshView();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the page, then reloads all data. The page shows again once the data is in.
     */
    private void refreshView() {
        // The page stays INVISIBLE until the INIT_DATA handler sets it VISIBLE again.
        if (mMineView != null) {
            mMineView.setVisibility(View.INVISIBLE);
        }
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        // Maps a request code to its HttpDataService call. The resulting map reaches
        // httpHandlerResultData under the same what. Codes not listed here go to the base
        // implementation.
        switch (what) {
            case INIT_DATA:
                return HttpDataService.getAllMyInfo();
            case GET_MESSAGE_NUM:
                return HttpDataService.getMessageCount();
            case UPLOAD_IMAGE:
                // picPath is read when the request runs, not when upLoadImage is called.
                return HttpDataService.updateHeadImg(picPath);
            default:
                break;

        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {
        Log.d(TAG, "----" + msg.what + "---我的相关接口返回的数据---" + GsonUtils.toJson(jsonObject));

        switch (msg.what) {
            //初始化我的相关数据
            case INIT_DATA:
                // The whole response is turned back into a string and mapped onto MineInfo by
                // Gson, so MineInfo's field names must match the response keys. After the views
                // are filled, the message count load is chained from here.
                String info = jsonObject.toString();
                mineInfo = new Gson().fromJson(info, MineInfo.class);
                initializeViews();
                // Reveals the page hidden by refreshView. The call does nothing visible when the
                // page was already shown.
                mMineView.setVisibility(View.VISIBLE);
                //获取消息数量
                new Thread(new LoadDataThread(GET_MESSAGE_NUM)).start();
                break;
            case GET_MESSAGE_NUM:
                try {
                    // getInt throws JSONException when messageCount is missing or cannot be read
                    // as an int, and the badge is then hidden. Examples: 0 or -3 hides the badge,
                    // 42 shows "42", 150 shows "99+".
                    int antTotal = jsonObject.getInt("messageCount");
                    if (antTotal <= 0) {
                        totalMessageNumTi.setText("0");
                        totalMessageNumTi.setVisibility(View.GONE);
                    } else {
                        if (antTotal > 99) {
                            totalMessageNumTi.setText("99+");
                        } else {
                            totalMessageNumTi.setText(antTotal + "");
                        }
                        totalMessageNumTi.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    totalMessageNumTi.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Runs after every code, including UPLOAD_IMAGE and unknown codes, which reach only this
        // line.
        DialogShow.closeDialog();
    }

    //初始化view视图
    private void initializeViews() {
        Log.d(TAG, "---mineInfo----" + GsonUtils.toJson(mineInfo));
        // The head image is loaded only for a non-empty URL; an empty URL leaves the previous
        // image in place. With no base info the face is cleared, but name and department keep
        // their previous text.
        if (mineInfo != null && mineInfo.getBaseInfo() != null) {
            String headUrl = mineInfo.getBaseInfo().getVcHeadImgUrl();
            if (!TextUtils.isEmpty(headUrl)) {

                Glide.with(this)
                        .load(mineInfo.getBaseInfo().getVcHeadImgUrl())
                        .centerCrop()
                        .error(R.drawable.face)
                        .into(faceImage);
            }
            //显示姓名
            nameText.setText(mineInfo.getBaseInfo().getVcName());
            //显示部门
            mVcDept.setText(mineInfo.getBaseInfo().getVcDeptName());
        } else {
            faceImage.setImageDrawable(null);
        }
        // From here mineInfo is used without a null check. The INIT_DATA handler sets it from the
        // parsed response just before it calls this method.
        if (mineInfo.getLevel() != null) {
            //显示级别
            degreeText.setText(mineInfo.getLevel().getVcLevel());
        }
        //显示经验
        tvProgress.setText(mineInfo.getNLevelPoint() + "");
    }


    /**
     * 检查存储权限或相机权限
     *
     * @param type 1 检查存储权限，其他值检查相机权限
     */
    private boolean isPermissionGranted(Context context, int type) {
        // Type 1 checks storage only on API 23 and above, where runtime permissions exist; older
        // versions count as granted. Any other type checks CAMERA on every version, as the sign-in
        // tap does with type 2.
        if (type == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void onClick(View view) {
        // One shared intent is filled by each case that needs it. The edit case builds its own,
        // and cases that start nothing leave this one unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            // 修改头像
            case R.id.mine_face:
                // The picker is started with the activity, so its result goes to the activity's
                // onActivityResult, not to this fragment. Only one photo can be picked.
                if (isPermissionGranted(getContext(), 1)) {
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start(activity, PhotoPicker.REQUEST_CODE);
                } else {
                    // When storage is not granted, a dialog explains why it is needed. Confirming
                    // starts the same picker as the granted path; cancelling only closes the
                    // dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("相册/存储权限说明")
                            .setMessage("便于您使用该功能上传照片/图片，用于完善个人信息、发布会议、扫码签到等场景中读取和写入相册及文件内容，请您确认授权，否则无法使用该功能。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    PhotoPicker.builder()
                                            .setPhotoCount(1)
                                            .setShowCamera(true)
                                            .setShowGif(true)
                                            .setPreviewEnabled(false)
                                            .start(activity, PhotoPicker.REQUEST_CODE);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }

                break;
            //修改个人信息
            case R.id.mine_edit:
                Intent intent1 = new Intent(activity, MineEditActivity.class);
                startActivity(intent1);
                break;
            // 我的消息
            case R.id.mine_message:
                intent.setClass(activity, MyMessageActivity.class);
                startActivity(intent);
                break;
            //扫码签到
            case R.id.mine_signin:
                // Type 2 checks the camera permission. It then follows the same explain-then-act
                // dialog pattern as the head-image case, ending in customScan.
                if (isPermissionGranted(getContext(), 2)) {
                    customScan();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("拍照权限说明")
                            .setMessage("便于您使用该功能扫码签到，请您确认授权，否则无法使用该功能。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    customScan();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
                break;
            // 我的学习
            case R.id.mine_study:
                // Skipped until the first profile load has finished. A profile without base info
                // opens the page without a score.
                if (mineInfo != null) {
                    intent.setClass(activity, PocketTutorResultActivity.class);
                    intent.putExtra("functionType", "我的学习");
                    if (mineInfo.getBaseInfo() != null)
                        intent.putExtra("score", mineInfo.getBaseInfo().getNPocketTutorPoint());
                    startActivity(intent);
                }
                break;
            // 我的答题
            case R.id.mine_answer:
                if (mineInfo != null) {
                    intent.setClass(activity, ExamResultListActivity.class);
                    intent.putExtra("functionType", "我的答题");
                    // The exam list is cast to Serializable so it can travel as the examTopics
                    // extra.
                    intent.putExtra("examTopics", (Serializable) mineInfo.getPalmExam());
                    startActivity(intent);
                }
                break;
            // 我的投票
            case R.id.mine_vote:
                intent.setClass(activity, VoteListActivity.class);
                intent.putExtra("voted", true);
                startActivity(intent);
                break;
            //我的讨论
            case R.id.mine_discussion:
                if (mineInfo != null) {
                    intent.setClass(activity, DiscussedListActivity.class);
                    // The discussions list travels as the discussedList extra, and is cast the
                    // same way.
                    intent.putExtra("discussedList", (Serializable) mineInfo.getDiscussions());
                    startActivity(intent);
                }
                break;
            //关于及设置
            case R.id.mine_setting:
                if (mineInfo != null) {
                    intent.setClass(activity, SettingActivity.class);
                    intent.putExtra("about", mineInfo.getAbout());
                    startActivity(intent);
                }
                break;
            // 我的金钱
            case R.id.mine_money:
                Toast.makeText(activity, "敬请期待", Toast.LENGTH_SHORT).show();
                break;
            // 我的党费
            case R.id.mine_membership_money:
                intent.setClass(activity, MyMembershipMoneyActivity.class);
                startActivity(intent);
                break;
            //我的图书费
            case R.id.mine_mybookmoney:
                intent.setClass(activity, MyBookMoneyActivity.class);
                startActivity(intent);
                break;
            //答题统计
            case R.id.llAnswerStatistics:
                // onViewCreated hides this row for non-admins, so this case is reached only by
                // admins.
                intent.setClass(activity, AnswerStatisticsActivity.class);
                startActivity(intent);
                break;
            //积分统计
            case R.id.llIntegralStatistics:
                intent.setClass(activity, IntegralStatisticsActivity.class);
                startActivity(intent);
                break;
            //我的收藏
            case R.id.llCollection:
                intent.setClass(activity, MyCollectionActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    public void customScan() {
        // The integrator is built on the activity, so the scan result arrives in the activity's
        // onActivityResult. Every barcode format is accepted, and CustomScanActivity is the
        // capture screen.
        IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        intentIntegrator.setPrompt("将二维码/条码放入框内，即可自动扫描");//设置提示语
        intentIntegrator.setOrientationLocked(false);//扫描方向固定  设置为false则会根据手机屏幕方向而旋转
        intentIntegrator.setCaptureActivity(CustomScanActivity.class); //设置自定义的activity是CustomScanActivity
        intentIntegrator.initiateScan();
    }


    public void setHeadImage(String path) {
        // The path is stored for a later upLoadImage call even when the preview is skipped. The
        // preview loads only while AndroidLifecycleUtils says the fragment can still load images.
        picPath = path;
        Uri uri = Uri.fromFile(new File(path));
        if (AndroidLifecycleUtils.canLoadImage(this)) {
            Glide.with(this)
                    .load(uri)
                    .asBitmap()
                    .centerCrop()
                    .error(R.drawable.face)
                    .into(faceImage);
        }
    }

    public void upLoadImage() {
        // Uploads the path last stored by setHeadImage. Its result reaches only the closing of the
        // progress dialog in httpHandlerResultData.
        new Thread(new LoadDataThread(UPLOAD_IMAGE)).start();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                .navigationBarWithKitkatEnable(false)//是否可以修改安卓4.4和emui3.1手机导航栏颜色
                .init();  //初始化
    }

    @Override
    public void onDestroy() {
        // The EventBus registration made in onCreateView lasts until this call, so events keep
        // arriving while the fragment exists.
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
        // The null check covers a fragment destroyed before onCreateView created the bar.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only a change to visible triggers work. Each time the fragment is shown again, the
        // profile reloads and the progress dialog opens; the result handler closes it.
        if (!hidden) {
            new Thread(new LoadDataThread(INIT_DATA)).start();
            DialogShow.showRoundProcessDialog(getActivity());
        }
        super.onHiddenChanged(hidden);
    }
}
