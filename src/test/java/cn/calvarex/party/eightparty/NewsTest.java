/*
 * Robolectric tests that drive the news screens from the home grid: module tab lists, the
 * grassroots list with paging, refresh and a branch filter, meeting lists with a party-tree
 * filter, search, read marking and the publicity table. Each test calls StandIn.start first and
 * then signs in through HomeTest.home or goes straight to an activity, so every screen loads the
 * seeded server data. The shared steps module and filter follow the intents the app fires, since
 * in Robolectric a started activity is only recorded and must be built by the test. filter also
 * hands the chooser's result back by hand. Checks that depend on network loads wait behind
 * StandIn.until.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.calvarex.party.eightparty.activity.ArticleActivity;
import cn.calvarex.party.eightparty.activity.ArticleListActivity;
import cn.calvarex.party.eightparty.activity.CorporateCultureActivity;
import cn.calvarex.party.eightparty.activity.IndexImageWebActivity;
import cn.calvarex.party.eightparty.activity.MettingWebActivity;
import cn.calvarex.party.eightparty.activity.PartyFillterTreeActivity;
import cn.calvarex.party.eightparty.activity.PartyFilterGroupActivity;
import cn.calvarex.party.eightparty.activity.SearchActivity;
import cn.calvarex.party.eightparty.activity.SettingActivity;
import cn.calvarex.party.eightparty.activity.XListActivity;
import cn.calvarex.party.eightparty.activity.XListTabActivity;
import cn.calvarex.party.eightparty.adapter.ScrollablePanelAdapter;
import cn.calvarex.party.eightparty.app.App;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.calvarex.party.eightparty.HomeTest.cell;
import static cn.calvarex.party.eightparty.HomeTest.home;
import static cn.calvarex.party.eightparty.HomeTest.more;
import static cn.calvarex.party.eightparty.HomeTest.page;
import static cn.calvarex.party.eightparty.HomeTest.row;
import static cn.calvarex.party.eightparty.HomeTest.rows;
import static cn.calvarex.party.eightparty.HomeTest.tapRow;
import static cn.calvarex.party.eightparty.HomeTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** Opens the module's tabbed list from the home grid. */
    private static Activity module(Activity main, String name) throws Exception {
        // The tap only records the intent for XListTabActivity; following it builds the tabbed
        // screen, which is what the tests then read.
        cell(main, name).performClick();
        return StandIn.follow(StandIn.started(main, XListTabActivity.class));
    }

    /** Taps the screen's filter button, picks the named entry in the screen it opens and hands the choice back. */
    private static void filter(Activity list, Class<?> screen, String... path) throws Exception {
        // The started intent is kept so that the chooser's result can be delivered against it at
        // the end.
        list.findViewById(R.id.topbar_right_img).performClick();
        Intent intent = StandIn.started(list, screen);
        final Activity chooser = StandIn.follow(intent);
        // Entries load asynchronously, so each name is waited for before it is clicked. The last
        // name of a multi-name path is clicked on its own text view, and every other name on its
        // parent row. A one-name path is clicked on its parent. The three-name tree path clicks
        // the rows of the first two names and then the text of the third, while the single branch
        // in the group chooser is clicked through its row.
        for (final String name : path) {
            StandIn.until(() -> StandIn.withText(chooser.getWindow().getDecorView(), name) != null);
            View entry = StandIn.withText(chooser.getWindow().getDecorView(), name);
            (name.equals(path[path.length - 1]) && path.length > 1 ? entry : (View) entry.getParent()).performClick();
        }
        // A pick must close the chooser. Its result code and intent are then passed to the list
        // with receiveResult, since the result does not reach the list otherwise.
        assertTrue(chooser.isFinishing());
        shadowOf(list).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /**
     * For this member, tab 0 holds three articles and tab 1 holds two. Row 0 is already read and
     * row 1 is unread. The top-right button on this screen opens search rather than a filter.
     */
    @Test
    public void moduleTabsListTheirTagsArticlesAndOpenOne() throws Exception {
        StandIn.start();
        Activity main = home("13800000001", "member123");
        final Activity tabs = module(main, "中央精神");
        assertEquals("中央精神", title(tabs));
        final View root = tabs.getWindow().getDecorView();
        StandIn.until(() -> StandIn.withText(root, "重要讲话") != null && rows(page(root, 0)) == 3);
        assertNotNull(StandIn.withText(root, "学习资料"));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.topbar_right_img).getVisibility());
        tabs.findViewById(R.id.topbar_right_img).performClick();
        assertNotNull(StandIn.started(tabs, SearchActivity.class));
        assertEquals("已读", row(page(root, 0), 0, R.id.xlist_item_read_stats));
        assertEquals("中国共产党纪律处分条例解读", row(page(root, 0), 1, R.id.xlist_item_title));
        assertEquals("未读", row(page(root, 0), 1, R.id.xlist_item_read_stats));
        StandIn.until(() -> rows(page(root, 1)) == 2);

        // Opening row 1 passes the module name as the page title and an article page URL built
        // from the server base and that row's id.
        tapRow(page(root, 0), 1);
        Intent open = StandIn.started(tabs, IndexImageWebActivity.class);
        assertEquals("中央精神", open.getStringExtra("topTitle"));
        assertEquals(StandIn.SERVER.base() + "article/page.do?nId=16", open.getStringExtra("url"));
    }

    /**
     * Signing out through settings must not empty the module: the same three rows still load
     * without a signed-in user.
     */
    @Test
    public void signedOutReaderListsATemplateOneModulesNews() throws Exception {
        StandIn.start();
        Activity main = home("13800000001", "member123");
        final Activity setting = StandIn.follow(new Intent(App.context, SettingActivity.class));
        setting.findViewById(R.id.setting_logout).performClick();
        // The test waits for settings to finish so that the logout has completed before the module
        // is reopened from the earlier home screen.
        StandIn.until(() -> setting.isFinishing());
        final View root = module(main, "中央精神").getWindow().getDecorView();
        StandIn.until(() -> rows(page(root, 0)) == 3);
    }

    /**
     * The admin account first gets ten rows, a full page, so the load-more footer shows. The next
     * load brings a single row, and because that page is short of ten the footer hides.
     */
    @Test
    public void grassrootsNewsPagesRefreshesAndFiltersByBranchForSeniorsOnly() throws Exception {
        StandIn.start();
        Activity main = home("13800000002", "Admin@2024");
        final Activity tabs = module(main, "基层动态");
        final View root = tabs.getWindow().getDecorView();
        StandIn.until(() -> rows(page(root, 0)) == 10);
        assertEquals(View.GONE, tabs.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(View.VISIBLE, more(page(root, 0)).getVisibility());
        more(page(root, 0)).performClick();
        StandIn.until(() -> rows(page(root, 0)) == 11);
        assertEquals(View.GONE, more(page(root, 0)).getVisibility());
        // The refresh keeps only the first page, so the count goes back from eleven to ten.
        HomeTest.pull(page(root, 0));
        StandIn.until(() -> rows(page(root, 0)) == 10);

        // Filtering by one branch reloads page 0 with only that branch's three items.
        filter(tabs, PartyFilterGroupActivity.class, "第二党支部");
        StandIn.until(() -> rows(page(root, 0)) == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("第二党支部", row(page(root, 0), i, R.id.xlist_item_group_name));
        }

        // The secretary account opens the same module without the filter button.
        Activity secretary = home("13800000003", "secretary123");
        Activity plain = module(secretary, "基层动态");
        assertEquals("基层动态", title(plain));
        assertEquals(View.GONE, plain.findViewById(R.id.topbar_right_img).getVisibility());
    }

    /**
     * Meetings get one page per party type. Before filtering, page 3 holds two items and page 1
     * holds one.
     */
    @Test
    public void meetingTabsPerPartyTypeFilteredByTheAdminsTreeChoice() throws Exception {
        StandIn.start();
        Activity main = home("13800000002", "Admin@2024");
        cell(main, "三会一课").performClick();
        final Activity meetings = StandIn.follow(StandIn.started(main, ArticleListActivity.class));
        final View root = meetings.getWindow().getDecorView();
        StandIn.until(() -> StandIn.withText(root, "党课") != null && rows(page(root, 3)) == 2);
        assertEquals(1, rows(page(root, 1)));

        // Choosing a branch in the tree empties pages 1 and 3 and leaves that branch's meetings on
        // pages 0 and 2.
        filter(meetings, PartyFillterTreeActivity.class, "示例单位党委", "机关党总支", "第一党支部");
        StandIn.until(() -> rows(page(root, 3)) == 0 && rows(page(root, 1)) == 0);
        assertEquals("2024年第一季度支部党员大会", row(page(root, 0), 0, 0));
        assertEquals("第一党小组学习会", row(page(root, 2), 0, 0));

        // A meeting opens with the meeting-detail URL for its id and the module name as the title.
        tapRow(page(root, 0), 0);
        Intent open = StandIn.started(meetings, MettingWebActivity.class);
        assertEquals(StandIn.SERVER.base() + "meet/getMeetingDetail.do?nId=1", open.getStringExtra("url"));
        assertEquals("三会一课", open.getStringExtra("topTitle"));

        // A plain member gets the meeting list without the filter button.
        main = home("13800000001", "member123");
        cell(main, "三会一课").performClick();
        Activity member = StandIn.follow(StandIn.started(main, ArticleListActivity.class));
        assertEquals(View.GONE, member.findViewById(R.id.topbar_right_img).getVisibility());
    }

    @Test
    public void searchListsMatchingNewsRefusesAnEmptyKeywordAndOpensAResult() throws Exception {
        StandIn.start();
        Activity main = home("13800000001", "member123");
        main.findViewById(R.id.topbar_right_img).performClick();
        Activity search = StandIn.follow(StandIn.started(main, SearchActivity.class));
        final ListView list = (ListView) search.findViewById(R.id.xlist_listview);
        EditText keyword = (EditText) search.findViewById(R.id.search_edit);

        // A keyword of only spaces counts as empty, so the button shows a toast instead of
        // searching.
        keyword.setText("  ");
        assertEquals("请输入搜索内容", PasswordTest.tap(search, R.id.search_button));
        keyword.setText("第二党支部");
        search.findViewById(R.id.search_button).performClick();
        // Three matches is under a page of ten, so no load-more footer shows.
        StandIn.until(() -> rows(list) == 3);
        assertEquals("第二党支部组织重温入党誓词", row(list, 0, R.id.xlist_item_title));
        assertEquals(View.GONE, more(list).getVisibility());

        // A broader keyword fills a full page of ten, so load-more can fetch beyond it.
        keyword.setText("活动");
        search.findViewById(R.id.search_button).performClick();
        StandIn.until(() -> rows(list) == 10);
        more(list).performClick();
        StandIn.until(() -> rows(list) > 10);

        // The opened result carries the tapped row's own title, and its URL is an article page of
        // some id.
        tapRow(list, 1);
        Intent open = StandIn.started(search, IndexImageWebActivity.class);
        assertEquals(row(list, 1, R.id.xlist_item_title), open.getStringExtra("newsTitle"));
        assertTrue(open.getStringExtra("url").startsWith(StandIn.SERVER.base() + "article/page.do?nId="));

        // A search without hits shows a toast and leaves the list empty rather than keeping the
        // earlier rows.
        keyword.setText("无此内容");
        assertEquals("没有查到相关信息", PasswordTest.tap(search, R.id.search_button));
        assertEquals(0, rows(list));
    }

    @Test
    public void moduleArticleListMarksTheOpenedArticleReadOnReturn() throws Exception {
        StandIn.start();
        home("13800000001", "member123");
        // The list is opened directly, with functionType naming the module. It holds five rows,
        // and row 3 starts unread.
        final Activity list = StandIn.follow(new Intent(App.context, XListActivity.class).putExtra("functionType", "中央精神"));
        final ListView rows = (ListView) list.findViewById(R.id.xlist_listview);
        StandIn.until(() -> rows(rows) == 5);
        assertEquals("中央精神", title(list));
        assertEquals("未读", row(rows, 3, R.id.xlist_item_read_stats));

        tapRow(rows, 3);
        Intent open = StandIn.started(list, IndexImageWebActivity.class);
        Activity web = StandIn.follow(open);
        // Back closes the web page. Its result is passed to the list by hand so that the list can
        // redraw row 3 as read.
        web.findViewById(R.id.topbar_left_img).performClick();
        shadowOf(list).receiveResult(open, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        StandIn.until(() -> "已读".equals(row(rows, 3, R.id.xlist_item_read_stats)));
        // The server also records the read, in the first user's reads.
        assertTrue(StandIn.SERVER.data().getJSONArray("users").getJSONObject(0).getJSONArray("reads").contains(18));
    }

    /**
     * Each party-type button starts the meeting list with its own label as the type extra. Waiting
     * for one label makes sure the buttons have been built.
     */
    @Test
    public void partyTypeButtonsOpenTheMeetingList() throws Exception {
        StandIn.start();
        home("13800000002", "Admin@2024");
        final Activity types = StandIn.follow(new Intent(App.context, ArticleActivity.class));
        StandIn.until(() -> StandIn.withText(types.getWindow().getDecorView(), "党小组会") != null);
        assertEquals("三会一课", title(types));
        StandIn.withText(types.getWindow().getDecorView(), "支委会").performClick();
        assertEquals("支委会", StandIn.started(types, ArticleListActivity.class).getStringExtra("type"));
    }

    @Test
    public void publicityTableShowsEachUnitsCountsPerChannel() throws Exception {
        StandIn.start();
        home("13800000002", "Admin@2024");
        final Activity table = StandIn.follow(new Intent(App.context, CorporateCultureActivity.class));
        final View panel = table.findViewById(R.id.excel_panel);
        StandIn.until(() -> StandIn.withText(panel, "大连公司") != null);
        assertEquals("宣传与企业文化", title(table));
        assertNotNull(StandIn.withText(panel, "中国航天手机报"));
        View unit = StandIn.withText(panel, "保障中心");
        // The unit label sits two levels below its table row, so its grandparent holds that row's
        // cells. Children 1 and 10 are read as count cells.
        android.view.ViewGroup cells = (android.view.ViewGroup) unit.getParent().getParent();
        assertEquals("6", HomeTest.first(cells.getChildAt(1)));
        assertEquals("1", HomeTest.first(cells.getChildAt(10)));

        ScrollablePanelAdapter adapter = new ScrollablePanelAdapter(table); // holders reused from an even row for an odd one
        // Two rows of one column are enough to bind row 0 and then row 1 through the same two
        // holders.
        adapter.setAllData(Arrays.asList("甲", "乙"), Arrays.asList("渠道"), Arrays.asList(Arrays.asList("1"), Arrays.asList("2")));
        RecyclerView.ViewHolder left = adapter.onCreateLeftViewHolder(null, 0), cell = adapter.onCreateCellViewHolder(null, 0);
        adapter.onBindLeftViewHolder(left, 0);
        adapter.onBindCellViewHolder(cell, 0, 0);
        adapter.onBindLeftViewHolder(left, 1);
        adapter.onBindCellViewHolder(cell, 1, 0);
        // After row 1 is bound over row 0, both holders' text backgrounds must be transparent, so
        // no background is left over from the earlier binding.
        for (RecyclerView.ViewHolder reused : new RecyclerView.ViewHolder[]{left, cell}) {
            assertEquals(Color.TRANSPARENT, ((ColorDrawable) reused.itemView.findViewById(R.id.tv_text).getBackground()).getColor());
        }
        // The back button closes the table screen.
        table.findViewById(R.id.topbar_left_img).performClick();
        StandIn.until(() -> true);
        assertTrue(table.isFinishing());
    }
}
