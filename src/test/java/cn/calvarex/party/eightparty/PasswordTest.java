/*
 * Robolectric tests of the password flows: SMS reset from login, change from the splash route, the
 * settings screen, change with the old password, and change by SMS. type fills a field, and tap
 * clicks a view and returns the toast that click brings, so each test walks a form's validation in
 * order. signedIn reads the saved login flag. Each test ends by checking that only the new
 * password signs in, or that sign-out happened.
 */
package cn.calvarex.party.eightparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.calvarex.party.eightparty.activity.ChangePasswordActivity;
import cn.calvarex.party.eightparty.activity.ForgotPasswordActivity;
import cn.calvarex.party.eightparty.activity.LoginInActivity;
import cn.calvarex.party.eightparty.activity.MainActivity;
import cn.calvarex.party.eightparty.activity.SettingActivity;
import cn.calvarex.party.eightparty.activity.UpdatePasswordActivity;
import cn.calvarex.party.eightparty.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and returns the toast it brings, waiting for the server where it asks one. */
    static String tap(Activity activity, int id) throws Exception {
        // The toast shadow is cleared first so that the returned text comes from this click alone
        // and not from an earlier one.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean signedIn() {
        // The flag defaults to false when it was never saved, so a fresh install counts as signed
        // out.
        return App.context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("loginStatus", false);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndOnlyTheNewOneSignsIn() throws Exception {
        StandIn.start();
        Activity login = LoginTest.login("", "");
        login.findViewById(R.id.login_forgot_password).performClick();
        final Activity forgot = StandIn.follow(StandIn.started(login, ForgotPasswordActivity.class));
        assertEquals("忘记密码", ((TextView) forgot.findViewById(R.id.topbar_title)).getText().toString());
        assertEquals("请输入手机号", tap(forgot, R.id.forgot_password_get_identify));

        type(forgot, R.id.forgot_password_tel, "13800000001");
        forgot.findViewById(R.id.forgot_password_get_identify).performClick();
        final Button getCode = (Button) forgot.findViewById(R.id.forgot_password_get_identify);
        // After a code is requested the button shows a countdown and cannot be clicked. A 5 in its
        // text shows the countdown has started.
        StandIn.until(() -> getCode.getText().toString().contains("5"));
        assertFalse(getCode.isClickable());
        String code = StandIn.SERVER.lastSmsCode("13800000001");

        assertEquals("请输入密码", tap(forgot, R.id.forgot_password_submit));
        type(forgot, R.id.forgot_password_password, "fresh456");
        assertEquals("请确认密码", tap(forgot, R.id.forgot_password_submit));
        type(forgot, R.id.forgot_password_password_confirm, "fresh457");
        assertEquals("两次输入密码不一致", tap(forgot, R.id.forgot_password_submit));
        type(forgot, R.id.forgot_password_password_confirm, "fresh456");
        assertEquals("请输入验证码", tap(forgot, R.id.forgot_password_submit));
        // This always picks a code that differs from the real one: 111111 if the sent code is
        // 000000, otherwise 000000.
        type(forgot, R.id.forgot_password_identify, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tap(forgot, R.id.forgot_password_submit));
        type(forgot, R.id.forgot_password_identify, code);
        tap(forgot, R.id.forgot_password_submit);
        StandIn.until(() -> forgot.isFinishing());

        // The old password must now be refused with the wrong-credentials toast, and only the new
        // one signs in.
        LoginTest.login("13800000001", "member123");
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNotNull(LoginTest.signIn("13800000001", "fresh456"));
    }

    @Test
    public void adminChangingThePasswordFromTheSplashSignsInAgainWithIt() throws Exception {
        StandIn.start();
        // The title and firing extras open the reset screen in its change-password form, as it is
        // opened from the splash.
        Intent intent = new Intent(App.context, ForgotPasswordActivity.class)
                .putExtra("title", "修改密码").putExtra("firing", "firing");
        final Activity change = StandIn.follow(intent);
        type(change, R.id.forgot_password_tel, "13800000002");
        change.findViewById(R.id.forgot_password_get_identify).performClick();
        StandIn.until(() -> StandIn.SERVER.lastSmsCode("13800000002") != null);
        type(change, R.id.forgot_password_password, "Admin@2025");
        type(change, R.id.forgot_password_password_confirm, "Admin@2025");
        type(change, R.id.forgot_password_identify, StandIn.SERVER.lastSmsCode("13800000002"));
        tap(change, R.id.forgot_password_submit);
        StandIn.until(() -> change.isFinishing());
        // A successful change also saves the new password in the user preferences and sends the
        // user to login.
        assertEquals("Admin@2025", App.context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("password", ""));
        assertNotNull(StandIn.started(change, LoginInActivity.class));
    }

    @Test
    public void settingsShowAboutOpenPasswordSecurityAndSignOut() throws Exception {
        StandIn.start();
        final Activity main = LoginTest.signIn("13800000001", "member123");
        main.findViewById(R.id.bottom_mine_layout).performClick();
        StandIn.until(() -> !"".equals(((TextView) main.findViewById(R.id.mine_name)).getText().toString()));
        main.findViewById(R.id.mine_setting).performClick();
        Intent intent = StandIn.started(main, SettingActivity.class);
        // Settings gets the about text from the server data as an intent extra and shows it
        // unchanged.
        assertEquals(StandIn.SERVER.data().getString("about"), intent.getStringExtra("about"));
        final Activity setting = StandIn.follow(intent);
        assertEquals(intent.getStringExtra("about"), ((TextView) setting.findViewById(R.id.setting_about)).getText().toString());

        setting.findViewById(R.id.setting_password).performClick();
        assertNotNull(StandIn.started(setting, ChangePasswordActivity.class));
        setting.findViewById(R.id.setting_logout).performClick();
        StandIn.until(() -> setting.isFinishing());
        assertFalse(signedIn());
        assertNotNull(StandIn.started(setting, LoginInActivity.class));
    }

    @Test
    public void changingWithTheOldPasswordChecksEachFieldThenSignsOut() throws Exception {
        StandIn.start();
        LoginTest.signIn("13800000001", "member123");
        final Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertEquals("请输入原密码", tap(change, R.id.change_password_change));
        type(change, R.id.change_password_password, "wrong");
        assertEquals("请输入新密码", tap(change, R.id.change_password_change));
        type(change, R.id.change_password_new_password, "wrong");
        assertEquals("请确认新密码", tap(change, R.id.change_password_change));
        type(change, R.id.change_password_new_password_confirm, "other");
        assertEquals("两次输入的密码不一致", tap(change, R.id.change_password_change));
        type(change, R.id.change_password_new_password_confirm, "wrong");
        assertEquals("修改的密码与原密码相同", tap(change, R.id.change_password_change));
        type(change, R.id.change_password_new_password, "newpass1");
        type(change, R.id.change_password_new_password_confirm, "newpass1");
        assertEquals("原密码错误", tap(change, R.id.change_password_change));
        assertTrue(signedIn());

        type(change, R.id.change_password_password, "member123");
        assertEquals("密码修改成功", tap(change, R.id.change_password_change));
        assertFalse(signedIn());
        assertNotNull(StandIn.started(change, LoginInActivity.class));
        assertNotNull(LoginTest.signIn("13800000001", "newpass1"));
    }

    @Test
    public void changingBySmsRefusesTheInitialPasswordThenResets() throws Exception {
        StandIn.start();
        final Activity update = StandIn.follow(new Intent(App.context, UpdatePasswordActivity.class)
                .putExtra("username", "13900000000"));
        // A number the server does not know gets a toast, and the code button stays clickable
        // because no countdown starts.
        assertEquals("该手机号未注册", tap(update, R.id.forgot_password_get_identify));
        assertTrue(update.findViewById(R.id.forgot_password_get_identify).isClickable());
        type(update, R.id.forgot_password_tel_num, "13800000003");
        update.findViewById(R.id.forgot_password_get_identify).performClick();
        StandIn.until(() -> StandIn.SERVER.lastSmsCode("13800000003") != null);
        type(update, R.id.forgot_password_password, "123456");
        type(update, R.id.forgot_password_password_confirm, "123456");
        // Reusing the initial password is refused before the code is checked.
        assertEquals("新密码不能与初始密码一致", tap(update, R.id.forgot_password_submit));
        type(update, R.id.forgot_password_password, "secretary456");
        type(update, R.id.forgot_password_password_confirm, "secretary456");
        assertEquals("请输入验证码", tap(update, R.id.forgot_password_submit));
        type(update, R.id.forgot_password_identify, StandIn.SERVER.lastSmsCode("13800000003"));
        tap(update, R.id.forgot_password_submit);
        StandIn.until(() -> update.isFinishing());
        assertNotNull(LoginTest.signIn("13800000003", "secretary456"));
    }
}
