/*
 * Checks the login screen against the test server. Each test starts from a freshly launched app
 * whose first screen must be LoginActivity, sets field text by id, clicks, and lets follow(1500)
 * run queued work. Only then does it check toasts, the top screen and the login state saved in
 * UserPreference. The tests cover sending an SMS code, logging in by code and by password, the
 * order in which empty fields are refused, an unknown account, and a refusal that arrives after
 * the screen has been destroyed.
 */
package com.dalmetro.user.ui;

import android.app.Activity;
import android.widget.TextView;

import com.dalmetro.stubserver.StubServer;
import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.ui.activity.LoginActivity;
import com.dalmetro.user.ui.activity.MainActivity;
import com.rendanix.user.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    private AppRunner runner;
    private Activity login;

    /**
     * Runs before every test, so each test gets its own runner and login screen; the assert fails
     * at once if launch lands anywhere else.
     */
    @Before
    public void startApp() throws Exception {
        runner = runner();
        runner.launch(1500);
        login = runner.top();
        assertEquals(LoginActivity.class, login.getClass());
    }

    /**
     * Sets the text directly on the view, and an EditText works here because it is a TextView; no
     * focus or key events are sent.
     */
    private void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    /**
     * Each click is followed by follow(1500), so the server reply and any screen change are done
     * before the caller asserts. The login field keeps pointing at the original screen even after
     * another screen opens.
     */
    private void click(int id) throws Exception {
        login.findViewById(id).performClick();
        runner.follow(1500);
    }

    @Test
    public void smsCodeIsSentAndTheButtonCountsDown() throws Exception {
        type(R.id.ed_login_phone, "13900000001");
        TestServer.register("13900000001", "secret1");
        click(R.id.tv_login_send_code);
        assertNotNull(TestServer.get().lastCode("13900000001"));
        TextView send = login.findViewById(R.id.tv_login_send_code);
        // The countdown label is expected to contain 秒 (seconds); the label is also the assertion
        // message, so a failure prints it.
        assertTrue(send.getText().toString(), send.getText().toString().contains("秒"));
        assertFalse(send.isEnabled());
        runner.show(login);
    }

    @Test
    public void logInWithPhoneAndSmsCodeOpensTheMainScreen() throws Exception {
        TestServer.register("13900000002", "secret2");
        type(R.id.ed_login_phone, "13900000002");
        click(R.id.tv_login_send_code);
        // The code that the test server recorded for this phone is typed back, so the test matches
        // whatever code was generated.
        type(R.id.ed_login_auth_code, TestServer.get().lastCode("13900000002"));
        click(R.id.btn_login_click);
        // The login screen finishing and MainActivity being on top together show that login
        // replaced the screen rather than opening over it.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class, runner.top().getClass());
        assertTrue(UserPreference.getInstance().getIsLogin());
        assertTrue(ShadowToast.showedToast("欢迎欢迎☺"));
    }

    @Test
    public void logInWithPasswordShowsTheServersRefusalThenSucceeds() throws Exception {
        TestServer.register("13900000003", "secret3");
        // Switches the form to password mode, which the ed_login_password field below relies on.
        click(R.id.tv_login_change);
        type(R.id.ed_login_phone, "13900000003");
        click(R.id.btn_login_click);
        // An empty password is refused first; only then is a wrong one tried, and then the right
        // one.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_login_password, "wrong");
        click(R.id.btn_login_click);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // After a refused password the screen stays open, so the user can retry on it.
        assertFalse(login.isFinishing());
        type(R.id.ed_login_password, "secret3");
        click(R.id.btn_login_click);
        assertEquals(MainActivity.class, runner.top().getClass());
        assertEquals("13900000003", UserPreference.getInstance().getPhone());
    }

    @Test
    public void aRefusalArrivingAfterTheScreenIsLeftIsDropped() throws Exception {
        // This phone is never registered on the test server, so its login is refused; the test
        // checks that the late refusal leaves the user logged out.
        click(R.id.tv_login_change);
        type(R.id.ed_login_phone, "13900000005");
        type(R.id.ed_login_password, "secret5");
        // performClick is called directly rather than click(), so the reply is still pending when
        // the screen is finished.
        login.findViewById(R.id.btn_login_click).performClick();
        // the person leaves the login screen before the server's refusal comes back
        login.finish();
        // finish() alone only marks the activity as finishing, so onDestroy is driven by hand
        // before the pending reply is let through.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(login);
        // The pending reply and any queued main-thread work run only now, after the screen is
        // gone.
        runner.follow(1500);
        assertFalse(UserPreference.getInstance().getIsLogin());
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() throws Exception {
        // With every field empty the account is checked first (请输入账号). Each later click fills one
        // more field, which shows the order of checks: account, then code, then the server's 账号不存在
        // for a phone it does not know.
        click(R.id.btn_login_click);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_login_phone, "13900000004");
        click(R.id.btn_login_click);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_login_auth_code, "000000");
        click(R.id.btn_login_click);
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPreference.getInstance().getIsLogin());
    }
}
