/*
 * Tests the appraisal screens against the data held by StandIn's server: a member signs in, opens
 * the topic list, scores a topic in DiscussionActivity, and each test checks both the screens and
 * what was stored under users[].greads. The helpers score, given and topics find a row's score
 * field, read the stored scores and open the list; the screen helpers come from ExamTest. Each
 * test calls StandIn.start first.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.calvarex.party.eightparty.activity.DiscussedActivity;
import cn.calvarex.party.eightparty.activity.DiscussedListActivity;
import cn.calvarex.party.eightparty.activity.DiscussionActivity;
import cn.calvarex.party.eightparty.activity.DiscussionListActivity;
import cn.calvarex.party.eightparty.app.App;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static cn.calvarex.party.eightparty.ExamTest.open;
import static cn.calvarex.party.eightparty.ExamTest.root;
import static cn.calvarex.party.eightparty.ExamTest.tap;
import static cn.calvarex.party.eightparty.ExamTest.text;
import static cn.calvarex.party.eightparty.ExamTest.toast;

@RunWith(RobolectricTestRunner.class)
public class AppraisalTest {

    /** The score field of the n-th row (from 0) of the scoring list. */
    static EditText score(Activity activity, int row) {
        // getChildAt counts the rows on screen, not adapter positions, so row n matches item n
        // only while the list is unscrolled.
        return (EditText) ((ViewGroup) activity.findViewById(R.id.discussion_listview)).getChildAt(row)
                .findViewById(R.id.discussion_item_score);
    }

    /**
     * Returns topic nId's stored scores keyed by item number, or null when the user or that topic
     * has no entry, so null means nothing was submitted.
     */
    static JSONObject given(String phone, String nId) {
        for (Object u : StandIn.SERVER.data().getJSONArray("users")) {
            if (phone.equals(((JSONObject) u).getString("phone"))) {
                JSONObject greads = ((JSONObject) u).getJSONObject("greads");
                return greads == null ? null : greads.getJSONObject(nId);
            }
        }
        return null;
    }

    static Activity topics() throws Exception {
        return StandIn.follow(new Intent(App.context, DiscussionListActivity.class));
    }

    @Test
    public void memberScoresAnAppraisalAndFindsItReadOnlyUnderMine() throws Exception {
        StandIn.start();
        Activity main = LoginTest.signIn("13800000001", "member123");
        Activity list = topics();
        tap(list, "2023年度民主评议党员");
        assertNotNull(StandIn.withText(root(list), "2022年度民主评议党员"));
        Activity form = open(list, DiscussionActivity.class);
        assertNotNull(StandIn.withText(root(form), "政治素质   (30分)"));
        // 25, 28 and 36 add up to 89, the total later shown in the mine list and as 得分89.
        score(form, 0).setText("25");
        score(form, 1).setText("28");
        score(form, 2).setText("36");
        form.findViewById(R.id.discussion_submit).performClick();
        // The form finishes only after a successful submit, so waiting for it puts the server
        // check after the save.
        StandIn.until(() -> form.isFinishing());
        JSONObject given = given("13800000001", "1");
        assertEquals("25 28 36", given.get("1") + " " + given.get("2") + " " + given.get("3"));

        main.findViewById(R.id.bottom_mine_layout).performClick();
        StandIn.until(() -> !"".equals(text(main, R.id.mine_name)));
        main.findViewById(R.id.mine_discussion).performClick();
        Activity mine = open(main, DiscussedListActivity.class);
        assertNotNull(StandIn.withText(root(mine), "89"));
        tap(mine, "2023年度民主评议党员");
        Activity done = open(mine, DiscussedActivity.class);
        assertEquals("得分89", text(done, R.id.discussed_score));
        assertNotNull(StandIn.withText(root(done), "遵纪守法   (40分)"));
        // A null key listener means the field takes no typing, so the topic reopened under mine is
        // read-only.
        assertNull(((EditText) StandIn.withText(root(done), "36")).getKeyListener());
    }

    @Test
    public void scoresStayWithinEachItemsMaximumEveryItemNeedsOneAndAScoredTopicIsReadOnly() throws Exception {
        StandIn.start();
        LoginTest.signIn("13800000001", "member123");
        Activity list = topics();
        tap(list, "2023年度民主评议党员");
        Activity form = open(list, DiscussionActivity.class);
        // 45 is over the first item's maximum of 30 and is cut back to 30 as it is set.
        score(form, 0).setText("45");
        assertEquals("30", score(form, 0).getText().toString());
        ListView rows = (ListView) form.findViewById(R.id.discussion_listview);
        // Building the row again from the adapter shows the clipped value is kept in the adapter's
        // data, not only in the old field.
        View rebound = rows.getAdapter().getView(0, null, rows); // the row scrolled back into view
        assertEquals("30", ((EditText) rebound.findViewById(R.id.discussion_item_score)).getText().toString());
        // Row 1 is still empty, so submit is refused with a toast and nothing is stored.
        score(form, 2).setText("40");
        assertEquals("请为每一项打分", toast(() -> form.findViewById(R.id.discussion_submit).performClick()));
        assertNull(given("13800000001", "1"));
        // 0 counts as a score, so an explicit zero lets the submit through.
        score(form, 1).setText("0");
        form.findViewById(R.id.discussion_submit).performClick();
        StandIn.until(() -> form.isFinishing());
        assertEquals(30, given("13800000001", "1").getIntValue("1"));

        Activity again = topics();
        StandIn.until(() -> StandIn.withText(root(again), "2023年度民主评议党员") != null);
        // Reopening the list shows the topic marked as already scored.
        assertEquals(View.VISIBLE, StandIn.withText(root(again), "已评议").getVisibility());
        tap(again, "2023年度民主评议党员");
        Activity scored = open(again, DiscussionActivity.class);
        // A scored topic hides submit, shows the stored scores and locks the fields.
        assertEquals(View.GONE, scored.findViewById(R.id.discussion_submit).getVisibility());
        assertEquals("30", score(scored, 0).getText().toString());
        assertNull(score(scored, 0).getKeyListener());
    }

    @Test
    public void anEndedAppraisalIsRefused() throws Exception {
        StandIn.start();
        LoginTest.signIn("13800000001", "member123");
        Activity list = topics();
        tap(list, "2022年度民主评议党员");
        Activity form = open(list, DiscussionActivity.class);
        // The ended topic: the server refuses, the form stays open, and no scores are stored under
        // topic 2.
        score(form, 0).setText("90");
        assertEquals("提交失败", toast(() -> form.findViewById(R.id.discussion_submit).performClick()));
        assertFalse(form.isFinishing());
        assertNull(given("13800000001", "2"));
    }
}
