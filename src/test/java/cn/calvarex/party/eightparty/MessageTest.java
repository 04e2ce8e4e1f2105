/*
 * Robolectric tests for the 我的消息 list as the secretary account. The static helpers sign in, open
 * the list, find rows by their shown text, tap them and answer confirm dialogs; MeetingTest also
 * uses them. The tests follow leave and membership audits through approval and rejection. They
 * check server state through record(), the list reload through a new adapter instance, and what
 * the tv_handle tab shows afterwards. The last test covers each row type's target screen and
 * extras, plus the all-read button and the unread badge.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calvarex.party.eightparty.activity.AuditingActivity;
import cn.calvarex.party.eightparty.activity.GroupTransferNoticeH5Activity;
import cn.calvarex.party.eightparty.activity.LeaveAuditingActivity;
import cn.calvarex.party.eightparty.activity.MineCheckInfoActivity;
import cn.calvarex.party.eightparty.activity.MyMessageActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that every message row is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MessageTest {

    /**
     * Shown texts of two message rows that several tests tap; row() looks rows up by this text.
     */
    static final String LEAVE = "王强申请三月支部委员会会议请假";
    static final String AUDIT = "李华提交了入党申请，请审核";

    /** Signs in and opens the Mine tab. */
    static Activity mine(String phone, String password) throws Exception {
        final Activity main = LoginTest.signIn(phone, password);
        main.findViewById(R.id.bottom_mine_layout).performClick();
        // The profile loads asynchronously, so the tab counts as ready once the name text is no
        // longer empty.
        StandIn.until(() -> !"".equals(text(main, R.id.mine_name)));
        return main;
    }

    /** The Mine tab's unread badge, or null when hidden. */
    static String badge(Activity main) {
        View badge = main.findViewById(R.id.total_message_num_ti);
        // A hidden badge reads as null even if its TextView still holds an old count.
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : null;
    }

    /** Opens 我的消息 from Mine. */
    static Activity messages(Activity main) throws Exception {
        main.findViewById(R.id.mine_message).performClick();
        // Follows the intent that the click started, turning it into the running list activity.
        final Activity list = StandIn.follow(StandIn.started(main, MyMessageActivity.class));
        // The adapter is set only once the list has loaded, so a non-null adapter marks the list
        // as ready.
        StandIn.until(() -> adapter(list) != null);
        return list;
    }

    /**
     * Callers compare the returned adapter by identity to tell when the list was rebuilt.
     */
    static RecyclerView.Adapter adapter(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_message)).getAdapter();
    }

    /** The list row showing the text, or null. */
    static View row(Activity list, int id, String text) {
        // Only children already laid out are searched, which is why the classes request a tall
        // h1000dp screen; a row scrolled out of view is not found.
        RecyclerView rows = (RecyclerView) list.findViewById(id);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Text is matched anywhere inside a child, but the whole child is returned, so callers
            // click the row itself.
            if (StandIn.withText(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the message row showing the text and returns the intent it started for the screen. */
    static Intent tap(final Activity list, final String text, Class<?> screen) throws Exception {
        // Rows can appear after the adapter is set, so the row is waited for before it is looked
        // up a second time and clicked.
        StandIn.until(() -> row(list, R.id.rv_message, text) != null);
        row(list, R.id.rv_message, text).performClick();
        // The last test expects null here when a row starts no screen of the given class.
        return StandIn.started(list, screen);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the button and answers the confirm dialog. */
    static void confirm(Activity activity, int button, String question, String answer) {
        activity.findViewById(button).performClick();
        // The dialog's question is asserted before any answer is given, so a different dialog
        // fails the test.
        assertNotNull(StandIn.withText(StandIn.dialogView(), question));
        // Cleared before answering, so later toast reads only see what the answer caused.
        ShadowToast.reset();
        StandIn.withText(StandIn.dialogView(), answer).performClick();
    }

    /** The server's record in the named list whose key has the value. */
    static JSONObject record(String list, String key, Object value) {
        // Compares string forms, so a numeric 1 matches a stored 1 or "1". The first match is
        // returned, and null means no record has that value.
        for (Object o : StandIn.SERVER.data().getJSONArray(list)) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static int stamp(Activity activity) {
        ImageView stamp = (ImageView) activity.findViewById(R.id.iv_argee);
        // Gives the drawable resource the stamp was created from when it is visible, and 0 when it
        // is not, so tests can compare it with R.drawable.iv_disargee.
        return stamp.getVisibility() == View.VISIBLE ? shadowOf(stamp.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void secretaryApprovesALeaveFromTheMessageList() throws Exception {
        StandIn.start();
        final Activity list = messages(mine("13800000003", "secretary123"));
        final Activity leave = StandIn.follow(tap(list, LEAVE, LeaveAuditingActivity.class));
        // The leave screen fills its fields after a request, so the applicant's name is waited for
        // before the other fields are read.
        StandIn.until(() -> "王强".equals(text(leave, R.id.tv_name)));
        assertEquals("三月支部委员会会议", text(leave, R.id.tv_meeting));
        assertEquals("外出培训", text(leave, R.id.tv_describe));
        // Both approve and reject buttons show because this leave has not been decided yet.
        assertEquals(View.VISIBLE, leave.findViewById(R.id.ll_bottom_btn).getVisibility());

        final RecyclerView.Adapter before = adapter(list);
        confirm(leave, R.id.tv_agree, "确定吗？", "确认");
        StandIn.until(() -> leave.isFinishing());
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // nStatus 1 marks the leave as approved; the reject test expects 2.
        assertEquals(1, record("leaves", "nId", 1).getIntValue("nStatus"));
        // Message nID 7 is the leave notice that was tapped. It is marked read and the list is
        // rebuilt after the screen closes.
        StandIn.until(() -> record("messages", "nID", 7).getBooleanValue("read") && adapter(list) != before);
    }

    @Test
    public void aRejectedLeaveFreesTheMeetingTellsTheApplicantAndShowsItsStampUnderHandled() throws Exception {
        StandIn.start();
        final Activity list = messages(mine("13800000003", "secretary123"));
        final Activity leave = StandIn.follow(tap(list, LEAVE, LeaveAuditingActivity.class));
        StandIn.until(() -> "王强".equals(text(leave, R.id.tv_name)));
        // Answering 取消 only closes the dialog: the screen stays open and nothing is sent.
        confirm(leave, R.id.tv_disagree, "确定吗？", "取消");
        assertFalse(leave.isFinishing());
        confirm(leave, R.id.tv_disagree, "确定吗？", "确认");
        StandIn.until(() -> leave.isFinishing() && record("messages", "nID", 7).getBooleanValue("read"));
        assertEquals(2, record("leaves", "nId", 1).getIntValue("nStatus"));
        // After a rejection, the applicant's entry for meeting 2 is back at 0, so that member can
        // answer the meeting again.
        assertEquals(0, record("users", "phone", "13800000002").getJSONObject("meetings").getIntValue("2"));
        assertEquals("您的三月支部委员会会议请假申请未批准", record("messages", "phone", "13800000002").getString("vcContent"));

        // Switches to the handled tab, where the decided leave is still listed.
        list.findViewById(R.id.tv_handle).performClick();
        final Activity decided = StandIn.follow(tap(list, LEAVE, LeaveAuditingActivity.class));
        StandIn.until(() -> "王强".equals(text(decided, R.id.tv_name)));
        assertEquals(R.drawable.iv_disargee, stamp(decided));
        // Once decided, the button row is INVISIBLE, not GONE, and the reject stamp is shown.
        assertEquals(View.INVISIBLE, decided.findViewById(R.id.ll_bottom_btn).getVisibility());
    }

    @Test
    public void secretaryApprovesAMembershipApplication() throws Exception {
        StandIn.start();
        final Activity list = messages(mine("13800000003", "secretary123"));
        Intent intent = tap(list, AUDIT, AuditingActivity.class);
        final Activity audit = StandIn.follow(intent);
        StandIn.until(() -> "李华".equals(text(audit, R.id.tv_name)));
        assertEquals("13900000001", text(audit, R.id.tv_tel));
        assertEquals("第二党支部", text(audit, R.id.tv_party));
        assertEquals("支部审核", text(audit, R.id.tv_status));

        final RecyclerView.Adapter before = adapter(list);
        confirm(audit, R.id.tv_agree, "确定吗？", "确认");
        // The audit screen closing and message 4 being marked read are polled together, since both
        // follow the server reply.
        StandIn.until(() -> audit.isFinishing() && record("messages", "nID", 4).getBooleanValue("read"));
        // showedToast looks at every toast since confirm() cleared them, not only the latest one.
        assertTrue(ShadowToast.showedToast("审核成功"));
        assertEquals(1, record("audits", "nId", 1).getIntValue("nStatus"));
        StandIn.until(() -> adapter(list) != before);
    }

    @Test
    public void aRejectedApplicationShowsItsStepAndStampUnderHandled() throws Exception {
        StandIn.start();
        final Activity list = messages(mine("13800000003", "secretary123"));
        final Activity audit = StandIn.follow(tap(list, "赵磊提交了转正申请，请审核", AuditingActivity.class));
        StandIn.until(() -> "赵磊".equals(text(audit, R.id.tv_name)));
        confirm(audit, R.id.tv_disagree, "确定吗？", "确认");
        StandIn.until(() -> audit.isFinishing() && record("messages", "nID", 5).getBooleanValue("read"));
        assertEquals(2, record("audits", "nId", 2).getIntValue("nStatus"));
        // Rejecting audit 2 leaves audit 1 unchanged at 0.
        assertEquals(0, record("audits", "nId", 1).getIntValue("nStatus"));

        list.findViewById(R.id.tv_handle).performClick();
        final Activity decided = StandIn.follow(tap(list, "赵磊提交了转正申请，请审核", AuditingActivity.class));
        // A decided audit shows the rejected step as its status text.
        StandIn.until(() -> "审核不通过".equals(text(decided, R.id.tv_status)));
        assertEquals(R.drawable.iv_disargee, stamp(decided));
        assertEquals(View.INVISIBLE, decided.findViewById(R.id.ll_bottom_btn).getVisibility());
    }

    @Test
    public void messagesOpenTheirScreensAndAllReadEmptiesTheListAndTheBadge() throws Exception {
        StandIn.start();
        final Activity main = mine("13800000003", "secretary123");
        // The secretary starts with 6 unread messages shown on the Mine tab.
        StandIn.until(() -> "6".equals(badge(main)));
        final Activity list = messages(main);
        assertEquals("我的消息", text(list, R.id.title));
        assertEquals(View.VISIBLE, list.findViewById(R.id.topbar_right_img).getVisibility());

        Intent intent = tap(list, AUDIT, AuditingActivity.class);
        // Audit rows pass the message id as the string extra nID, and type "message" tells the
        // screen it was opened from this list.
        assertEquals("4", intent.getStringExtra("nID"));
        assertEquals("message", intent.getStringExtra("type"));
        // Leave rows also pass originId, the leave record's id (1 here), next to the message's
        // nID.
        intent = tap(list, LEAVE, LeaveAuditingActivity.class);
        assertEquals("1", intent.getStringExtra("originId"));
        assertEquals("7", intent.getStringExtra("nID"));
        assertEquals("message", intent.getStringExtra("type"));
        intent = tap(list, "孙悦修改了党员信息，请审批", MineCheckInfoActivity.class);
        assertEquals("31", intent.getStringExtra("originId"));
        assertEquals("8", intent.getStringExtra("nID"));
        intent = tap(list, "周涛的组织关系转入第二党支部，请办理", GroupTransferNoticeH5Activity.class);
        // Transfer notices share one screen, and the int extra type tells a single member (1) from
        // a group (2).
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals("21", intent.getStringExtra("originId"));
        intent = tap(list, "第一党小组3名党员转入第二党支部，请办理", GroupTransferNoticeH5Activity.class);
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals("22", intent.getStringExtra("originId"));

        // The all-read button empties the unread list, then hides itself.
        list.findViewById(R.id.topbar_right_img).performClick();
        StandIn.until(() -> adapter(list).getItemCount() == 0);
        assertEquals(View.GONE, list.findViewById(R.id.topbar_right_img).getVisibility());
        // The badge on the Mine tab clears as well, once the count reloads.
        StandIn.until(() -> badge(main) == null);

        list.findViewById(R.id.tv_handle).performClick();
        // The handled tab now lists 7 rows, and the all-read button stays hidden there.
        StandIn.until(() -> adapter(list).getItemCount() == 7);
        assertEquals(View.GONE, list.findViewById(R.id.topbar_right_img).getVisibility());
        // A finished transfer row starts no transfer screen, while the audit row still opens its
        // screen from this tab.
        assertNull(tap(list, "吴敏的组织关系转出已办结", GroupTransferNoticeH5Activity.class));
        assertNotNull(tap(list, AUDIT, AuditingActivity.class));
    }
}
