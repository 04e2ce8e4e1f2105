/*
 * Robolectric tests check the home grid of modules and the screens its cells open, with helpers
 * that other test classes call too. home signs in and waits for the grid. cell scrolls the grid
 * one position at a time until a view with the module's text is laid out, then returns the grid's
 * direct child that holds it, and badge reads the unread count from that cell. The ListView
 * helpers offset positions by the header views so that index 0 is the first data row. page finds a
 * pager page's list through the fragment its adapter returns.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.calvarex.party.eightparty.activity.AreaSelectionActivity;
import cn.calvarex.party.eightparty.activity.ArticleListActivity;
import cn.calvarex.party.eightparty.activity.ExamListActivity;
import cn.calvarex.party.eightparty.activity.IndexImageWebActivity;
import cn.calvarex.party.eightparty.activity.LoginInActivity;
import cn.calvarex.party.eightparty.activity.MainTemp1Activity;
import cn.calvarex.party.eightparty.activity.OpinionListActivity;
import cn.calvarex.party.eightparty.activity.SearchActivity;
import cn.calvarex.party.eightparty.activity.SettingActivity;
import cn.calvarex.party.eightparty.activity.XListTabActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.fragment.IntegralFragment;
import cn.calvarex.party.eightparty.fragment.MainNewsFragment;
import cn.calvarex.party.eightparty.fragment.WebFragment;
import cn.calvarex.party.eightparty.wtsoft.dangwu.DangwuCodeActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Signs in and waits for the home grid. */
    static Activity home(String phone, String password) throws Exception {
        final Activity main = LoginTest.signIn(phone, password);
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_home);
        // The wait needs an adapter and at least two laid-out children, so the helpers can search
        // cells right after it.
        StandIn.until(() -> grid.getAdapter() != null && grid.getChildCount() > 1);
        return main;
    }

    /** The grid cell of the named module, scrolled into view; null when the grid has none. */
    static View cell(Activity main, String name) throws Exception {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_home);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Only laid-out cells can be found by their text, so each position is scrolled into
            // view before the search.
            grid.scrollToPosition(i);
            // The condition is always true, so this call serves only for what StandIn.until does
            // between the scroll and the search.
            StandIn.until(() -> true);
            View view = StandIn.withText(grid, name);
            if (view != null) {
                // Climbs from the text view to the grid's direct child, the cell that takes
                // clicks.
                while (view.getParent() != grid) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        // Reached when no position shows the name, as for modules the account cannot use.
        return null;
    }

    /** The unread badge of a module, or null when it is hidden. */
    static String badge(Activity main, String name) throws Exception {
        // main_item_text is the badge view inside the cell. A hidden badge means there are no
        // unread items.
        TextView badge = (TextView) cell(main, name).findViewById(R.id.main_item_text);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    /** The text of a list's data row, and of its first text view when id is 0. */
    static String row(ListView list, int i, int id) {
        // Builds a fresh row view, with convertView null, for data row i. The header offset skips
        // header views, so i 0 is the first data row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
        // With id 0, the first TextView in depth-first order gives the text.
        return id != 0 ? ((TextView) row.findViewById(id)).getText().toString() : first(row);
    }

    static String first(View view) {
        // Depth-first: returns the view's own text if it is a TextView, else the first text found
        // among its children in order. Returns null when there is none.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = first(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    static int rows(ListView list) {
        // Headers and footers are subtracted so only data rows are counted. A missing list or
        // adapter counts as 0, so waits can call this before a page exists.
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void tapRow(ListView list, int i) {
        // Clicks by adapter position with a null view and id 0, shifted by the header count as in
        // row.
        list.performItemClick(null, list.getHeaderViewsCount() + i, 0);
    }

    /** The list's "加载更多" footer. */
    static View more(ListView list) {
        // Takes the last adapter item as the footer and returns its first child, the view the
        // tests click to load more.
        return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    /** Pulls the list down far enough to refresh it. */
    static void pull(ListView list) {
        // The drag goes down, move, up from y 10 to y 900 over 20 ms, which is 890 pixels
        // downward.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 900, 0));
    }

    /** The list of page i of a tabbed screen's or fragment's pager, null until it is shown. */
    static ListView page(View root, int i) {
        // Tabbed screens hold their pager as vp_view, and the other pager layout uses vp_coupon.
        View pager = root.findViewById(R.id.vp_view) != null ? root.findViewById(R.id.vp_view) : root.findViewById(R.id.vp_coupon);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) pager).getAdapter();
        // A null adapter or a fragment without a view yet means the page is not shown, and the
        // result is null.
        View f = pages == null ? null : pages.getItem(i).getView();
        return f == null ? null : (ListView) f.findViewById(R.id.xlist_listview);
    }

    static String url(Activity web) {
        // The web screen's URL comes from the web view of the WebFragment in index_image_webview.
        return ((WebFragment) ((FragmentActivity) web).getSupportFragmentManager()
                .findFragmentById(R.id.index_image_webview)).getWebView().getUrl();
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void memberSeesOwnModulesWithUnreadCountsAndOpensSlidesAndLinks() throws Exception {
        StandIn.start();
        Activity main = home("13800000001", "member123");
        assertEquals("航天八院智慧党建", title(main));
        // A member sees unread counts on two modules and no badge on 三会一课. There is no cell at all
        // for 党务管理 or 基层动态.
        assertEquals("4", badge(main, "中央精神"));
        assertEquals("3", badge(main, "专题教育"));
        assertNull(badge(main, "三会一课"));
        assertNull(cell(main, "党务管理"));
        assertNull(cell(main, "基层动态"));

        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_home);
        ((View) StandIn.withText(grid, "深入学习贯彻党的二十大精神").getParent()).performClick();
        // Clicking the slide caption's parent opens the web screen for the slide's article, with
        // the right top image shown.
        Activity web = StandIn.follow(StandIn.started(main, IndexImageWebActivity.class));
        assertEquals("要闻", title(web));
        assertEquals(StandIn.SERVER.base() + "article/page.do?nId=2", url(web));
        assertEquals(View.VISIBLE, web.findViewById(R.id.topbar_right_img).getVisibility());

        // A module that links to a page opens the same web screen, but with the right top image
        // hidden.
        cell(main, "党费缴纳").performClick();
        web = StandIn.follow(StandIn.started(main, IndexImageWebActivity.class));
        assertEquals("党费缴纳", title(web));
        assertEquals(StandIn.SERVER.base() + "page.do?nId=7", url(web));
        assertEquals(View.GONE, web.findViewById(R.id.topbar_right_img).getVisibility());
    }

    @Test
    public void eachModuleOpensTheScreenOfItsTemplate() throws Exception {
        StandIn.start();
        final Activity main = home("13800000002", "Admin@2024");
        cell(main, "中央精神").performClick();
        Intent tabs = StandIn.started(main, XListTabActivity.class);
        // The tab screen gets the module name and its id 1 as extras.
        assertEquals("中央精神", tabs.getStringExtra("functionType"));
        assertEquals(1, tabs.getIntExtra("nId", 0));

        cell(main, "问卷调查").performClick();
        // The exam list may start later, so a one-element array carries the intent out of the
        // wait's lambda.
        final Intent[] exams = new Intent[1];
        StandIn.until(() -> (exams[0] = StandIn.started(main, ExamListActivity.class)) != null);
        assertEquals("问卷调查", exams[0].getStringExtra("functionType"));
        // 问卷调查 opens the exam list with type 2.
        assertEquals(2, exams[0].getIntExtra("type", 0));

        cell(main, "意见征集").performClick();
        assertNotNull(StandIn.started(main, OpinionListActivity.class));
        cell(main, "三会一课").performClick();
        assertNotNull(StandIn.started(main, ArticleListActivity.class));
        cell(main, "党务管理").performClick();
        // 党务管理 opens the SMS-code gate rather than the H5 screen.
        assertNotNull(StandIn.started(main, DangwuCodeActivity.class));
    }

    @Test
    public void examModuleIsRefusedWhereTheBranchHasExamsSwitchedOff() throws Exception {
        StandIn.start();
        final Activity main = home("13800000003", "secretary123");
        // Toasts are reset so the wait sees only the one this click raises.
        ShadowToast.reset();
        cell(main, "在线考试").performClick();
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("本党委APP掌上答题模块暂未启用", ShadowToast.getTextOfLatestToast());
        // The refusal starts no exam list.
        assertNull(StandIn.started(main, ExamListActivity.class));
    }

    @Test
    public void signedOutUserIsAskedToSignInForOpinionsPartyAffairsAndNotices() throws Exception {
        StandIn.start();
        final Activity main = home("13800000001", "member123");
        final Activity setting = StandIn.follow(new Intent(App.context, SettingActivity.class));
        setting.findViewById(R.id.setting_logout).performClick();
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_home);
        // Logging out in settings makes the grid reload, and the signed-out grid holds 9 items.
        StandIn.until(() -> ((BaseQuickAdapter) grid.getAdapter()).getData().size() == 9);

        // Logout also starts the login screen from settings.
        assertNotNull(StandIn.started(setting, LoginInActivity.class));
        // Drains the intents already started on the main screen, so the check after the taps sees
        // only new ones.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what was started before the taps
        }
        for (String name : new String[]{"意见征集", "党务管理", "公示公告"}) {
            ShadowToast.reset();
            cell(main, name).performClick();
            // Each of the three protected modules shows the sign-in toast.
            assertEquals(name, "请登录", ShadowToast.getTextOfLatestToast());
        }
        // None of those clicks started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        // A public module still opens for a signed-out user.
        cell(main, "中央精神").performClick();
        assertNotNull(StandIn.started(main, XListTabActivity.class));
    }

    @Test
    public void choosingACommitteeReloadsTheHomeGridWithItsColumns() throws Exception {
        StandIn.start();
        final Activity main = home("13800000001", "member123");
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_home);
        // The default committee lays the grid out in 3 columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        final Activity area = StandIn.follow(new Intent(App.context, AreaSelectionActivity.class));
        final RecyclerView committees = (RecyclerView) area.findViewById(R.id.rl_area_select);
        StandIn.until(() -> StandIn.withText(committees, "机关党委") != null);
        assertNotNull(StandIn.withText(committees, "后勤党委"));
        ((View) StandIn.withText(committees, "机关党委").getParent()).performClick();
        // Choosing a committee closes the selection screen.
        assertTrue(area.isFinishing());
        // The chosen committee's grid uses 4 columns, and App records the committee's id, 15.
        StandIn.until(() -> ((GridLayoutManager) grid.getLayoutManager()).getSpanCount() == 4);
        assertEquals(15, App.nCommitteeId);
        assertNotNull(cell(main, "中央精神"));
    }

    @Test
    public void earlierHostsStillShowHomePointsAndNewsTabs() throws Exception {
        StandIn.start();
        final Activity main = home("13800000001", "member123");
        // MainTemp1Activity is another main host, and its news button must show a visible
        // IntegralFragment.
        final FragmentActivity temp = StandIn.follow(new Intent(App.context, MainTemp1Activity.class));
        StandIn.until(() -> StandIn.withText(temp.getWindow().getDecorView(), "中央精神") != null);
        temp.findViewById(R.id.bottom_news_layout).performClick();
        StandIn.until(() -> true);
        boolean points = false;
        for (Fragment f : temp.getSupportFragmentManager().getFragments()) {
            points |= f instanceof IntegralFragment && f.isVisible();
        }
        assertTrue(points);

        // The news fragment is added to main's frame with commitNow, so its view exists at once.
        final MainNewsFragment news = new MainNewsFragment();
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction()
                .add(R.id.main_framelayout, news).commitNow();
        // Waits for the notices tab and for a first page of 10 rows.
        StandIn.until(() -> StandIn.withText(news.getView(), "通知公告") != null && rows(page(news.getView(), 0)) == 10);
        assertEquals("示例单位召开年度党建工作会议", row(page(news.getView(), 0), 0, R.id.xlist_item_title));
        assertEquals(2, rows(page(news.getView(), 1)));
        // The load-more footer takes the first page from 10 rows to 12.
        more(page(news.getView(), 0)).performClick();
        StandIn.until(() -> rows(page(news.getView(), 0)) == 12);
        // The top bar's right image opens search.
        news.getView().findViewById(R.id.topbar_right_img).performClick();
        StandIn.until(() -> true);
        assertNotNull(StandIn.started(main, SearchActivity.class));
    }
}
