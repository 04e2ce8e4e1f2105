/*
 * Shows news grouped by article tag. onCreateView starts an INIT_DATA load, getDataFunction
 * fetches the tag list, httpHandlerResultData parses it into ArticleTagListInfo, and initViewPager
 * builds one ImportantNewsFragment page and tab per tag. An EventBus message with what 10006
 * repeats the load while the fragment is marked visible to the user. The top bar's right button
 * opens search for a logged-in user and the login screen otherwise.
 */
package cn.calvarex.party.eightparty.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.LoginInActivity;
import cn.calvarex.party.eightparty.activity.SearchActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.bean.ArticleTagListInfo;
import cn.calvarex.party.eightparty.fragment.base.BaseFragment;
import cn.calvarex.party.eightparty.service.HttpDataService;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The view fields come from MainNewsFragment_ViewBinding, run by ButterKnife.bind in onCreateView,
 * so they are null before that call.
 */
public class MainNewsFragment extends BaseFragment {

    private static final int INIT_DATA = 1;

    ViewPager mVpCoupon;
    TabLayout mTabLayout;

    View mStatusBarHeight;
    TextView mTitle;
    ImageButton mTopbarRightImg;
    View mView;


    private NewsPagerAdapter couponPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.announcement, container, false);
        ButterKnife.bind(this, view);
        initImmersionBar(mStatusBarHeight);
        // The isRegistered guard keeps a recreated view from registering this fragment a second
        // time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mTitle.setText("要闻");
        mTitle.setVisibility(View.VISIBLE);
        mTopbarRightImg.setVisibility(View.VISIBLE);
        new Thread(new LoadDataThread(INIT_DATA)).start();
        return view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_right_img:
                if (App.getInstance().getLoginStatus()) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginInActivity.class));
                }
                break;

        }
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int requstCode,
                                                      int tempCount, int tempLenght, Object templete) {
        // Ignores the request code, so every load fetches the tag list with the argument "50".
        return HttpDataService.getArticleTagList("50");
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject result) {
        String jsonStr = result.toString();
        Gson gson = new Gson();
        ArticleTagListInfo info = gson.fromJson(jsonStr, ArticleTagListInfo.class);
        initViewPager(info);
    }

    private void initViewPager(ArticleTagListInfo info) {
        List<Fragment> fragList = new ArrayList<Fragment>();
        List<String> tittleList = new ArrayList<String>();

        // Tag i becomes page i: its nId sets the news class that page shows and its vcTagName the
        // tab title, so both lists stay the same length.
        for (int i = 0; i < info.result.size(); i++) {
            ImportantNewsFragment f = new ImportantNewsFragment();
            f.setNclass(info.result.get(i).nId);
            fragList.add(f);
            tittleList.add(info.result.get(i).vcTagName);

        }
        // With exactly one tag, the tab strip and mView are hidden; with zero tags, the pager is
        // empty and the tabs stay visible.
        if (info.result.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);

        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // Each load builds a new adapter and new page fragments, replacing the previous pages.
        couponPagerAdapter = new NewsPagerAdapter(fragmentManager, fragList, tittleList);
        mVpCoupon.setAdapter(couponPagerAdapter);
        // Keeps up to six pages on each side of the current one alive, so moving among the first
        // seven tabs does not rebuild them.
        mVpCoupon.setOffscreenPageLimit(6);
        mTabLayout.setupWithViewPager(mVpCoupon);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message msg) {

        switch (msg.what) {
            case 10006:
                // Skips the reload unless the fragment is marked visible to the user.
                if (getUserVisibleHint()) {
                    new Thread(new LoadDataThread(INIT_DATA)).start();
                }
                break;
        }

    }

    /**
     * Serves the lists built in initViewPager by position; getCount uses the fragment list, so the
     * title list must be at least as long.
     */
    class NewsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> list_fragment;
        private final List<String> list_Title;

        public NewsPagerAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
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
            return list_fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }
    }

}
