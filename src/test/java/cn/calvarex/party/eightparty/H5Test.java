/*
 * Robolectric tests drive the app's web screens and tabs through the JavaScript bridge object
 * registered on their web views. call takes the object registered as "_dsbridge" on the first
 * WebView that web finds, sends it JSON the way a page would, and requires a zero code. callBack
 * goes further: it answers the chooser or scanner activity the method started, then reads the
 * value the app handed to the page callback from the last evaluated script. answersTheBridge puts
 * these calls into one round of checks, which every page here except answer statistics goes
 * through. backWalksTheHistory checks that the back key steps through a pushed history before the
 * screen leaves.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.calvarex.party.eightparty.activity.AnswerStatisticsActivity;
import cn.calvarex.party.eightparty.activity.MineCheckInfoActivity;
import cn.calvarex.party.eightparty.activity.MineEditActivity;
import cn.calvarex.party.eightparty.app.App;
import cn.calvarex.party.eightparty.event.SwitchRoleEvent;
import cn.calvarex.party.eightparty.fragment.DangwuH5Fragment;
import cn.calvarex.party.eightparty.fragment.IntegralFragment;
import cn.calvarex.party.eightparty.wtsoft.dangwu.DangwuCodeActivity;
import cn.calvarex.party.eightparty.wtsoft.dangwu.DangwuH5Activity;
import cn.calvarex.party.eightparty.wtsoft.web.x5web.X5WebPage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5Test {

    /** Lets ButterKnife's (static) click debouncer take clicks again in the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts bridge calls across all tests and is never reset. call pre-increments it to give each
     * callback stub a unique name, and callBack reads it right after its own call to rebuild that
     * name.
     */
    private static int calls;

    /** The system web view inside a screen's X5 web view. */
    static WebView web(View view) {
        // Depth-first search: a WebView is returned as is, and a group's children are searched in
        // order, the first match winning. Any other view yields null.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static File png(Activity activity, String name) throws Exception {
        // A 24×16 opaque bitmap gives the photo chooser a real, decodable image whose bytes can
        // later be compared with the uploaded copy.
        Bitmap bitmap = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFC62828);
        // The file goes in the activity's cache directory, so a second call with the same name
        // overwrites the first.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Calls a bridge method as the page does (dsbridge's _dsbridge.call) and returns its answer. */
    private static Object call(View page, String method, Object data) {
        // Robolectric's shadow records interfaces added with addJavascriptInterface, so the bridge
        // object is called directly without running any script.
        X5WebPage bridge = (X5WebPage) shadowOf(web(page)).getJavascriptInterface("_dsbridge");
        JSONObject args = new JSONObject();
        args.put("data", data);
        // The stub name tells the app which page callback an asynchronous method must invoke.
        // Pre-incrementing makes the first one "cb1".
        args.put("_dscbstub", "cb" + (++calls));
        JSONObject ret = JSON.parseObject(bridge.call(method, args.toJSONString()));
        // A nonzero code fails the test, with the method name as the assertion message.
        assertEquals(method, 0, ret.getIntValue("code"));
        // Synchronous methods answer here, as a JSON string for getLoginInfo and true for
        // backToAppHome. Asynchronous methods answer later through the callback.
        return ret.get("data");
    }

    /** Calls an asynchronous bridge method, answers the screen it opens, and returns what the page's callback gets. */
    private static String callBack(Activity host, View page, String method, Object data, String action, Intent result) throws Exception {
        call(page, method, data);
        if (action != null) {
            ShadowActivity.IntentForResult opened;
            // Skips started activities whose action differs from the expected one. When none
            // matches, opened ends as null and the next assertion fails with the method name.
            while ((opened = shadowOf(host).getNextStartedActivityForResult()) != null && !action.equals(opened.intent.getAction())) {
            }
            assertNotNull(method, opened);
            // A null result intent is delivered as RESULT_CANCELED, so tests can check what the
            // page gets when the user backs out. Otherwise the intent is delivered with RESULT_OK.
            shadowOf(host).receiveResult(opened.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        }
        // calls still holds the number the preceding call used, so this rebuilds the exact
        // callback invocation, e.g. window["cb5"]( for the fifth bridge call.
        final String callback = "window[\"cb" + calls + "\"](";
        final WebView web = web(page);
        // The answer may arrive after the result is delivered, so the wait repeats until the last
        // evaluated script contains that invocation.
        StandIn.until(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(callback));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The argument sits between the invocation prefix and ");delete". It is a JSON string
        // literal, so JSON.parse yields the string the page receives, and callers parse that again
        // as JSON.
        return (String) JSON.parse(js.substring(js.indexOf(callback) + callback.length(), js.indexOf(");delete")));
    }

    /** Login info, a QR code saved, a photo and a file picked and uploaded to Qiniu (the stand-in), a scan. */
    static void answersTheBridge(Activity host, View page, String phone, String password) throws Exception {
        // Login info must echo the credentials used to sign in and the name held in App.loginInfo.
        JSONObject login = JSON.parseObject((String) call(page, "getLoginInfo", null));
        assertEquals(phone, login.getString("username"));
        assertEquals(password, login.getString("password"));
        assertEquals(App.loginInfo.vcName, login.getString("vcName"));

        // The callback must report success and a path to a decodable image.
        JSONObject qr = JSON.parseObject(callBack(host, page, "saveQRCode", "党员证:" + phone, null, null));
        assertEquals("保存成功", qr.getString("msg"));
        assertNotNull(BitmapFactory.decodeFile(qr.getString("path")));

        File photo = png(host, "证件照.png");
        JSONObject up = JSON.parseObject(callBack(host, page, "photoChooserByBase64", null, Intent.ACTION_CHOOSER,
                new Intent().setData(Uri.fromFile(photo))));
        // fileUrl loses its first character so that resolve treats the rest as relative to the
        // server's upload directory. The stored bytes must equal those of the picked file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(StandIn.SERVER.uploads().resolve(up.getString("fileUrl").substring(1))));

        File doc = new File(host.getCacheDir(), "minutes.txt");
        Files.write(doc.toPath(), ("支部委员会会议纪要 " + phone).getBytes(StandardCharsets.UTF_8));
        // A plain text file checks that a non-image upload keeps both its name and its bytes.
        up = JSON.parseObject(callBack(host, page, "fileChooserByBase64", null, Intent.ACTION_CHOOSER, new Intent().setData(Uri.fromFile(doc))));
        assertEquals("minutes.txt", up.getString("fileName"));
        assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(StandIn.SERVER.uploads().resolve(up.getString("fileUrl").substring(1))));

        // The scanner is matched by its intent action, and its SCAN_RESULT extra reaches the page
        // unchanged.
        assertEquals("meeting:7", callBack(host, page, "customScan", null, "com.google.zxing.client.android.SCAN",
                new Intent().putExtra("SCAN_RESULT", "meeting:7")));
    }

    static String url(View page) {
        // Reads the last URL passed to loadUrl on the shadow web view, so no real page load is
        // needed.
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    /** The page navigates twice; the back key then walks back through its history first. */
    private static void backWalksTheHistory(Activity host, View page) {
        WebView web = web(page);
        String url = url(page);
        // Two pushed entries give the web view a previous page: the loaded URL, then a made-up
        // "detail" page after it.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "detail");
        // Back must return to the earlier entry and keep the screen open.
        host.onBackPressed();
        assertEquals(url, web.getUrl());
        assertFalse(host.isFinishing());
    }

    private static View fragmentView(Activity main, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type. It is null while no such
        // fragment is added or its view is not yet created, which the tests use as a wait
        // condition.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void mineEditPageAnswersTheBridgeAndTheBackKeyWalksItsHistory() throws Exception {
        StandIn.start();
        Activity main = MineTest.mine("13800000001", "member123");
        main.findViewById(R.id.mine_edit).performClick();
        // The edit button starts the screen, and follow brings it up so its web view can be
        // reached from the decor view.
        Activity edit = StandIn.follow(StandIn.started(main, MineEditActivity.class));
        View page = edit.getWindow().getDecorView();
        assertEquals("https://h5.example/app/#/party/myinfo", url(page));
        answersTheBridge(edit, page, "13800000001", "member123");

        // With a null result the chooser answers RESULT_CANCELED. The photo callback then carries
        // no fileUrl, and the scan callback carries null.
        assertNull(JSON.parseObject(callBack(edit, page, "photoChooserByBase64", null, Intent.ACTION_CHOOSER, null)).get("fileUrl"));
        assertNull(callBack(edit, page, "customScan", null, "com.google.zxing.client.android.SCAN", null));

        backWalksTheHistory(edit, page);
        // The history is now at its first entry, so a second back finishes the screen.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void checkInfoPageOpensForItsMessageAndClosesFromThePage() throws Exception {
        StandIn.start();
        LoginTest.signIn("13800000003", "secretary123");
        Activity check = StandIn.follow(new Intent(App.context, MineCheckInfoActivity.class)
                .putExtra("originId", "31").putExtra("nID", "8"));
        View page = check.getWindow().getDecorView();
        // The confirm-count bar stays hidden on this screen.
        assertEquals(View.GONE, check.findViewById(R.id.llConfirmNumView).getVisibility());
        assertEquals("https://portal.example/app/#/party/checkInfo?id=31&pid=8", url(page));
        answersTheBridge(check, page, "13800000003", "secretary123");
        // backToAppHome answers true synchronously and finishes the screen.
        assertEquals(true, call(page, "backToAppHome", null));
        assertTrue(check.isFinishing());
    }

    @Test
    public void h5TabsAndAnswerStatisticsLoadTheirPagesAndAnswerTheBridge() throws Exception {
        StandIn.start();
        Activity main = LoginTest.signIn("13800000002", "Admin@2024");
        // In this host the news tab button shows the points fragment.
        main.findViewById(R.id.bottom_news_layout).performClick();
        StandIn.until(() -> fragmentView(main, IntegralFragment.class) != null);
        View points = fragmentView(main, IntegralFragment.class);
        assertEquals("https://integral.example/partyIntegral/", url(points));
        answersTheBridge(main, points, "13800000002", "Admin@2024");
        assertEquals(true, call(points, "backToAppHome", null));
        backWalksTheHistory(main, points);
        // The points page gets a new view in the same fragment; a role switch still reloads it.
        FragmentManager tabs = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment pointsTab = tabs.findFragmentById(R.id.main_framelayout);
        // Detaching and then attaching with commitNow makes the fragment build a new view, so the
        // checks below use pointsTab.getView() rather than the old points view.
        tabs.beginTransaction().detach(pointsTab).commitNow();
        tabs.beginTransaction().attach(pointsTab).commitNow();
        // Loading a blank page first means the URL check below can only pass if the role-switch
        // event reloaded the points page.
        web(pointsTab.getView()).loadUrl("about:blank");
        EventBus.getDefault().post(new SwitchRoleEvent());
        // The URL is checked with no wait after the post.
        assertEquals("https://integral.example/partyIntegral/", url(pointsTab.getView()));

        main.findViewById(R.id.bottom_aboutus_layout).performClick();
        StandIn.until(() -> fragmentView(main, DangwuH5Fragment.class) != null);
        View affairs = fragmentView(main, DangwuH5Fragment.class);
        assertEquals("http://203.0.113.215:9522", url(affairs));
        answersTheBridge(main, affairs, "13800000002", "Admin@2024");
        backWalksTheHistory(main, affairs);
        // On this tab, with the page history already walked, back asks to confirm leaving instead
        // of finishing.
        main.onBackPressed();
        assertNotNull(StandIn.withText(StandIn.dialogView(), "确定要退出吗？"));

        main.findViewById(R.id.bottom_mine_layout).performClick();
        StandIn.until(() -> main.findViewById(R.id.llAnswerStatistics) != null);
        main.findViewById(R.id.llAnswerStatistics).performClick();
        Activity stats = StandIn.follow(StandIn.started(main, AnswerStatisticsActivity.class));
        View page = stats.getWindow().getDecorView();
        assertEquals("https://portal.example/partyIntegral/#/answer", url(page));
        // The statistics page must also get the group number in its login info. It skips the other
        // bridge checks.
        JSONObject login = JSON.parseObject((String) call(page, "getLoginInfo", null));
        assertEquals("Admin@2024", login.getString("password"));
        assertEquals(App.getGroupNo(), login.getString("vcGroupNo"));
        // goBack closes the statistics screen.
        call(page, "goBack", null);
        assertTrue(stats.isFinishing());
    }

    @Test
    public void partyAffairsGateAsksForTheSmsCodeOnceWhileTheVerificationIsFresh() throws Exception {
        StandIn.start();
        Activity main = LoginTest.signIn("13800000002", "Admin@2024");
        View home = main.getWindow().getDecorView();
        StandIn.until(() -> StandIn.withText(home, "党务管理") != null);
        View module = StandIn.withText(home, "党务管理");
        // Climbs from the label to the grid's direct child, which is the module cell that takes
        // the click.
        while (!(module.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            module = (View) module.getParent();
        }
        module.performClick();
        final Activity gate = StandIn.follow(StandIn.started(main, DangwuCodeActivity.class));
        // The gate sends an SMS when it opens. The wait ends once the server has a code for the
        // phone, and at that point the H5 screen is still not started.
        StandIn.until(() -> StandIn.SERVER.lastSmsCode("13800000002") != null);
        assertFalse(gate.isFinishing());
        assertNull(StandIn.started(gate, DangwuH5Activity.class));

        // An empty code field is refused with the prompt to enter the code.
        assertEquals("请输入验证码", PasswordTest.tap(gate, R.id.confirm_tv));
        String code = StandIn.SERVER.lastSmsCode("13800000002");
        // Picks a code that surely differs from the real one: 654321 when the real code is 123456,
        // otherwise 123456.
        PasswordTest.type(gate, R.id.code_et, code.equals("123456") ? "654321" : "123456");
        assertEquals("验证码错误", PasswordTest.tap(gate, R.id.confirm_tv));
        PasswordTest.type(gate, R.id.code_et, code);
        // The right code closes the gate and starts the H5 screen.
        gate.findViewById(R.id.confirm_tv).performClick();
        StandIn.until(() -> gate.isFinishing());
        Intent h5 = StandIn.started(gate, DangwuH5Activity.class);
        assertNotNull(h5);

        // While the verification is fresh, a second click finishes the gate at once and starts the
        // H5 screen without a new SMS, so the last code stays the same.
        module.performClick();
        Activity again = StandIn.follow(StandIn.started(main, DangwuCodeActivity.class));
        assertTrue(again.isFinishing());
        assertNotNull(StandIn.started(again, DangwuH5Activity.class));
        assertEquals(code, StandIn.SERVER.lastSmsCode("13800000002"));

        // The H5 intent from the first pass is followed to check the page itself.
        Activity affairs = StandIn.follow(h5);
        View page = affairs.getWindow().getDecorView();
        assertEquals("http://203.0.113.215:9522", url(page));
        answersTheBridge(affairs, page, "13800000002", "Admin@2024");
        backWalksTheHistory(affairs, page);
        // backToAppHome finishes the party-affairs screen as well.
        assertEquals(true, call(page, "backToAppHome", null));
        assertTrue(affairs.isFinishing());
    }
}
