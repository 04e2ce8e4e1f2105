/*
 * Launches FiringActivity under different remembered accounts and server versions. The tests check
 * the consent dialog, the update dialog with its download and install, a single start of the main
 * screen, the password-change offer and a failed remembered login. remember() resets the server
 * and writes the "user" preferences, so it must run before the activity is built. mainScreens()
 * lets a fixed span of real time pass while the looper runs, so late replies are handled before it
 * counts MainActivity starts.
 */
package cn.calvarex.party.eightparty;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.calvarex.party.eightparty.activity.FiringActivity;
import cn.calvarex.party.eightparty.activity.ForgotPasswordActivity;
import cn.calvarex.party.eightparty.activity.MainActivity;
import cn.calvarex.party.eightparty.activity.ReadPrivacyActivity;
import cn.calvarex.party.eightparty.app.App;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * commit() writes synchronously, so FiringActivity finds loginStatus, username and password as
     * soon as it is created after this call.
     */
    static void remember(String phone, String password) throws Exception {
        StandIn.start();
        App.context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putBoolean("loginStatus", true).putString("username", phone).putString("password", password).commit();
    }

    /** Lets every reply of the launch arrive, then counts the starts of the main screen. */
    static int mainScreens(Activity firing) throws Exception {
        // The wait is on the wall clock, not on a result. StandIn.until advances the looper 100 ms
        // per turn and sleeps 20 ms between turns, so for about 3 seconds any reply arriving late
        // is still processed.
        final long end = System.currentTimeMillis() + 3000;
        StandIn.until(() -> System.currentTimeMillis() > end);
        int starts = 0;
        // Each started() call consumes recorded starts up to the next MainActivity one. The loop
        // therefore counts every MainActivity start, and gives 0 when there is none.
        while (StandIn.started(firing, MainActivity.class) != null) {
            starts++;
        }
        return starts;
    }

    @Test
    public void consentLinkOpensPrivacyAndRefusalClosesTheApp() throws Exception {
        StandIn.start();
        Activity firing = Robolectric.buildActivity(FiringActivity.class).setup().get();
        TextView content = (TextView) StandIn.dialogView().findViewById(R.id.dialog_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span must cover exactly the text 《隐私政策》; clicking it must start
        // ReadPrivacyActivity.
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(content);
        assertNotNull(StandIn.started(firing, ReadPrivacyActivity.class));

        StandIn.withText(StandIn.dialogView(), "不同意").performClick();
        assertTrue(firing.isFinishing());
        assertNull(StandIn.started(firing, MainActivity.class));
    }

    @Test
    public void newerVersionOffersTheUpdateWhichDownloadsAndInstalls() throws Exception {
        remember("13800000001", "member123");
        // A small file is put in the server's uploads, and the server is told to report version 2
        // with that file's URL. FiringActivity will then find an update to offer.
        Files.write(StandIn.SERVER.uploads().resolve("app-release.apk"), new byte[]{'P', 'K', 3, 4});
        StandIn.SERVER.setVersion(2, StandIn.SERVER.base() + "files/app-release.apk");
        final Activity firing = Robolectric.buildActivity(FiringActivity.class).setup().get();
        StandIn.until(() -> StandIn.dialogView() != null && StandIn.dialogView().findViewById(R.id.confirm_message) != null);
        // The count is not used; the call only waits so that a second dialog would have time to
        // appear. The next assertion then requires the update dialog to be the only one shown.
        mainScreens(firing);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("修复已知问题\n优化使用体验\n",
                ((TextView) StandIn.dialogView().findViewById(R.id.confirm_message)).getText().toString());

        shadowOf(firing.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(firing.getPackageManager()).setCanRequestPackageInstalls(true);
        StandIn.withText(StandIn.dialogView(), "确定").performClick();
        // A one-element array lets the lambda store the intent it finds, since lambdas capture
        // only effectively final locals. started() consumes what it reads, so the match must be
        // kept when it is found.
        final Intent[] install = new Intent[1];
        StandIn.until(() -> (install[0] = StandIn.started(firing, Intent.ACTION_VIEW)) != null);
        // This is the MIME type Android uses for package files.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void currentVersionGoesOnToTheMainScreenOnce() throws Exception {
        remember("13800000001", "member123");
        Activity firing = Robolectric.buildActivity(FiringActivity.class).setup().get();
        assertEquals(1, mainScreens(firing));
        assertTrue(firing.isFinishing());

        // remember() calls StandIn.start() again, so the second launch runs against freshly reset
        // server data.
        remember("13800000003", "secretary123");
        firing = Robolectric.buildActivity(FiringActivity.class).setup().get();
        assertEquals(1, mainScreens(firing));
    }

    @Test
    public void adminToldToChangePasswordIsOfferedTheChangeScreen() throws Exception {
        remember("13800000002", "Admin@2024");
        final Activity firing = Robolectric.buildActivity(FiringActivity.class).setup().get();
        // The wait is needed because the dialog appears only after the login reply comes back.
        StandIn.until(() -> StandIn.withText(StandIn.dialogView(), "修改密码") != null);
        StandIn.withText(StandIn.dialogView(), "修改密码").performClick();
        Intent change = StandIn.started(firing, ForgotPasswordActivity.class);
        assertEquals("修改密码", change.getStringExtra("title"));
        // The extras are what the change screen receives: a title and a "firing" marker.
        assertEquals("firing", change.getStringExtra("firing"));
    }

    @Test
    public void forgottenRememberedPasswordShowsTheServerMessageAndTheConsentAgain() throws Exception {
        remember("13800000001", "stale");
        // After the reset, getTextOfLatestToast() is null until a new toast appears, which is what
        // the wait below relies on.
        ShadowToast.reset();
        final Activity firing = Robolectric.buildActivity(FiringActivity.class).setup().get();
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The default is true, so a missing key fails the check; only a stored false passes.
        assertTrue(!App.context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("loginStatus", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(StandIn.withText(dialog.getWindow().getDecorView(), "我同意"));
    }
}
