/*
 * Robolectric tests of account security. They cover changing the login password by SMS code and by
 * the old password, and changing the phone number. They also set and use the health password,
 * bind, use and unbind a fingerprint across an app restart, and pass the real-name check by
 * handing a face-liveness result straight to the app. Each test registers its own phone number, so
 * no two share an account, and security logs in and opens the screen. Verification codes are read
 * back from the server with lastCode, and outcomes are checked through toasts, finishing screens
 * and the server's stored profile.
 */
package com.dalmetro.user.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.ui.activity.AccountSecurityActivity;
import com.dalmetro.user.ui.activity.LoginActivity;
import com.dalmetro.user.ui.activity.MainActivity;
import com.dalmetro.user.ui.activity.MyHealthRecordActivity;
import com.dalmetro.user.ui.activity.SimpleRealNameActivity;
import com.dalmetro.user.ui.baidu.CollectionSuccessExpActivity;
import com.dalmetro.user.ui.baidu.FaceLivenessExpActivity;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.rendanix.user.R;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest extends AccountFlows {

    /** From the app's start: log in, the "mine" tab, settings, account security. */
    private Activity security(String phone, String password) throws Exception {
        // Starts the app from scratch through logIn, so runner is replaced every time this is
        // called.
        Activity main = logIn(phone, password);
        click(main, R.id.rd_main_tab_d);
        // Settings is reached from the mine tab and account security from settings; the assertion
        // catches a path that lands on a different screen.
        Activity security = click(click(main, R.id.tv_user_setting), R.id.tv_account_security_onclick);
        assertEquals(AccountSecurityActivity.class, security.getClass());
        return security;
    }

    @Test
    public void thePasswordIsChangedBySmsAndByTheOldOne() throws Exception {
        TestServer.register("13710000011", "first011");
        Activity security = security("13710000011", "first011");
        Activity change = click(security, R.id.tv_change_password);
        type(change, R.id.tv_change_phone, "13710000011");
        click(change, R.id.btn_change_send_phone_code);
        type(change, R.id.cet_change_phone_code, TestServer.get().lastCode("13710000011"));
        type(change, R.id.cet_change_set_new_password, "second011");
        // The repeat differs from the new password on purpose, so the first submit is refused with
        // the mismatch toast.
        type(change, R.id.cet_change_set_new_duplicate_password, "second012");
        click(change, R.id.sp_change_ok);
        assertEquals("请重新输入，新密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.cet_change_set_new_duplicate_password, "second011");
        runner.show(change);
        click(change, R.id.sp_change_ok);
        // A finishing screen means the SMS change was accepted.
        assertTrue(change.isFinishing());

        change = click(security, R.id.tv_change_password);
        // From the SMS screen the second route opens the change-by-old-password screen on top of
        // it.
        Activity original = click(change, R.id.tv_original_password_change);
        // The first password is stale after the SMS change, so the server rejects it with the
        // wrong-old-password toast.
        type(original, R.id.cet_original_change_, "first011");
        type(original, R.id.cet_original_change_set_new_password, "third011");
        type(original, R.id.cet_original_change_set_new_duplicate_password, "third011");
        click(original, R.id.sp_change_ok);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(original, R.id.cet_original_change_, "second011");
        click(original, R.id.sp_change_ok);
        // Success closes both the old-password screen and the SMS screen under it.
        assertTrue(original.isFinishing() && change.isFinishing());

        // Logging out and in again with the third password shows that the server holds the latest
        // change.
        UserPreference.getInstance().exitLogin();
        assertEquals(MainActivity.class, logIn("13710000011", "third011").getClass());
    }

    @Test
    public void thePhoneIsChangedAndTheNewNumberLogsIn() throws Exception {
        TestServer.register("13710000012", "pass0012");
        Activity security = security("13710000012", "pass0012");
        Activity step1 = click(security, R.id.tv_change_phone);
        type(step1, R.id.ed_modify_one_phone, "13710000099");
        click(step1, R.id.tv_modify_phone_send_code);
        // Step one checks the typed number against the account's own; any other number is refused
        // before a code is sent.
        assertEquals("输入的原始手机号不正确", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.ed_modify_one_phone, "13710000012");
        click(step1, R.id.tv_modify_phone_send_code);
        type(step1, R.id.ed_modify_verification_auth_code, TestServer.get().lastCode("13710000012"));
        // The next button opens step two, which reuses the same field ids for the new number.
        Activity step2 = click(step1, R.id.btn_modify_one_next_click);
        runner.show(step2);
        type(step2, R.id.ed_modify_one_phone, "13710000013");
        click(step2, R.id.tv_modify_phone_send_code);
        type(step2, R.id.ed_modify_verification_auth_code, TestServer.get().lastCode("13710000013"));
        // Finishing the change sends the user to the login screen, and the new number then logs in
        // with the unchanged password.
        assertEquals(LoginActivity.class, click(step2, R.id.btn_modify_one_next_click).getClass());
        assertEquals(MainActivity.class, logIn("13710000013", "pass0012").getClass());
    }

    @Test
    public void theHealthPasswordIsSetChangedAndOpensTheRecords() throws Exception {
        TestServer.register("13710000014", "pass0014");
        TestServer.get().approveRealName("13710000014");
        Activity security = security("13710000014", "pass0014");
        // Runs the set flow twice: the second pass replaces the first PIN, so only the second may
        // open the records.
        for (String pin : new String[]{"135790", "246800"}) {
            Activity set = click(security, R.id.tv_user_set_health_password);
            click(set, R.id.btn_send_health_verification);
            type(set, R.id.et_set_health_phone_code, TestServer.get().lastCode("13710000014"));
            // A five-digit PIN is refused with the six-digit toast before the real PIN is typed.
            type(set, R.id.et_set_health_password, "12345");
            click(set, R.id.btn_set_health_click);
            assertEquals("请输入6位数健康密码", ShadowToast.getTextOfLatestToast());
            type(set, R.id.et_set_health_password, pin);
            click(set, R.id.btn_set_health_click);
            assertTrue(set.isFinishing());
            // Lets the app settle back on account security before the next pass clicks it.
            runner.follow(1000);
        }
        Activity main = null;
        // The last MainActivity the runner has seen is the one whose health entry is tapped.
        for (Activity a : runner.screens()) if (a instanceof MainActivity) main = a;
        main.findViewById(R.id.tv_health_onclick).performClick();
        runner.idle();
        // The first PIN was replaced, so entering it in the popup must be refused.
        firstEditText(main.findViewById(R.id.ppet)).setText("135790");
        runner.follow(1500);
        assertEquals("健康密码错误", ShadowToast.getTextOfLatestToast());
        firstEditText(main.findViewById(R.id.ppet)).setText("246800");
        // The current PIN opens the health record screen.
        assertEquals(MyHealthRecordActivity.class, runner.follow(1500).getClass());
    }

    /** Binds a finger in account security, then starts the app again: its fingerprint dialog is up. */
    private Activity bindThenRestart(ShadowFingerprintManager finger, String phone) throws Exception {
        // Fingerprint hardware, one enrolled finger and a per-phone ANDROID_ID are set before
        // login. substring(7) of an eleven-digit number is its last four digits, for example 0015
        // for 13710000015, so each test's device id differs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6" + phone.substring(7));
        // The password follows the same rule, for example pass0015.
        TestServer.register(phone, "pass" + phone.substring(7));
        Activity security = security(phone, "pass" + phone.substring(7));
        // The switch opens the binding screen, which waits for the fingerprint shadow to report a
        // match.
        Activity bind = click(security, R.id.sb_default);
        runner.follow(1500);
        // The shadow delivers success to the authentication callback the app registered.
        finger.authenticationSucceeds();
        runner.follow(1000);
        assertTrue(bind.isFinishing());
        assertTrue(UserPreference.getInstance().getsTouchIsOpen());

        // A new runner stands for restarting the app; with a finger bound, the start lands on
        // MainActivity with the fingerprint dialog instead of the login screen.
        runner = runner();
        Activity main = runner.launch(3000);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    @Test
    public void aBoundFingerprintLogsInAfterARestartThenIsUnbound() throws Exception {
        ShadowFingerprintManager finger = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        Activity main = bindThenRestart(finger, "13710000015");
        // After the restart the user stays logged out until the finger matches.
        assertFalse(UserPreference.getInstance().getIsLogin());
        finger.authenticationFails();
        runner.follow(500);
        // A failed match keeps the dialog up with its retry text and leaves the user logged out.
        assertTrue(runner.show(main).contains("验证失败,请重新尝试"));
        assertFalse(UserPreference.getInstance().getIsLogin());
        finger.authenticationSucceeds();
        runner.follow(1500);
        assertTrue(UserPreference.getInstance().getIsLogin());
        // A match logs in as the account that was bound earlier.
        assertEquals("13710000015", UserPreference.getInstance().getPhone());

        click(main, R.id.rd_main_tab_d);
        Activity security = click(click(main, R.id.tv_user_setting), R.id.tv_account_security_onclick);
        click(security, R.id.sb_default);
        // Turning the switch off asks for confirmation; confirming unbinds and clears the stored
        // flag.
        tap(security, "确定");
        assertEquals("指纹已解绑", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPreference.getInstance().getsTouchIsOpen());
    }

    @Test
    public void aFailedFingerAtStartLeadsToPasswordLogin() throws Exception {
        ShadowFingerprintManager finger = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        Activity main = bindThenRestart(finger, "13710000017");
        finger.authenticationFails();
        runner.follow(500);
        // The retry text and the password-login and cancel buttons are all on screen.
        assertTrue(runner.show(main).contains("验证失败,请重新尝试, 使用密码登录, 取消]"));
        Activity login = tap(main, "使用密码登录");
        assertEquals(LoginActivity.class, login.getClass());
        click(login, R.id.tv_login_change);
        type(login, R.id.ed_login_phone, "13710000017");
        type(login, R.id.ed_login_password, "pass0017");
        // Logging in from here returns to the same MainActivity instance.
        assertEquals(main, click(login, R.id.btn_login_click));
        assertTrue(runner.show(main).contains("孕产建档"));
        assertTrue(UserPreference.getInstance().getIsLogin());
        // Exactly one MainActivity that is not destroyed remains.
        assertEquals(1, runner.screens().stream().filter(a -> a instanceof MainActivity && !a.isDestroyed()).count());
        // the next test finds no main screen with its dialog and no bound finger, as after an unbinding
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        UserPreference.getInstance().setsTouchIsOpen(false);
        UserPreference.getInstance().setsTouchToken("");
    }

    @Test
    public void theRealNameCheckPastTheSdkLicenceOpensTheGates() throws Exception {
        TestServer.register("13710000016", "pass0016");
        Activity main = logIn("13710000016", "pass0016");
        Activity realName = tap(main, "确定");               // the real-name gate's dialog
        assertEquals(SimpleRealNameActivity.class, realName.getClass());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("初始化失败"));   // no face SDK licence here
        click(realName, R.id.btn_simple_personal_click);
        // Submitting without a name shows the missing-name toast before any face step.
        assertEquals("您的姓名还未填写哦", ShadowToast.getTextOfLatestToast());
        type(realName, R.id.et_simple_id_card_name, "李暖");
        type(realName, R.id.et_simple_id_card_number, "52018119900101002X");
        // With a name and an ID number the button opens the liveness screen, which is cast so that
        // the test can call its completion callback.
        FaceLivenessExpActivity face = (FaceLivenessExpActivity) click(realName, R.id.btn_simple_personal_click);

        // Where the SDK hands over: liveness completed with the best picture.
        Bitmap picture = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // A plain-coloured 120 by 160 JPEG, Base64-encoded without line breaks, is passed under
        // the key bestImage0.
        picture.eraseColor(Color.rgb(230, 190, 160));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage0", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        // Calling onLivenessCompletion with OK drives the same path as a completed SDK session.
        face.onLivenessCompletion(FaceStatusNewEnum.OK, "", images);
        Activity result = runner.follow(500);
        assertEquals(CollectionSuccessExpActivity.class, result.getClass());
        TextView said = result.findViewById(R.id.tv_face_result);
        // The result text appears asynchronously, so the runner keeps going until it is set.
        runner.until(() -> "采集成功！".contentEquals(said.getText()));
        assertTrue(runner.show(result).contains("采集成功！"));
        // The success screen moves on to MainActivity by itself after a wait.
        assertEquals(MainActivity.class, runner.follow(2000).getClass());
        // The server profile then has real_name at 2 and a birth date matching the 19900101 inside
        // the ID number.
        assertEquals(2, profile().getInt("real_name"));
        assertEquals("1990-01-01", profile().getString("date_birth"));
    }
}
