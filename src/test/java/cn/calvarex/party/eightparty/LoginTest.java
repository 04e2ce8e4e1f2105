/*
 * Robolectric tests cover sign-in, role switching and empty-field checks on the login screen.
 * login fills both fields, clears the toast record and clicks login, leaving the caller to wait
 * for the outcome. signIn waits for the login screen to finish and follows the MainActivity intent
 * it started, and the other test classes use it to reach the home screen.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.calvarex.party.eightparty.activity.FiringActivity;
import cn.calvarex.party.eightparty.activity.LoginInActivity;
import cn.calvarex.party.eightparty.activity.MainActivity;
import cn.calvarex.party.eightparty.app.App;

import com.andview.refreshview.XRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static Activity login(String phone, String password) throws Exception {
        final Activity login = StandIn.follow(new Intent(App.context, LoginInActivity.class));
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Clearing the recorded toasts first means any toast read afterwards came from this
        // attempt.
        ShadowToast.reset();
        login.findViewById(R.id.login_login).performClick();
        return login;
    }

    /** Signs in from the login screen and returns the main screen it opens. */
    static Activity signIn(String phone, String password) throws Exception {
        final Activity login = login(phone, password);
        StandIn.until(() -> login.isFinishing());
        return StandIn.follow(StandIn.started(login, MainActivity.class));
    }

    @Test
    public void memberSignsInSeesOwnModulesAndIsSignedInAgainByTheSplash() throws Exception {
        StandIn.start();
        final Activity wrong = login("13800000001", "nope");
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.started(wrong, MainActivity.class));

        final Activity login = login("13800000001", "member123");
        StandIn.until(() -> login.isFinishing());
        // A successful sign-in stores loginStatus true in the "user" preferences, and
        // App.loginInfo holds the phone.
        assertTrue(App.context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("loginStatus", false));
        assertEquals("13800000001", App.loginInfo.phone);
        final Activity main = StandIn.follow(StandIn.started(login, MainActivity.class));
        StandIn.until(() -> StandIn.withText(main.getWindow().getDecorView(), "中央精神") != null);
        // A member's grid lacks 党建工作, which the admin's grid has.
        assertNull(StandIn.withText(main.getWindow().getDecorView(), "党建工作"));

        // A new splash built with setup finishes and starts the main screen directly, without the
        // login screen.
        final Activity splash = Robolectric.buildActivity(FiringActivity.class).setup().get();
        StandIn.until(() -> splash.isFinishing());
        assertNotNull(StandIn.started(splash, MainActivity.class));
        assertFalse(App.loginInfo.isAdmin);
    }

    @Test
    public void adminSwitchesRoleAndTheHomeGridFollows() throws Exception {
        StandIn.start();
        final Activity main = signIn("13800000002", "Admin@2024");
        final View home = main.getWindow().getDecorView();
        StandIn.until(() -> StandIn.withText(home, "党建工作") != null);
        // The left selector opens the role dialog. Picking the member role and confirming sets
        // App's role number to 000 and its role id to 202.
        main.findViewById(R.id.left_select).performClick();
        StandIn.until(() -> StandIn.withText(StandIn.dialogView(), "王强-党员") != null);
        ((View) StandIn.withText(StandIn.dialogView(), "王强-党员").getParent()).performClick();
        StandIn.withText(StandIn.dialogView(), "确定").performClick();
        StandIn.until(() -> "000".equals(App.getRoleNo()));
        assertEquals(202, App.getRoleId());

        ((XRefreshView) main.findViewById(R.id.x_refresh)).startRefresh();
        // After a refresh the grid drops the admin modules 党建工作 and 党务管理 and keeps 中央精神.
        StandIn.until(() -> StandIn.withText(home, "党建工作") == null);
        assertNotNull(StandIn.withText(home, "中央精神"));
        assertNull(StandIn.withText(home, "党务管理"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        StandIn.start();
        login("", "x");
        // The toast is read right after the click with no wait, so the empty-field refusal happens
        // during the click itself.
        assertEquals("请输入登陆账号", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请输入登陆密码", ShadowToast.getTextOfLatestToast());
    }
}
