/*
 * Shows the home screen: a slider of article images as the header of a grid of modules, plus a
 * dialog where admins switch role and a check before opening the exam list. Each request code is
 * passed to LoadDataThread, chosen in getDataFunction and handled in httpHandlerResultData, which
 * share the fields rolenId and mVcModule with the click handlers. The isFirst flag decides whether
 * a home result rebuilds the adapter and grid or only copies unread counts into the existing one.
 * Views must be bound in onCreateView before onActivityCreated uses them, and onDestroyView
 * releases the bindings, the dialog and the EventBus registration.
 */
package cn.calvarex.party.eightparty.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.ExamListActivity;
import cn.calvarex.party.eightparty.activity.IndexImageWebActivity;
import cn.calvarex.party.eightparty.activity.MainActivity;
import cn.calvarex.party.eightparty.activity.SearchActivity;
import cn.calvarex.party.eightparty.adapter.HomeAdapter;
import cn.calvarex.party.eightparty.adapter.SelectRolesAdapter;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.HomeDataBean;
import cn.calvarex.party.eightparty.bean.RoleListBean;
import cn.calvarex.party.eightparty.event.SwitchRoleEvent;
import cn.calvarex.party.eightparty.fragment.base.BaseFragment;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.view.MyTextSliderView;
import cn.calvarex.party.eightparty.view.dialog.CustomLayoutDialog;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRequestListener so HomeAdapter can hand a module name back through onRequest.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeAdapter.OnRequestListener {
    private static final String TAG = "Home";
    private static final int CHECK_PARTY_GROUP_EXAM_STATUS = 6;
    private final int title = R.id.title;
    View statusBarHeight;
    public TextView titleText;
    public ImageButton topbarRightImg;
    public RecyclerView rvHome;
    XRefreshView xRefresh;
    private SliderLayout sliderLayout;
    /**
     * Request codes; the same value comes back as msg.what in httpHandlerResultData, and codes
     * this class does not handle go to BaseFragment.
     */
    private static final int GET_AD = 1;
    private static final int GET_FLAG = 2;
    private static final int GET_HOME_DATA = 3;
    private static final int SWITCH_ROLE = 4;
    private static final int ROLELIST = 5;
    Unbinder unbinder;
    private Activity activity;
    private HomeAdapter homeAdapter;
    private boolean isloadPic;
    ImageView leftSelect;
    private CustomLayoutDialog selectRoles;
    private RecyclerView rvRolesList;
    private SelectRolesAdapter selectRolesAdapter;
    /**
     * False means the next home result builds a new adapter and grid; true means it only refreshes
     * unread counts in the current adapter.
     */
    private boolean isFirst = false;
    /**
     * Id of the role chosen in the dialog, read by the SWITCH_ROLE request, so it must be set
     * before that thread starts.
     */
    private int rolenId;
    /**
     * Module name from the last onRequest, sent as the "functionType" extra once the exam status
     * check passes.
     */
    private String mVcModule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View view = inflater.inflate(R.layout.main, container, false);
        // The Unbinder is kept so onDestroyView can clear every bound view and click listener.
        unbinder = ButterKnife.bind(this, view);
        // Needed for onEvent to receive messages, and paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initImmersionBar(statusBarHeight);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initRefresh();
        initDialog();
        // Only admins see the role switch button; App.loginInfo is read here without a null check.
        leftSelect.setVisibility(App.loginInfo.isAdmin ? View.VISIBLE : View.GONE);
    }

    private void initRefresh() {
        // Pull-up loading is off, so the only reload gesture is pull-down, held for 1000 ms once
        // it finishes.
        xRefresh.setPullLoadEnable(false);
        xRefresh.setSilenceLoadMore(false);
        xRefresh.setPinnedTime(1000);
        xRefresh.setMoveForHorizontal(true);
        xRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // Resetting isFirst makes the pulled result rebuild the adapter, not just update
                // unread counts.
                isFirst = false;
                new Thread(new LoadDataThread(GET_HOME_DATA)).start();
                // The indicator stops right after the thread starts, without waiting for the
                // result.
                xRefresh.stopRefresh(true);
            }
        });
    }

    private void initDialog() {
        selectRolesAdapter = new SelectRolesAdapter();
        selectRolesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection lives in the adapter's selectRoles field; redrawing moves the
                // highlight to the tapped row.
                selectRolesAdapter.selectRoles = position;
                adapter.notifyDataSetChanged();
            }
        });
        selectRoles = new CustomLayoutDialog(getContext(), R.style.DialogTheme, View.inflate(getContext(), R.layout.dialog_select_roles, null));
        selectRoles.setDialogCancel();
        rvRolesList = (RecyclerView) selectRoles.getLayoutView().findViewById(R.id.rvRolesList);
        // The close and confirm buttons in the dialog go to this fragment's onClick, together with
        // the two toolbar buttons wired by the binding class.
        selectRoles.getLayoutView().findViewById(R.id.ivClose).setOnClickListener(this);
        selectRoles.getLayoutView().findViewById(R.id.tvDetermine).setOnClickListener(this);
        rvRolesList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRolesList.setAdapter(selectRolesAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                selectRoles.dismiss();
                break;
            case R.id.topbar_right_img:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.left_select:
                // The progress dialog opened here is closed at the top of httpHandlerResultData.
                DialogShow.showRoundProcessDialog(getContext());
                new Thread(new LoadDataThread(ROLELIST)).start();
                break;
            case R.id.tvDetermine:
                // Guards against an empty list, an index past the end (3 roles with selectRoles 3
                // returns here) and -1 for no selection.
                if (selectRolesAdapter.getData().size() == 0) {
                    return;
                }
                if (selectRolesAdapter.getData().size() <= selectRolesAdapter.selectRoles) {
                    return;
                }
                if (selectRolesAdapter.selectRoles == -1) {
                    return;
                }
                DialogShow.showRoundProcessDialog(getContext());
                // The id goes into a field before the thread starts because getDataFunction reads
                // rolenId, not a parameter.
                rolenId = selectRolesAdapter.getData().get(selectRolesAdapter.selectRoles).nId;
                new Thread(new LoadDataThread(SWITCH_ROLE)).start();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message msg) {
        switch (msg.what) {
            // Event 10004 reloads home data with isFirst cleared, so the adapter and grid are
            // rebuilt.
            case 10004:
                isFirst = false;
                new Thread(new LoadDataThread(GET_HOME_DATA)).start();

                break;
        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(final int what, final int loadWhat, int currentItem, final Object object) {
        switch (what) {
            case GET_HOME_DATA:
                // The committee id is turned into a string by joining it with an empty string.
                return HttpDataService.getHomeData(App.nCommitteeId + "");
            case SWITCH_ROLE:
                return HttpDataService.switchRole(rolenId);
            case ROLELIST:
                return HttpDataService.roleList();
            case CHECK_PARTY_GROUP_EXAM_STATUS:
                return HttpDataService.checkPartyGroupExamStatus(App.loginInfo.phone);
            default:
                return super.getDataFunction(what, loadWhat, currentItem, object);
        }
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        // Runs for every result, including ones that opened no progress dialog.
        DialogShow.closeDialog();
        String jsonStr = result.toString();
        switch (msg.what) {
            case GET_HOME_DATA:
                HomeDataBean homeDataBean = new Gson().fromJson(jsonStr, HomeDataBean.class);
                // For role number "000", the first module matching this name and template 6 is
                // dropped; the break right after remove stops the loop, so the shift in indices
                // never matters.
                if (App.loginInfo != null && TextUtils.equals(App.getRoleNo(), "000")) {
                    for (int i = 0; i < homeDataBean.objects.moduleList.size(); i++) {
                        HomeDataBean.ObjectsBean.ModuleListBean moduleListBean = homeDataBean.objects.moduleList.get(i);
                        if (TextUtils.equals(moduleListBean.vcModule, "党务管理") && moduleListBean.nTemplate == 6) {
                            homeDataBean.objects.moduleList.remove(i);
                            break;
                        }
                    }
                }
                initView(homeDataBean);
                break;
            case SWITCH_ROLE:
                // The stored role is taken from the current selection, so this depends on
                // selectRoles still pointing at the role whose nId was sent.
                App.setRole(selectRolesAdapter.getData().get(selectRolesAdapter.selectRoles));
                // Other subscribers learn of the switch through this event.
                EventBus.getDefault().post(new SwitchRoleEvent());
                selectRoles.dismiss();
                //表示切换角色成功,可以刷新切换角色按钮
                break;
            case ROLELIST:
                RoleListBean roleListBean = new Gson().fromJson(jsonStr, RoleListBean.class);
                selectRolesAdapter.setNewData(roleListBean.vcRoleNoList);
                // Preselects the row whose nId equals the current role's; if none matches,
                // selectRoles keeps its earlier value.
                for (int i = 0; i < roleListBean.vcRoleNoList.size(); i++) {
                    if (roleListBean.vcRoleNoList.get(i).nId == App.getRole().nId) {
                        selectRolesAdapter.selectRoles = i;
                        selectRolesAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                selectRoles.show();
                break;
            case CHECK_PARTY_GROUP_EXAM_STATUS:
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // With nUse 0 a notice is shown; any other value opens ExamListActivity with
                    // type 2 and the saved module name.
                    if (jsonObject.getInt("nUse") == 0) {
                        Toast.makeText(getActivity(), "本党委APP掌上答题模块暂未启用", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ExamListActivity.class);
                        intent.putExtra("functionType",mVcModule);

                        intent.putExtra("type", 2);
                        getContext().startActivity(intent);
                    }
                    break;
                } catch (JSONException e) {
                    // A missing or non-integer "nUse" turns into an unchecked exception here.
                    throw new RuntimeException(e);
                }
        }
    }

    private void initView(HomeDataBean homeDataBean) {
        titleText.setText("航天八院智慧党建");
        // The slider is created only once and reused; its height is 210/667 of the screen height,
        // so a 1334 px screen gives 1334 * 210 / 667 = 420 px.
        if (sliderLayout == null) {
            sliderLayout = new SliderLayout(activity);
            int height = ((WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getHeight();
            sliderLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 210 / 667));
        }
        // Clearing first makes each result replace the slides instead of adding to them.
        sliderLayout.removeAllSliders();

        for (final HomeDataBean.ObjectsBean.ArticleListBean articleListBean : homeDataBean.objects.articleList) {
            MyTextSliderView textSliderView = new MyTextSliderView(activity);
            textSliderView
                    .image(articleListBean.vcPath)
                    .description(articleListBean.vcTitle);
            sliderLayout.addSlider(textSliderView);
            // Duration and indicator are set again on every pass with the same values.
            sliderLayout.setDuration(5000);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

            // Each listener keeps its own article, since the loop variable is final per pass.
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    Intent intent = new Intent(activity, IndexImageWebActivity.class);
                    intent.putExtra("url", articleListBean.url);
                    intent.putExtra("nId", articleListBean.nId);
                    intent.putExtra("icon", articleListBean.vcPath);
                    intent.putExtra("topTitle", "要闻");
                    intent.putExtra("describe", articleListBean.vcDescribe);
                    intent.putExtra("newsTitle", articleListBean.vcTitle);
                    startActivity(intent);
                }
            });
        }

        if (isFirst) {
            // Unread counts are copied by index, which assumes the new moduleList has at least as
            // many entries as the adapter, in the same order.
            for (int i = 0; i < homeAdapter.getData().size(); i++) {
                homeAdapter.getData().get(i).unRead = homeDataBean.objects.moduleList.get(i).unRead;
            }
            homeAdapter.notifyDataSetChanged();
        } else {
            isFirst = true;
            titleText.setVisibility(View.VISIBLE);
            topbarRightImg.setVisibility(View.VISIBLE);
            // The grid gets the space left under the slider, for example 1000 - 420 = 580 px.
            int homeHeight = rvHome.getHeight() - sliderLayout.getLayoutParams().height;
            if (homeAdapter == null) {
                homeAdapter = new HomeAdapter(homeHeight, homeDataBean.objects.moduleList, homeDataBean.objects.committee.nModuleType, this);
                homeAdapter.addHeaderView(sliderLayout);
            } else {
                // The slider is taken out of the old adapter's header before the new adapter adds
                // it, because a view can have only one parent.
                homeAdapter.removeHeaderView(sliderLayout);
                homeAdapter = new HomeAdapter(homeHeight, homeDataBean.objects.moduleList, homeDataBean.objects.committee.nModuleType, this);
                homeAdapter.addHeaderView(sliderLayout);
            }
            // nModuleType from the result is used as the number of grid columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, homeDataBean.objects.committee.nModuleType);
            rvHome.setLayoutManager(gridLayoutManager);
            rvHome.setAdapter(homeAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads; isFirst is not reset, so after the first load only unread counts
        // change.
        new Thread(new LoadDataThread(GET_HOME_DATA)).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog's window from outliving the fragment's view.
        if (selectRoles != null && selectRoles.isShowing()) {
            selectRoles.dismiss();
        }
        // After this the bound views are null, so they must not be touched until onCreateView
        // binds them again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // A view made again gets its adapter and grid from the next home result.
        isFirst = false;
    }

    @Override
    public void onRequest(String mVcModule) {
        this.mVcModule = mVcModule;
        new Thread(new LoadDataThread(CHECK_PARTY_GROUP_EXAM_STATUS)).start();
    }
}
