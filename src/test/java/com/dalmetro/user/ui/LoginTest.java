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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    private AppRunner runner;
    private Activity login;

    @Before
    public void startApp() throws Exception {
        runner = new AppRunner(new File("target/test-screens"));
        runner.launch(1500);
        login = runner.top();
        assertEquals(LoginActivity.class, login.getClass());
    }

    @After
    public void logOut() {
        UserPreference.getInstance().exitLogin();
    }

    private void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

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
        assertTrue(send.getText().toString(), send.getText().toString().contains("秒"));
        assertTrue(!send.isEnabled());
    }

    @Test
    public void logInWithPhoneAndSmsCodeOpensTheMainScreen() throws Exception {
        TestServer.register("13900000002", "secret2");
        type(R.id.ed_login_phone, "13900000002");
        click(R.id.tv_login_send_code);
        type(R.id.ed_login_auth_code, TestServer.get().lastCode("13900000002"));
        click(R.id.btn_login_click);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class, runner.top().getClass());
        assertTrue(UserPreference.getInstance().getIsLogin());
        assertTrue(ShadowToast.showedToast("欢迎欢迎☺"));
    }
}
