/*
 * Runs as a single Robolectric test that loops over screens: it follows an intent, prints the
 * visible texts and any shown dialog, uses up at most one requested click, then moves on to an
 * intent that the screen started. The loop ends when a screen starts no activity with a component.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command (README): with the stand-in server up, it launches the
 * activity that the manifest's MAIN/LAUNCHER intent names, prints what each screen shows and
 * follows the screens the app starts. -Dclick=a,b taps the views with those texts in turn, as a
 * user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        StandIn.start();
        System.out.println("stand-in server: " + StandIn.SERVER.base());
        // Splitting an empty property gives [""], and removing "" leaves no clicks; "a,b" gives
        // two taps in order.
        List<String> clicks = new ArrayList<>(Arrays.asList(System.getProperty("click", "").split(",")));
        clicks.remove("");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits resolution to this app's own launcher activity, whose class name makes
        // the intent explicit.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        while (intent != null) {
            Activity activity = StandIn.follow(intent);
            Thread.sleep(1500);
            StandIn.until(() -> true);
            show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            View dialog = StandIn.dialogView();
            if (dialog != null && dialog.isShown()) {
                show("  dialog", dialog);
            }
            if (!clicks.isEmpty()) {
                // Clicks go to a showing dialog, otherwise to the window; a text that isn't found
                // is kept and tried again on the next screen.
                View target = StandIn.withText(dialog != null && dialog.isShown() ? dialog : activity.getWindow().getDecorView(), clicks.get(0));
                if (target != null) {
                    System.out.println("  click: " + clicks.remove(0));
                    target.performClick();
                    StandIn.until(() -> true);
                }
            }
            intent = null;
            // Drains every started intent so none is left over; the first with a component is
            // followed, and implicit ones are skipped.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && intent == null) {
                    intent = next;
                }
            }
        }
    }

    private static void show(String name, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(name + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks ancestors, so hidden subtrees are left out of the printed texts.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
