/*
 * Checks what the app does when push notifications arrive or are opened, by sending the same
 * broadcasts the JPush service sends and reading the activity starts they cause. push() sends one
 * broadcast and runs the main looper. open() first empties the application's record of started
 * activities, so the start it returns comes from that notification alone. Each test calls
 * StandIn.start() first, which resets the server data, before signing in or opening anything. The
 * second test also relies on whether a MainActivity is alive between opens, so its steps must stay
 * in order.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.calvarex.party.eightparty.activity.AuditingActivity;
import cn.calvarex.party.eightparty.activity.LeaveAuditingActivity;
import cn.calvarex.party.eightparty.activity.MainActivity;
import cn.calvarex.party.eightparty.activity.MettingWebActivity;
import cn.calvarex.party.eightparty.activity.StartActivity;
import cn.calvarex.party.eightparty.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JPush broadcasts delivered to the receiver the manifest registers, as the JPush service sends them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Sends the broadcast JPush sends for an action, with the notification's extra JSON. */
    static void push(String action, String extra) {
        // The action is built from a suffix, so "NOTIFICATION_OPENED" becomes
        // "cn.jpush.android.intent.NOTIFICATION_OPENED". The notification id is always 7, and the
        // extra JSON rides along as given, even when it is empty or not JSON.
        App.context.sendBroadcast(new Intent("cn.jpush.android.intent." + action)
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.EXTRA", extra));
        // Running the main looper until it is idle lets the receiver handle the broadcast before
        // push() returns, so callers can check its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a notification and returns the screen it started, or null. */
    static Intent open(String extra) {
        // The empty loop throws away every start recorded earlier. The read below then returns
        // only a start caused by this notification, or null when the receiver started nothing.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        push("NOTIFICATION_OPENED", extra);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * For example, notice("审核通知", "4") gives {"vcType":"审核通知","nMsgId":"4"}. The values are pasted
     * in without escaping, so they must not contain quotes.
     */
    static String notice(String type, String id) {
        return "{\"vcType\":\"" + type + "\",\"nMsgId\":\"" + id + "\"}";
    }

    /**
     * While a signed-in main screen shows badge 6, opening notice 4 starts the audit screen
     * directly. Approving it marks message 4 read on the server. A later received broadcast then
     * brings the badge down to 5.
     */
    @Test
    public void aNotificationOpensTheApplicationAndTheNextOneRefreshesTheBadge() throws Exception {
        StandIn.start();
        final Activity main = MessageTest.mine("13800000003", "secretary123");
        StandIn.until(() -> "6".equals(MessageTest.badge(main)));
        Intent intent = open(notice("审核通知", "4"));
        assertEquals(AuditingActivity.class.getName(), intent.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as a broadcast receiver.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        final Activity audit = StandIn.follow(intent);
        StandIn.until(() -> "李华".equals(MessageTest.text(audit, R.id.tv_name)));
        MessageTest.confirm(audit, R.id.tv_agree, "确定吗？", "确认");
        // This waits for both the screen closing and the server record turning read, because the
        // approval reply arrives on a worker thread.
        StandIn.until(() -> audit.isFinishing() && MessageTest.record("messages", "nID", 4).getBooleanValue("read"));
        assertTrue(ShadowToast.showedToast("审核成功"));
        assertEquals(1, MessageTest.record("audits", "nId", 1).getIntValue("nStatus"));

        // The extra is empty here; only the badge refresh that receiving a notification triggers
        // is checked.
        push("NOTIFICATION_RECEIVED", "");
        StandIn.until(() -> "5".equals(MessageTest.badge(main)));
    }

    @Test
    public void eachTypeOpensItsScreenThroughTheMainScreenWhenItIsClosed() throws Exception {
        StandIn.start();
        final Activity login = LoginTest.login("13800000003", "secretary123");
        StandIn.until(() -> login.isFinishing());
        // The main screen is taken through its whole lifecycle and destroyed, which the next line
        // checks leaves App.mainStart false. That makes the first open of each type go through
        // MainActivity.
        Robolectric.buildActivity(MainActivity.class, StandIn.started(login, MainActivity.class)).setup().pause().stop().destroy();
        assertFalse(App.mainStart);

        String[][] cases = {{"审核通知", "5", AuditingActivity.class.getName()},
                {"请假通知", "1", LeaveAuditingActivity.class.getName()},
                {"会议通知", "2", MettingWebActivity.class.getName()}};
        ActivityController<MainActivity> main = null;
        for (String[] c : cases) {
            // Destroying the MainActivity from the previous round makes this round's first open go
            // through the main screen again. The second open below runs while this round's
            // MainActivity is still created, so it goes straight to the target screen.
            if (main != null) {
                main.destroy();
            }
            Intent intent = open(notice(c[0], c[1]));
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(c[0], intent.getStringExtra("vcType"));
            main = Robolectric.buildActivity(MainActivity.class, intent).create();
            Intent viaMain = StandIn.started(main.get(), Class.forName(c[2]));
            assertEquals(c[1], viaMain.getStringExtra("nID"));

            Intent direct = open(notice(c[0], c[1]));
            assertEquals(c[2], direct.getComponent().getClassName());
            // Comparing the bundles' text shows that the route through the main screen and the
            // direct route carry the same extras.
            assertEquals(viaMain.getExtras().toString(), direct.getExtras().toString());
        }
        // The MainActivity from the last round is still created here, so these opens go directly
        // to the meeting and leave screens.
        Intent meeting = open(notice("会议通知", "2"));
        assertEquals("2", meeting.getStringExtra("originId"));
        assertEquals(StandIn.SERVER.base() + "meet/getMeetingDetail.do?nId=2", meeting.getStringExtra("url"));
        assertEquals("三会一课", meeting.getStringExtra("topTitle"));
        Intent leave = open(notice("请假通知", "1"));
        assertEquals("1", leave.getStringExtra("originId"));
        final Activity details = StandIn.follow(leave);
        StandIn.until(() -> "外出培训".equals(MessageTest.text(details, R.id.tv_describe)));

        // A type with no mapped screen, such as "温馨提示", only brings up StartActivity.
        assertEquals(StartActivity.class.getName(), open(notice("温馨提示", "3")).getComponent().getClassName());
    }

    /**
     * No user is signed in here, so a known type still gives StartActivity. So does an extra that
     * is not JSON at all ("审核通知").
     */
    @Test
    public void aNotificationOpenedSignedOutOrWithoutItsJsonOnlyBringsTheAppToTheFront() throws Exception {
        StandIn.start();
        Intent intent = open(notice("审核通知", "4"));
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        // Only one start happens: nothing follows StartActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(StartActivity.class.getName(), open("审核通知").getComponent().getClassName());
    }
}
