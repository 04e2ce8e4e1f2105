/*
 * Builds a tabbed article screen for the category in "functionType". The tag list of module "nId"
 * is fetched once, each tag becomes a NewsFragment page in a ViewPager, and TabLayout shows the
 * tag names. For "基层动态" a filter button may be offered, and its result is pushed to every fragment
 * through refreshByCommitId. After the pager is set up, tab widths are shrunk to fit their text by
 * reading TabLayout's private fields through reflection. mFragments is shared by the pager adapter
 * and the filter callback, so both work on the same fragment instances.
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
import cn.calvarex.party.eightparty.bean.ArticleTagListInfo;
import cn.calvarex.party.eightparty.fragment.NewsFragment;
import cn.calvarex.party.eightparty.service.HttpDataService;
import cn.calvarex.party.eightparty.utils.display.DisplayUtil;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页文章列表
 */
public class XListTabActivity extends BaseActivity {
	/**
	 * These view fields are assigned by XListTabActivity_ViewBinding when ButterKnife.bind runs in
	 * onCreate.
	 */
	TabLayout mTabLayout;
	ViewPager mVpCoupon;
    View mView;
	TextView mTitle;
	ImageButton mTopbarLeftImg;
    TextView mTopbarLeftText;
    ImageButton mTopbarRightImg;
	TextView mTopbarRightText;

	/**
	 * Pages in tab order; the adapter holds this same list, and onActivityResult iterates over it.
	 */
	private List<Fragment> mFragments = new ArrayList<>();
	private NewsPagerAdapter couponPagerAdapter;

	/**
	 * 传过来的类型
	 */
	private String functionType;
	/**
	 * The int extra "nId" stored as a string; a missing extra gives "0".
	 */
	private String nModuleId;

	private static final int INIT_DATA = 1;
    private int mTabRightMargin;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xlist_tab);
		ButterKnife.bind(this);
        functionType = getIntent().getStringExtra("functionType");
        nModuleId = getIntent().getIntExtra("nId", 0)+"";
		initTitle();

		new Thread(new LoadDataThread(INIT_DATA)).start();
        // Right margin of each tab in pixels, converted from 5dp for this screen's density.
        mTabRightMargin= DisplayUtil.dp2px(this,5);
	}

	private void initTitle() {
		mTitle.setVisibility(View.VISIBLE);
		mTopbarLeftImg.setVisibility(View.VISIBLE);

		if("主题教育".equals(functionType)){
			mTitle.setText("专题教育");
		}else if ("基层动态".equals(functionType)) {
			mTitle.setText("基层动态");
			// The right image becomes the filter icon here, but it is visible only to users
			// allowed to filter.
			mTopbarRightImg.setBackgroundResource(R.drawable.icon_top_filter);
			if (!isShowFilter()) {
				mTopbarRightImg.setVisibility(View.GONE);
			} else {
				mTopbarRightImg.setVisibility(View.VISIBLE);
			}
		} else {
			mTitle.setText(functionType);
		}
	}

	private boolean isShowFilter() {
		String role = App.getRoleNo();
        // Filtering is allowed for senior users (isSenior equal to 1) or for role "001".
        boolean seniorLevel = App.loginInfo.isSenior==1;
        if (seniorLevel || "001".equals(role)) {
            return true;
        } else {
            return false;
        }
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_img:
			finish();
			break;

		// The right image opens the party filter only for "基层动态"; for other types it opens search
		// without waiting for a result.
		case R.id.topbar_right_img:
			if ("基层动态".equals(functionType)) {
                Intent toSelectPartyAct = new Intent(this, PartyFilterGroupActivity.class);
                startActivityForResult(toSelectPartyAct, INTENTN_REQUEST_PARTY_FILTER);
            } else {
                Intent toSearchAct = new Intent(this, SearchActivity.class);
                startActivity(toSearchAct);
            }
			break;
		default:
			break;
		}
	}

	@Override
	protected Map<String, JSONObject> getDataFunction(int in, int nPage, int ONE_PAGE_QUERY_MAX, Object para) {
        // Every mode fetches the tag list; the paging arguments are unused.
        return HttpDataService.getArticleTagList(nModuleId);
	}

	@Override
	protected void httpHandlerResultData(Message msg, JSONObject jsonRoot) {
		String dataStr = jsonRoot.toString();
		Gson gson = new Gson();
		// The whole response root maps onto ArticleTagListInfo, whose result list drives the tabs.
		ArticleTagListInfo articleTagListInfo = gson.fromJson(dataStr,ArticleTagListInfo.class);
		initViewPager(articleTagListInfo);
	}

	private static final String TAG = "XList";
	public static final int INTENTN_REQUEST_PARTY_FILTER = 4097;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		 if (App.getInstance().getLoginStatus() && resultCode == RESULT_OK) {
	            switch (requestCode) {
	                case INTENTN_REQUEST_PARTY_FILTER:
	                	// The chosen id comes back as the "IntentNId" string extra.
	                	String nId = data.getStringExtra("IntentNId");
	                	Log.d(TAG, "---"+nId);
	                	for (Fragment fragment : mFragments) {
							// The cast holds because initViewPager adds only NewsFragment
							// instances.
							NewsFragment newsFragment = (NewsFragment)fragment;
							newsFragment.refreshByCommitId(nId);
						}
	                    break;
	                default:
	                    break;
	            }
	        }
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Creates one NewsFragment per tag, keeping titles index-aligned with mFragments, then picks a
	 * tab mode by count. One tag hides the tab bar and its divider. More than four tags scroll
	 * (six tags scroll). Otherwise, for example with three tags, the tabs are fixed and fill the
	 * width.
	 */
	private void initViewPager(ArticleTagListInfo data) {
		List<String> list_Title = new ArrayList<>();

		for (int i = 0; i <data .result.size(); i++) {
			NewsFragment f = new NewsFragment();
			// Each fragment gets its tag id and the type, plus a flag that is true only for
			// "基层动态".
			f.setNclass(data.result.get(i).nId,functionType,"基层动态".equals(functionType));
			this.mFragments.add(f);
			list_Title.add(data.result.get(i).vcTagName);
		}
        if (data.result.size()==1) {
            mTabLayout.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        } else if (data.result.size()>4) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
		NewsPagerAdapter adapter = new NewsPagerAdapter(getSupportFragmentManager(), mFragments, list_Title);
		couponPagerAdapter = adapter;
		mVpCoupon.setAdapter(adapter);
		// Keeps up to six pages on each side of the current one alive, so switching tabs does not
		// recreate them.
		mVpCoupon.setOffscreenPageLimit(6);
		mTabLayout.setupWithViewPager(mVpCoupon);

        // Posted so that the tab views exist before they are resized. The support TabLayout's
        // private mTabStrip and each tab's mTextView are read through reflection. If either field
        // is absent, a stack trace is printed and the remaining tabs keep their default size.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                Field mTabStripField;

                try {
                    mTabStripField = mTabLayout.getClass().getDeclaredField("mTabStrip");

                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(mTabLayout);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0,0,0,0);

                        //测量mTextView的宽度，使tab宽度与文字一致
                        int width = mTextView.getWidth();

                        // Before layout the width may still be zero; measure(0, 0) passes
                        // unspecified specs, so the text's natural width is used.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab宽度和左右间隔
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // The left margin is a raw 5 pixels, unlike the density-scaled right
                        // margin.
                        params.leftMargin = 5;
                        params.rightMargin = mTabRightMargin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

	}

	/**
	 * Serves fragments and titles from the lists given at construction; getPageTitle supplies the
	 * tab labels after setupWithViewPager.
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
