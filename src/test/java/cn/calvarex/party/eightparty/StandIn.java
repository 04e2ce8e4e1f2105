package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import com.blankj.utilcode.util.UtilsFileProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stand-in app server, started once per test JVM on a loopback port, with the
 * app's settings pointed at it; and the waits and look-ups the job tests share.
 */
public final class StandIn {

    public static final AppServer SERVER = AppServer.start(0);

    static {
        System.setProperty("party.server", SERVER.base());
        System.setProperty("party.qiniu.host", SERVER.qiniuHost());
    }

    private StandIn() {
    }

    /**
     * Readies a test: the server is up with its starting data, and the content provider that utilcode's manifest adds to
     * the app (Android creates it at start, Robolectric doesn't) initialises utilcode.
     */
    public static void start() throws Exception {
        SERVER.reset();
        ProviderInfo info = new ProviderInfo();
        info.authority = "cn.calvarex.party.eightparty.utilcode.fileprovider";
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(info);
    }

    /**
     * Runs the main looper, its clock going on 100 ms a turn, until the app's worker threads have
     * answered and the condition holds.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Starts the activity that an intent names, as Android does: one that finishes in onCreate
     * is not started or resumed.
     */
    public static <T extends Activity> T follow(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The latest intent the activity started for the given screen, or null. */
    public static Intent started(Activity activity, Class<?> screen) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The latest intent the activity started with the given action, or null. */
    public static Intent started(Activity activity, String action) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** The view under root whose text is exactly the given text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the latest dialog shown. */
    public static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }
}
