/*
 * Robolectric tests for the Mine tab and the screens its entries open. They cover the profile and
 * badge, a head-image upload through the photo picker, each menu entry's intent extras, study
 * results, collections with toggle and share, book money and party fees, and yearly party scores.
 * The helpers sign in through LoginTest, open screens by clicking and following the started
 * intent, and read server state with a JSONPath query on StandIn.SERVER.data(). Tests run the main
 * looper between clicks, and after each test, so the shared click debouncer accepts the next
 * click.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calvarex.party.eightparty.activity.CollectionDetailsActivity;
import cn.calvarex.party.eightparty.activity.DiscussedListActivity;
import cn.calvarex.party.eightparty.activity.ExamResultListActivity;
import cn.calvarex.party.eightparty.activity.IndexImageWebActivity;
import cn.calvarex.party.eightparty.activity.IntegralStatisticsActivity;
import cn.calvarex.party.eightparty.activity.MyBookMoneyActivity;
import cn.calvarex.party.eightparty.activity.MyCollectionActivity;
import cn.calvarex.party.eightparty.activity.MyMembershipMoneyActivity;
import cn.calvarex.party.eightparty.activity.MyMessageActivity;
import cn.calvarex.party.eightparty.activity.PocketTutorResultActivity;
import cn.calvarex.party.eightparty.activity.VoteListActivity;
import cn.calvarex.party.eightparty.app.App;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.andview.refreshview.XRefreshView;
import com.makeramen.roundedimageview.RoundedDrawable;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /** Lets ButterKnife's (static) click debouncer take clicks again in the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in and opens the Mine tab once its profile is shown. */
    static Activity mine(String phone, String password) throws Exception {
        final Activity main = LoginTest.signIn(phone, password);
        main.findViewById(R.id.bottom_mine_layout).performClick();
        // The name view is checked for null first, because the tab's view may not be inflated yet
        // when polling starts.
        StandIn.until(() -> main.findViewById(R.id.mine_name) != null && text(main, R.id.mine_name).length() > 0);
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user's record on the stand-in server as it is now. */
    static JSONObject user(String phone) {
        // The filter selects the users whose phone equals the given value, and [0] takes the
        // first, so every read sees the server's current record.
        return (JSONObject) JSONPath.eval(StandIn.SERVER.data(), "$.users[phone='" + phone + "'][0]");
    }

    private static Activity open(Activity from, int id, Class<?> screen) throws Exception {
        from.findViewById(id).performClick();
        // Clicking and following the started intent gives the running screen; the intent must be
        // of the given class.
        return StandIn.follow(StandIn.started(from, screen));
    }

    private static int rows(ListView list) {
        // Returns -1 while no adapter is set, which tells "not loaded" apart from an empty list.
        // The cast unwraps the HeaderViewListAdapter that ListView uses for header and footer
        // views, so the count covers data rows only.
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void mineTabShowsTheProfileAndBadgeAndTakesANewHeadImage() throws Exception {
        StandIn.start();
        // Member 13800000001 has 2 unread messages and no answer statistics, so the
        // llAnswerStatistics block is GONE.
        final Activity main = mine("13800000001", "member123");
        assertEquals("张明", text(main, R.id.mine_name));
        assertEquals("综合办公室", text(main, R.id.vcDept));
        assertEquals("二级学员", text(main, R.id.mine_degree));
        assertEquals("120", text(main, R.id.tv_progress));
        StandIn.until(() -> main.findViewById(R.id.total_message_num_ti).getVisibility() == View.VISIBLE);
        assertEquals("2", text(main, R.id.total_message_num_ti));
        assertEquals(View.GONE, main.findViewById(R.id.llAnswerStatistics).getVisibility());

        EventBus.getDefault().post(Message.obtain(null, 10003)); // the mine page reloads, as after a sign-in
        // Right after the event the name is hidden, which shows the page cleared itself before
        // reloading.
        assertFalse(main.findViewById(R.id.mine_name).isShown());
        StandIn.until(() -> main.findViewById(R.id.mine_name).isShown());
        // The page gets a new view in the same fragment, and loads again.
        FragmentManager tabs = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment mineTab = tabs.findFragmentById(R.id.main_framelayout);
        // Detaching and attaching the same fragment rebuilds its view; commitNow runs each step at
        // once, so the reload can be awaited right after.
        tabs.beginTransaction().detach(mineTab).commitNow();
        tabs.beginTransaction().attach(mineTab).commitNow();
        StandIn.until(() -> text(main, R.id.mine_name).length() > 0);

        final ImageView face = (ImageView) main.findViewById(R.id.mine_face);
        final Drawable before = face.getDrawable();
        face.performClick();
        // Positive button of the head-image dialog; the looper run after it lets the permission
        // flow start the picker.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick;
        // The empty loop skips other activities started for a result until it reaches the one with
        // the photo picker's request code.
        while ((pick = shadowOf(main).getNextStartedActivityForResult()).requestCode != PhotoPicker.REQUEST_CODE) {
        }
        File photo = H5Test.png(main, "head.png");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // The head URL reaches the server before the face is replaced, so the wait requires a new
        // RoundedDrawable as well as a URL.
        StandIn.until(() -> !user("13800000001").getString("vcHeadImgUrl").isEmpty()
                && face.getDrawable() instanceof RoundedDrawable && face.getDrawable() != before);
        String url = user("13800000001").getString("vcHeadImgUrl");
        // 7 is the length of "/files/", so a URL ending in /files/abc.png resolves to abc.png
        // under the uploads folder. The stored file must hold the exact picked bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                Files.readAllBytes(StandIn.SERVER.uploads().resolve(url.substring(url.indexOf("/files/") + 7))));
        assertFalse(((RoundedDrawable) before).getSourceBitmap().sameAs(((RoundedDrawable) face.getDrawable()).getSourceBitmap()));
    }

    @Test
    public void eachMenuEntryOpensItsScreenWithItsExtras() throws Exception {
        StandIn.start();
        // The admin account is used here because its data fills the extras asserted below.
        Activity main = mine("13800000002", "Admin@2024");
        int[] ids = {R.id.mine_message, R.id.mine_vote, R.id.mine_membership_money, R.id.mine_mybookmoney,
                R.id.llIntegralStatistics, R.id.llCollection, R.id.mine_study, R.id.mine_answer, R.id.mine_discussion};
        Class<?>[] screens = {MyMessageActivity.class, VoteListActivity.class, MyMembershipMoneyActivity.class, MyBookMoneyActivity.class,
                IntegralStatisticsActivity.class, MyCollectionActivity.class, PocketTutorResultActivity.class, ExamResultListActivity.class,
                DiscussedListActivity.class};
        Intent[] opened = new Intent[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The main looper runs before each click so the debouncer accepts it.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(ids[i]).performClick();
            opened[i] = StandIn.started(main, screens[i]);
            // The failure message names the screen that did not start.
            assertNotNull(screens[i].getSimpleName(), opened[i]);
        }
        // The indexes follow both arrays: 1 is votes, 6 is study, 7 is answers and 8 is
        // discussions.
        assertTrue(opened[1].getBooleanExtra("voted", false));
        assertEquals(30.0, opened[6].getDoubleExtra("score", 0), 0);
        assertEquals("我的答题", opened[7].getStringExtra("functionType"));
        assertTrue(opened[7].getSerializableExtra("examTopics") instanceof List);
        assertTrue(opened[8].getSerializableExtra("discussedList") instanceof List);

        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_money).performClick();
        // This entry opens no screen and only shows a coming-soon toast.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myStudyShowsTheScoreAndTheArticlesRead() throws Exception {
        StandIn.start();
        Activity main = mine("13800000001", "member123");
        Activity study = open(main, R.id.mine_study, PocketTutorResultActivity.class);
        assertEquals("12.5", text(study, R.id.pocket_tutor_result_score));
        final ListView list = (ListView) study.findViewById(R.id.xlist_listview);
        // Three rows are expected; rows() returns -1 until the adapter is set.
        StandIn.until(() -> rows(list) == 3);
        assertNotNull(StandIn.withText(list, "中国共产党章程（学习版）"));
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent article = StandIn.started(study, IndexImageWebActivity.class);
        assertEquals("我的学习", article.getStringExtra("title"));
        // The study article is opened in the shared web screen, and its URL ends with the
        // article's nId.
        assertTrue(article.getStringExtra("url").endsWith("nId=15"));
    }

    @Test
    public void collectionsOpenTheArticleToggleItAndShareIt() throws Exception {
        StandIn.start();
        Activity main = mine("13800000001", "member123");
        Activity collections = open(main, R.id.llCollection, MyCollectionActivity.class);
        final ListView list = (ListView) collections.findViewById(R.id.xlvCollectionList);
        StandIn.until(() -> rows(list) == 2);
        // The load-more footer is hidden because both collections fit on one page.
        assertEquals(View.GONE, StandIn.withText(list, "加载更多").getVisibility());
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent intent = StandIn.started(collections, CollectionDetailsActivity.class);
        assertEquals(15, intent.getIntExtra("articleId", -1));
        Activity details = StandIn.follow(intent);
        // The details screen loads the webUrl it was given.
        assertEquals(intent.getStringExtra("webUrl"), H5Test.url(details.getWindow().getDecorView()));

        final CheckBox box = (CheckBox) details.findViewById(R.id.cbCollection);
        details.findViewById(R.id.rlCollection).performClick();
        // Unchecking sets the box text to 收藏, and the list behind it reloads down to 1 row; the
        // server keeps only article 1 in collects.
        StandIn.until(() -> "收藏".equals(box.getText().toString()) && rows(list) == 1);
        assertEquals("[1]", user("13800000001").getString("collects"));
        details.findViewById(R.id.rlCollection).performClick();
        // Collecting again restores the box text and the second row.
        StandIn.until(() -> "已收藏".equals(box.getText().toString()) && rows(list) == 2);
        assertNotNull(StandIn.withText(list, "中国共产党章程（学习版）"));

        details.findViewById(R.id.rlShare).performClick();
        StandIn.withText(StandIn.dialogView(), "QQ").performClick();
        // The share is checked through the last OnekeyShare log entry, which names the platform
        // and the shared URL.
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("OnekeyShare");
        String share = shares.get(shares.size() - 1).msg;
        assertTrue(share, share.contains("platform=QQ") && share.contains("url=" + intent.getStringExtra("webUrl")));

        // A details screen opened with an empty webUrl, to check that share is refused.
        Activity noLink = StandIn.follow(new Intent(App.context, CollectionDetailsActivity.class)
                .putExtra("webUrl", "").putExtra("articleId", 15).putExtra("vcTitle", "中国共产党章程（学习版）"));
        noLink.findViewById(R.id.rlShare).performClick();
        StandIn.withText(StandIn.dialogView(), "微信").performClick();
        assertEquals("分享失败，分享链接无效", ShadowToast.getTextOfLatestToast());
        // No log entry was added, so the share with no link was not attempted.
        assertEquals(shares.size(), ShadowLog.getLogsForTag("OnekeyShare").size());
    }

    @Test
    public void bookMoneyAndPartyFeesShowTheirLogsAndFeesRefresh() throws Exception {
        StandIn.start();
        Activity main = mine("13800000001", "member123");
        final Activity book = open(main, R.id.mine_mybookmoney, MyBookMoneyActivity.class);
        final View bookView = book.getWindow().getDecorView();
        // The balance and a log entry with an order number are both awaited, since they can arrive
        // separately.
        StandIn.until(() -> "35.00".equals(text(book, R.id.tv_mybookmoney)) && StandIn.withText(bookView, "订单号:T202401150007") != null);
        assertNotNull(StandIn.withText(bookView, "-20"));

        final Activity fees = open(main, R.id.mine_membership_money, MyMembershipMoneyActivity.class);
        final RecyclerView rows = (RecyclerView) fees.findViewById(R.id.rl_membership_money);
        StandIn.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertNotNull(StandIn.withText(rows, "2024年03月份党费"));
        assertNotNull(StandIn.withText(rows, "25.5元"));
        // The first adapter is kept, because a refresh sets a new adapter with the same 3 rows.
        final RecyclerView.Adapter<?> first = rows.getAdapter();
        ((XRefreshView) fees.findViewById(R.id.x_refresh)).startRefresh();
        StandIn.until(() -> rows.getAdapter() != first && rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void partyScoresShowTheDefaultYearWithItsOwnGradeAndThePickerChangesYear() throws Exception {
        StandIn.start();
        Activity main = mine("13800000001", "member123");
        final Activity stats = open(main, R.id.llIntegralStatistics, IntegralStatisticsActivity.class);
        final RecyclerView scores = (RecyclerView) stats.findViewById(R.id.scoreList);
        // Six score rows are listed. The list is scrolled to the last one so that the 81分 total is
        // laid out.
        StandIn.until(() -> scores.getAdapter().getItemCount() == 6);
        scores.scrollToPosition(5);
        StandIn.until(() -> StandIn.withText(scores, "81分") != null);
        // The default year is 2023, shown with its own grade of 优秀.
        assertEquals("2023", text(stats, R.id.tvParticularYear));
        assertEquals("优秀", text(stats, R.id.tvEvaluationResult));
        assertNotNull(StandIn.withText(scores, "总分"));

        stats.findViewById(R.id.tvParticularYear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = StandIn.dialogView();
        RecyclerView years = (RecyclerView) picker.findViewById(R.id.rvYearList);
        assertEquals(2, years.getChildCount());
        // Two years are listed, and the second (the current 2023) is the checked one.
        assertTrue(((CheckBox) years.getChildAt(1).findViewById(R.id.cbYear)).isChecked());
        years.getChildAt(0).performClick();
        // Closing with ivClose drops the pick, so the grade stays 优秀.
        picker.findViewById(R.id.ivClose).performClick();
        assertEquals("优秀", text(stats, R.id.tvEvaluationResult));

        shadowOf(Looper.getMainLooper()).idle();
        // The same picker view is reused, so the years list found earlier still points at its
        // rows.
        stats.findViewById(R.id.tvParticularYear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        years.getChildAt(0).performClick();
        // tvDetermine applies the picked first year: 2022 loads with 69分 and 合格, still over six
        // rows.
        picker.findViewById(R.id.tvDetermine).performClick();
        scores.scrollToPosition(5);
        StandIn.until(() -> StandIn.withText(scores, "69分") != null);
        assertEquals("2022", text(stats, R.id.tvParticularYear));
        assertEquals("合格", text(stats, R.id.tvEvaluationResult));
        assertEquals(6, scores.getAdapter().getItemCount());
    }
}
