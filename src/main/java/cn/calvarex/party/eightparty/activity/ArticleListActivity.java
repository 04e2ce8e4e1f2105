/*
 * Shows a tabbed list of article pages whose tabs come from a party-type list fetched over HTTP.
 * onCreate binds the views, sets up the top bar, shows a progress dialog and starts a
 * LoadDataThread with INIT_DATA. getDataFunction maps that code to
 * HttpDataService.getPartyTypeList, and httpHandlerResultData parses the reply into PartyTypebean
 * and hands it to initViewPager. initViewPager builds one ArticleFragment per result entry and
 * wires them through MyPagerAdapter into the ViewPager and TabLayout. The filter button opens
 * PartyFillterTreeActivity, and the branch it returns is passed to every fragment held in
 * mFragments.
 */
package cn.calvarex.party.eightparty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.PartyTypebean;
import cn.calvarex.party.eightparty.fragment.ArticleFragment;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.display.DisplayUtil;
import cn.calvarex.party.eightparty.view.dialog.DialogShow;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新闻主页
 */

public class ArticleListActivity extends BaseActivity {
    private static final String TAG = "ArticleList";
    /**
     * Request code that onActivityResult treats as a forced reload; getDataFunction here has no
     * case for it, so loading with it falls through to the base implementation.
     */
    public static final int TO_CHANGE_READ_STATUS = 3;
    /**
     * Request code for the filter screen, started from OnClick and matched again in
     * onActivityResult.
     */
    public static final int INTENTN_REQUEST_PARTY_FILTER = 4097;
    /**
     * Operation code shared by the LoadDataThread started in onCreate and the matching case in
     * getDataFunction.
     */
    public static final int INIT_DATA=1;

    TextView title;
    ImageButton topbarLeftImg;
    TextView topbarLeftText;
    ImageButton topbarRightImg;
    TextView topbarRightText;
    TabLayout mTabLayout;
    View mView;
    ViewPager vpView;
    /**
     * Right margin applied to every tab, computed once in onCreate as 5 dp converted by
     * DisplayUtil.
     */
    private int mTabRightMargin;
    private MyPagerAdapter myPagerAdapter;

    /**
     * Holds the pages in tab order; the same list object is given to MyPagerAdapter and walked by
     * onActivityResult, and nothing here clears it, so a second initViewPager call appends more
     * pages.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articlelist_tab);
        ButterKnife.bind(this);

        mTabRightMargin = DisplayUtil.dp2px(this, 5.0F);


        title.setText("三会一课");
        topbarLeftImg.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        Log.d(TAG, "----高级浏览权限相关字段----" + App.loginInfo.isSenior);
        topbarRightImg.setBackgroundResource(R.drawable.icon_top_filter);

        // The filter button is visible only for the role codes accepted by isShowFilter.
        topbarRightImg.setVisibility(!isShowFilter() ? View.GONE : View.VISIBLE);

        DialogShow.showRoundProcessDialog(ArticleListActivity.this);
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    /**
     * 是否显示筛选按钮(按角色编号判断)
     */
    private boolean isShowFilter() {
        String roleCode=App.getRoleNo();
        int isSenior=App.loginInfo.isSenior;
        // Only the role number decides the result; the isSenior value read above does not enter
        // it, and a null role number gives false because equals is called on the literals.
        return "001".equals(roleCode)||"002".equals(roleCode)||"006".equals(roleCode)||"004".equals(roleCode)   ;

    }


    /**
     * 图标点击监听
     */
    public void OnClick(View view) {
        if (view.getId() == R.id.topbar_left_img) {
            finish();//返回
        } else if (view.getId() == R.id.topbar_right_img) {

            Intent filterIntent = new Intent(ArticleListActivity.this, PartyFillterTreeActivity.class);
            startActivityForResult(filterIntent, INTENTN_REQUEST_PARTY_FILTER);
        }
    }


    @Override
    protected Map<String, JSONObject> getDataFunction(int operation, int arg1, int arg2, Object obj) {

        switch (operation) {
            case INIT_DATA:
                return HttpDataService.getPartyTypeList();
        }
        return super.getDataFunction(operation, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject obj) {
        // Every result reaching this method is parsed as PartyTypebean, whatever msg.what carries,
        // and used to build the pages.
        String responseString = obj.toString();
        PartyTypebean bean = new Gson().fromJson(responseString, PartyTypebean.class);
        initViewPager(bean);


    }

    private void initViewPager(PartyTypebean bean) {
        List<String> mTitle = new ArrayList<>();
        List<PartyTypebean.ResultBean> dataList = bean.result;
        // Fragments and titles are added in the same iteration, so index i in both lists names the
        // same tab, which MyPagerAdapter relies on.
        for (int i = 0; i < bean.result.size(); i++) {
            ArticleFragment articleFragment = new ArticleFragment();
            articleFragment.setNtype(bean.result.get(i).nTagName);
            mFragments.add(articleFragment);
            mTitle.add(dataList.get(i).nTagName);
        }


        // With a single category the tab strip and the view next to it are hidden, leaving one
        // page; an empty result builds no pages and keeps the tabs shown.
        if (dataList.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }


        FragmentManager supportFragmentManager = getSupportFragmentManager();
        myPagerAdapter = new MyPagerAdapter(supportFragmentManager, mFragments, mTitle);
        vpView.setAdapter(myPagerAdapter);
        //设置预加载页面数
        vpView.setOffscreenPageLimit(6);
        // setupWithViewPager creates the tabs from the adapter's page titles, so it must come
        // after setAdapter.
        mTabLayout.setupWithViewPager(vpView);


        // Posting defers the resizing until after the tab views created by setupWithViewPager
        // exist, and runs it later on the UI thread.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the TabLayout's private tab strip and each tab's private text view by
                    // field name; if either name is absent the exception is printed and the tabs
                    // keep their default sizing.
                    Field field = mTabLayout.getClass().getDeclaredField("mTabStrip");
                    field.setAccessible(true);
                    LinearLayout ll = (LinearLayout) field.get(mTabLayout);
                    for (int i = 0; i < ll.getChildCount(); i++) {
                        View child = ll.getChildAt(i);
                        Field tabTextView = child.getClass().getDeclaredField("mTextView");
                        tabTextView.setAccessible(true);
                        TextView tv = (TextView) tabTextView.get(child);


                        //去掉原来的左右边距的设置
                        child.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = tv.getWidth();
                        if (width == 0) {//解决 匹配内容  获取textview宽度组件无法渲染的bug
                            // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the
                            // text's natural width rather than a laid-out one.
                            tv.measure(0, 0);
                            width = tv.getMeasuredWidth();
                        }
                        //自定义设置边距和宽度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, plus a raw 5-pixel left
                        // margin and the dp-based right margin; a 120-pixel title therefore takes
                        // 120 pixels plus both margins in the strip.
                        params.width = width;
                        params.leftMargin = 5;
                        params.rightMargin = mTabRightMargin;
                        child.setLayoutParams(params);
                        child.invalidate();

                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only while logged in and when the launched screen returned
        // RESULT_OK; super is called in every case.
        if (App.getInstance().getLoginStatus()) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case TO_CHANGE_READ_STATUS://必须刷新
                        new Thread(new LoadDataThread(TO_CHANGE_READ_STATUS)).start();
                        break;
                    case INTENTN_REQUEST_PARTY_FILTER://筛选支部
                        // The chosen branch id arrives in the IntentNId extra and is handed to
                        // every page so that each one reloads for that branch.
                        String partyNId = data.getStringExtra("IntentNId");
                        Log.d(TAG, "---"+partyNId);

                        for (Fragment fragment : mFragments) {
                            ArticleFragment fragment1 = (ArticleFragment) fragment;
                            fragment1.refreshByCommitId(partyNId);
                        }

                }
            }

        }


        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Pager adapter over the caller's fragment and title lists, kept by reference, so it sees the
     * same lists the activity fills.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> list_fragment;
        private final List<String> list_Title;

        /**
         * @param list_fragment fragment数据
         */
        public MyPagerAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
            super(fm);
            this.list_fragment = list_fragment;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, so the title list must be at least as long
            // or getPageTitle goes out of bounds.
            return list_fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }
    }
}
