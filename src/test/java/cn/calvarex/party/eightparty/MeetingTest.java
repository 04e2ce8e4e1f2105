/*
 * Robolectric tests that drive the meeting notice screen as a signed-in member. meeting() reaches
 * the screen through MessageTest's sign-in and message-list helpers. The tests then confirm
 * attendance, request leave, or sign in by handing scan results back to the screen that started
 * the capture activity. Each outcome is checked on screen (toasts, visibility, started intents)
 * and in StandIn.SERVER's data, where status() reads the user's per-meeting map. code() builds the
 * sign-in text, and the last test reads that text back from the QR image that
 * ConvertQRCodeActivity draws.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.calvarex.party.eightparty.activity.CustomScanActivity;
import cn.calvarex.party.eightparty.activity.LeaveActivity;
import cn.calvarex.party.eightparty.activity.MettingWebActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.fragment.WebFragment;
import cn.calvarex.party.eightparty.wtsoft.dangwu.ConvertQRCodeActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meeting page, leave, attendance and QR sign-in. A tall screen, so that every list row is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MeetingTest {

    /**
     * Shown text of the notice row that meeting() taps. MessageTest.row finds rows by their shown
     * text, so this must match exactly. The leave test uses it again to reopen the same notice.
     */
    static final String FIRST = "请于3月28日14:30参加2024年第一季度支部党员大会";

    /** Signs in as the member and opens the first meeting notice from 我的消息. */
    static Activity meeting(Activity[] list) throws Exception {
        // list[0] passes the message list back to the caller, since the return value is already
        // the meeting screen. Tests use it to reopen the notice or to watch the list's adapter get
        // replaced.
        list[0] = MessageTest.messages(MessageTest.mine("13800000001", "member123"));
        final Activity meeting = StandIn.follow(MessageTest.tap(list[0], FIRST, MettingWebActivity.class));
        // Waits until the agenda row appears in the attachment list, so callers that click an
        // attachment or button find the page loaded.
        StandIn.until(() -> MessageTest.row(meeting, R.id.rl_appendix, "会议议程.docx") != null);
        return meeting;
    }

    /** The result intent the capture screen returns for a scanned text. */
    static Intent scanned(String contents) {
        // Uses the extra names of ZXing's scan result: the scanned text under SCAN_RESULT and the
        // format name under SCAN_RESULT_FORMAT.
        return new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
    }

    /**
     * Builds the sign-in payload for a meeting id: a JSON object with nId, Base64-encoded on one
     * line. For example, code(1) encodes the bytes of {"nId":1}. The tests expect a plain URL that
     * carries the same id to be refused as a bad code.
     */
    static String code(int meeting) {
        return android.util.Base64.encodeToString(("{\"nId\":" + meeting + "}").getBytes(), android.util.Base64.NO_WRAP);
    }

    /**
     * The user's meetings map is keyed by the meeting id as a string. A user with no map reads as
     * 0, and so does a missing key, because fastjson's getIntValue gives 0 for it. The tests
     * expect 1 after attendance is confirmed and 3 after a scan sign-in.
     */
    static int status(String phone, int meeting) {
        JSONObject statuses = MessageTest.record("users", "phone", phone).getJSONObject("meetings");
        return statuses == null ? 0 : statuses.getIntValue(String.valueOf(meeting));
    }

    /** Returns the scan to the screen that started the capture screen, as Android does, and waits for a toast. */
    static String scan(Activity activity, Intent capture, Intent result) throws Exception {
        // Clearing first stops a toast from an earlier step from ending the wait below.
        ShadowToast.reset();
        // Robolectric matches the given capture intent to the request code it was started with, so
        // it must be an intent this activity started for a result.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, result);
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Covers meeting 1's detail URL, an attachment that opens its file URL with ACTION_VIEW, and
     * attendance confirmation, which closes the screen, stores status 1 and marks the notice read.
     */
    @Test
    public void memberOpensAMeetingNoticeSeesItsAttachmentsAndConfirmsAttendance() throws Exception {
        StandIn.start();
        final Activity[] list = new Activity[1];
        final Activity meeting = meeting(list);
        // The detail body is a WebFragment in the index_image_webview container, and its WebView
        // URL carries the meeting id as nId.
        WebFragment web = (WebFragment) ((FragmentActivity) meeting).getSupportFragmentManager().findFragmentById(R.id.index_image_webview);
        assertEquals(StandIn.SERVER.base() + "meet/getMeetingDetail.do?nId=1", web.getWebView().getUrl());
        assertEquals("三会一课", MessageTest.text(meeting, R.id.title));
        // The button bar shows while the member has not yet answered meeting 1. The leave test
        // checks that it is GONE after a request.
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.ll_btn).getVisibility());
        MessageTest.row(meeting, R.id.rl_appendix, "学习材料.pdf").performClick();
        Intent open = StandIn.started(meeting, Intent.ACTION_VIEW);
        assertEquals(StandIn.SERVER.base() + "files/study.pdf", open.getDataString());

        // The current adapter is kept so the wait below can tell the list was reloaded: it looks
        // for a new adapter instance, not changed data.
        final Object before = MessageTest.adapter(list[0]);
        MessageTest.confirm(meeting, R.id.tv_come, "确认参会？", "确定");
        // The screen finishes once the server has answered, so the toast and the status are read
        // only after that.
        StandIn.until(() -> meeting.isFinishing());
        assertEquals("确认参会成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, status("13800000001", 1));
        // The notice's read flag and the list's reload both arrive asynchronously after the screen
        // closes, so they are polled together.
        StandIn.until(() -> MessageTest.record("messages", "nID", 1).getBooleanValue("read") && MessageTest.adapter(list[0]) != before);
    }

    @Test
    public void leaveNeedsAReasonThenClosesTheMeetingAndReachesTheApprover() throws Exception {
        StandIn.start();
        final Activity[] list = new Activity[1];
        final Activity meeting = meeting(list);
        meeting.findViewById(R.id.tv_leave).performClick();
        Intent intent = StandIn.started(meeting, LeaveActivity.class);
        // The leave screen receives the meeting id as the string extra nid, not as an int.
        assertEquals("1", intent.getStringExtra("nid"));
        final Activity leave = StandIn.follow(intent);
        assertEquals("请假原因", MessageTest.text(leave, R.id.title));
        ((EditText) leave.findViewById(R.id.et_text)).setText("   ");
        // A reason made only of spaces must be refused just like an empty one.
        leave.findViewById(R.id.topbar_right_text).performClick();
        assertEquals("请输入请假原因", ShadowToast.getTextOfLatestToast());
        // The leaves list still holds a single record, so the blank reason sent nothing to the
        // server.
        assertEquals(1, StandIn.SERVER.data().getJSONArray("leaves").size());

        shadowOf(Looper.getMainLooper()).idle(); // the debounced button takes taps again
        ((EditText) leave.findViewById(R.id.et_text)).setText("出差在外");
        // Cleared so that the toast read after the submit can only come from it.
        ShadowToast.reset();
        leave.findViewById(R.id.topbar_right_text).performClick();
        StandIn.until(() -> leave.isFinishing());
        assertEquals("请假申请已提交", ShadowToast.getTextOfLatestToast());
        // A successful submit also finishes the meeting screen that started the leave screen.
        assertTrue(meeting.isFinishing());
        assertEquals("出差在外", MessageTest.record("leaves", "meetingId", 1).getString("vcReason"));
        // The approver's message is stored under 13800000003, the account MessageTest signs in
        // with as secretary.
        assertEquals("张明申请2024年第一季度支部党员大会请假", MessageTest.record("messages", "phone", "13800000003").getString("vcContent"));

        // Reopens the same notice from the list kept in list[0].
        final Activity again = StandIn.follow(MessageTest.tap(list[0], FIRST, MettingWebActivity.class));
        StandIn.until(() -> MessageTest.row(again, R.id.rl_appendix, "会议议程.docx") != null);
        // After the leave request the button bar is GONE, so the member cannot answer the meeting
        // a second time.
        assertEquals(View.GONE, again.findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void signingInOnTheMeetingPageByScan() throws Exception {
        StandIn.start();
        final Activity meeting = meeting(new Activity[1]);
        meeting.findViewById(R.id.tv_singin).performClick();
        // Each tap on sign-in starts a new capture intent, and each result is returned against the
        // intent started by that tap.
        Intent capture = StandIn.started(meeting, CustomScanActivity.class);
        // A URL is not a valid payload: the screen shows a format error and the status stays 0.
        assertEquals("二维码格式有误", scan(meeting, capture, scanned("https://party.example/meeting/1")));
        assertEquals(0, status("13800000001", 1));
        meeting.findViewById(R.id.tv_singin).performClick();
        // A valid code for meeting 1 signs the member in, which stores status 3.
        assertEquals("签到成功", scan(meeting, StandIn.started(meeting, CustomScanActivity.class), scanned(code(1))));
        assertEquals(3, status("13800000001", 1));
        meeting.findViewById(R.id.tv_singin).performClick();
        // Scanning the same valid code again gives a warning instead of a second sign-in.
        assertEquals("您已签到，请勿重复签到", scan(meeting, StandIn.started(meeting, CustomScanActivity.class), scanned(code(1))));
    }

    @Test
    public void mineSignInScansTheCodeAMeetingShows() throws Exception {
        StandIn.start();
        final Activity main = MessageTest.mine("13800000001", "member123");
        // Has ConvertQRCodeActivity draw code(4) as a QR image. The decode below then yields
        // whatever text the drawn image really holds, and that text is what gets scanned.
        final Activity shown = StandIn.follow(new Intent(App.context, ConvertQRCodeActivity.class).putExtra("qr_code", code(4)));
        Bitmap qr = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();

        main.findViewById(R.id.mine_signin).performClick();
        StandIn.withText(StandIn.dialogView(), "确定").performClick(); // no camera permission: its note first
        // Running the main looper lets the flow that follows the permission note start the capture
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = StandIn.started(main, CustomScanActivity.class);
        assertEquals("将二维码/条码放入框内，即可自动扫描", capture.getStringExtra("PROMPT_MESSAGE"));
        // Scanning from the Mine tab refuses a plain URL in the same way and leaves meeting 4's
        // status at 0.
        assertEquals("二维码格式有误", scan(main, capture, scanned("https://party.example/meeting/4")));
        assertEquals(0, status("13800000001", 4));
        // The same capture intent is used for both results. The decoded image text signs the
        // member in to meeting 4.
        assertEquals("签到成功", scan(main, capture, scanned(read)));
        assertEquals(3, status("13800000001", 4));
    }
}
