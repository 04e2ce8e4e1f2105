/*
 * A single Robolectric test walks the start-up chain from the launcher entry. The launcher
 * activity it follows starts FiringActivity, whose consent dialog must be accepted before
 * MainActivity is started. With no one signed in, MainActivity finishes at once and starts the
 * login screen.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import cn.calvarex.party.eightparty.activity.FiringActivity;
import cn.calvarex.party.eightparty.activity.LoginInActivity;
import cn.calvarex.party.eightparty.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsConsentThenMainThenLogin() throws Exception {
        StandIn.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity finds the launcher activity declared for this package, so the test
        // follows whatever the manifest names instead of a fixed class.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        Activity start = StandIn.follow(launch);
        Intent next = StandIn.started(start, FiringActivity.class);

        Activity firing = StandIn.follow(next);
        assertNotNull(StandIn.withText(StandIn.dialogView(), "我同意"));
        StandIn.withText(StandIn.dialogView(), "我同意").performClick();
        next = StandIn.started(firing, MainActivity.class);
        assertTrue(firing.isFinishing());

        Activity main = StandIn.follow(next);
        assertTrue(main.isFinishing());
        assertNotNull(StandIn.follow(StandIn.started(main, LoginInActivity.class)));
    }
}
