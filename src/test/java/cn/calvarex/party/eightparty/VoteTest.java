/*
 * Covers voting end to end. A member signs in, picks options on a topic within its vote limit and
 * submits, and the test then reads the server data to see the stored picks. It also checks that a
 * voted topic later appears under "mine" as read-only. voted() reads the server's user records,
 * option() finds an option's button by its label, and topic() opens a fresh list and taps a title.
 * The helpers reused from ExamTest are called in the order list, tap, open.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import cn.calvarex.party.eightparty.activity.VoteActivity;
import cn.calvarex.party.eightparty.activity.VoteListActivity;
import cn.calvarex.party.eightparty.app.App;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static cn.calvarex.party.eightparty.ExamTest.open;
import static cn.calvarex.party.eightparty.ExamTest.root;
import static cn.calvarex.party.eightparty.ExamTest.tap;
import static cn.calvarex.party.eightparty.ExamTest.toast;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    /**
     * Finds the user whose phone matches and returns that user's stored picks for topic nId, such
     * as "1,2". It gives null when no user matches, when the user has no votes object, or when the
     * topic has no entry.
     */
    static String voted(String phone, String nId) {
        for (Object u : StandIn.SERVER.data().getJSONArray("users")) {
            if (phone.equals(((JSONObject) u).getString("phone"))) {
                JSONObject votes = ((JSONObject) u).getJSONObject("votes");
                return votes == null ? null : votes.getString(nId);
            }
        }
        return null;
    }

    /**
     * withText returns null when no view has the label, and the cast keeps that null. A label on a
     * view that is not a CompoundButton throws ClassCastException.
     */
    static CompoundButton option(Activity vote, String text) {
        return (CompoundButton) StandIn.withText(root(vote), text);
    }

    /**
     * Each call follows a new VoteListActivity, so earlier list screens are not reused.
     */
    static Activity topic(String title) throws Exception {
        Activity list = StandIn.follow(new Intent(App.context, VoteListActivity.class));
        tap(list, title);
        return open(list, VoteActivity.class);
    }

    @Test
    public void memberVotesWithinTheLimitAndFindsTheVoteReadOnlyUnderMine() throws Exception {
        StandIn.start();
        Activity main = LoginTest.signIn("13800000001", "member123");
        Activity list = StandIn.follow(new Intent(App.context, VoteListActivity.class));
        tap(list, "评选2024年度优秀共产党员");
        assertNotNull(StandIn.withText(root(list), "主题党日活动形式"));
        assertNull(StandIn.withText(root(list), "2023年支部书记述职测评"));
        Activity vote = open(list, VoteActivity.class);
        tap(vote, "张明");
        tap(vote, "刘芳");
        // Two options are already ticked, so a third is refused with a toast and stays unticked.
        // This pins the limit for this topic at 2.
        assertEquals("最多可以投2票", toast(() -> option(vote, "王强").performClick()));
        assertFalse(option(vote, "王强").isChecked());
        assertEquals("提交成功", toast(() -> vote.findViewById(R.id.vote_submit).performClick()));
        assertTrue(vote.isFinishing());
        assertEquals("1,2", voted("13800000001", "1"));

        main.findViewById(R.id.bottom_mine_layout).performClick();
        // The "mine" page appears after switching tabs, so the test waits for its vote entry to
        // exist before clicking it.
        StandIn.until(() -> main.findViewById(R.id.mine_vote) != null);
        main.findViewById(R.id.mine_vote).performClick();
        Activity mine = open(main, VoteListActivity.class);
        tap(mine, "评选2024年度优秀共产党员");
        // Under "mine", the voted topic is marked 已投票, and the single-choice topic not voted on is
        // not listed.
        assertEquals(View.VISIBLE, StandIn.withText(root(mine), "已投票").getVisibility());
        assertNull(StandIn.withText(root(mine), "主题党日活动形式"));
        Activity done = open(mine, VoteActivity.class);
        // A topic already voted on hides the submit button, keeps the earlier pick ticked and
        // makes the other options unclickable.
        assertEquals(View.GONE, done.findViewById(R.id.vote_submit).getVisibility());
        assertTrue(option(done, "刘芳").isChecked());
        assertFalse(option(done, "李娜").isClickable());
    }

    @Test
    public void nothingPickedIsRefusedASingleChoiceKeepsTheLastPickAndUntickingFreesAPlace() throws Exception {
        StandIn.start();
        LoginTest.signIn("13800000001", "member123");
        Activity single = topic("主题党日活动形式");
        // Submitting with nothing picked is refused with 请投票.
        assertEquals("请投票", toast(() -> single.findViewById(R.id.vote_submit).performClick()));
        tap(single, "志愿服务");
        tap(single, "专题研讨");
        // In a single-choice topic, the second pick replaces the first, so only 专题研讨 is stored.
        assertFalse(option(single, "志愿服务").isChecked());
        single.findViewById(R.id.vote_submit).performClick();
        StandIn.until(() -> single.isFinishing());
        assertEquals("7", voted("13800000001", "2"));

        Activity multi = topic("评选2024年度优秀共产党员");
        tap(multi, "张明");
        tap(multi, "刘芳");
        // Tapping 张明 a second time unticks it, which frees one of the two places. 李娜 is then
        // accepted and the stored picks become "2,4".
        tap(multi, "张明");
        tap(multi, "李娜");
        assertTrue(option(multi, "李娜").isChecked());
        multi.findViewById(R.id.vote_submit).performClick();
        StandIn.until(() -> multi.isFinishing());
        assertEquals("2,4", voted("13800000001", "1"));
    }
}
