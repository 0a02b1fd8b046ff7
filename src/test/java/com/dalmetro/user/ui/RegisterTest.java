/*
 * Goes from the login screen into registration and into the password reset. The screen field is
 * replaced with whatever follow(1500) returns after each click, so type() and click() always act
 * on the current activity. Registration is refused for mismatched passwords and then for the
 * unticked agreement, and ends logged in on the state choice. The reset uses the code the test
 * server sent, returns to login, and the new password then opens MainActivity.
 */
package com.dalmetro.user.ui;

import android.app.Activity;
import android.widget.TextView;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.ui.activity.ForgetPasswordActivity;
import com.dalmetro.user.ui.activity.LoginActivity;
import com.dalmetro.user.ui.activity.MainActivity;
import com.dalmetro.user.ui.activity.NewUsersSelectStateActivity;
import com.dalmetro.user.ui.activity.RegisterActivity;
import com.rendanix.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registering and resetting a forgotten password, both reached from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestBase {
    private AppRunner runner;
    /**
     * The current screen, reassigned by click(), so lookups by id after a navigation reach the new
     * activity.
     */
    private Activity screen;

    @Before
    public void startApp() throws Exception {
        runner = runner();
        screen = runner.launch(1500);
        assertEquals(LoginActivity.class, screen.getClass());
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Unlike the login test's helper, this one replaces screen with follow's result, so after a
     * click that changes screens the old reference should not be used again.
     */
    private void click(int id) throws Exception {
        screen.findViewById(id).performClick();
        screen = runner.follow(1500);
    }

    @Test
    public void registerNeedsTheAgreementThenOpensTheStateChoice() throws Exception {
        click(R.id.btn_login__register_click);
        assertEquals(RegisterActivity.class, screen.getClass());
        type(R.id.ed_register_phone, "13900000011");
        // No account is registered beforehand here: a code is sent for a new phone and read back
        // from the test server.
        click(R.id.tv_register_send_code);
        type(R.id.ed_register_auth_code, TestServer.get().lastCode("13900000011"));
        type(R.id.ed_register_password, "secret11");
        type(R.id.ed_register_duplication_password, "secret12");
        // secret11 against secret12 makes the mismatch toast appear before the agreement is
        // checked at all.
        click(R.id.btn_register_click);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_register_duplication_password, "secret11");
        click(R.id.btn_register_click);
        assertEquals("请先阅读并同意青禾用户服务协议与隐私条款", ShadowToast.getTextOfLatestToast());
        // Ticks the agreement; nothing navigates, so screen stays the register screen for the next
        // click.
        click(R.id.tv_scb_parent_click);
        click(R.id.btn_register_click);
        assertEquals(NewUsersSelectStateActivity.class, screen.getClass());
        // Registration also leaves the user logged in, as the saved preference shows.
        assertTrue(UserPreference.getInstance().getIsLogin());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        // The old password is registered but never typed; only the new one is tried after the
        // reset.
        TestServer.register("13900000012", "old-secret");
        click(R.id.tv_forget_password);
        assertEquals(ForgetPasswordActivity.class, screen.getClass());
        type(R.id.ed_forget_phone, "13900000012");
        click(R.id.tv_forget_send_code);
        assertEquals("验证码已发送,请注意查收", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_forget_auth_code, TestServer.get().lastCode("13900000012"));
        type(R.id.ed_forget_password, "new-secret");
        click(R.id.btn_forget_click);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After a successful reset the app is back on the login screen, so the password login
        // below runs on it.
        assertEquals(LoginActivity.class, screen.getClass());
        click(R.id.tv_login_change);
        type(R.id.ed_login_phone, "13900000012");
        type(R.id.ed_login_password, "new-secret");
        click(R.id.btn_login_click);
        assertEquals(MainActivity.class, screen.getClass());
    }
}
