/*
 * Sets up an account on the test server with real-name approval and a health password, logs in,
 * and drives the popup that tv_health_onclick opens on tab rd_main_tab_d. Each click is followed
 * by runner.idle() or follow(1500), so posted UI work has run before the asserts check visibility,
 * the latest toast or the screen reached.
 */
package com.dalmetro.user.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.ui.activity.MainActivity;
import com.dalmetro.user.ui.activity.MyHealthRecordActivity;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The health-password popup on the "mine" tab: shown, closed, and a right PIN opening the health records. */
@RunWith(RobolectricTestRunner.class)
public class HealthPasswordPopupTest extends AppTestBase {

    @Test
    public void popupIsShownClosedAndTheRightPinOpensTheRecords() throws Exception {
        TestServer.register("13900000031", "secret31");
        TestServer.get().approveRealName("13900000031");
        TestServer.setHealthPassword("13900000031", "123456");
        AppRunner runner = runner();
        Activity main = logIn(runner, "13900000031", "secret31");

        main.findViewById(R.id.rd_main_tab_d).performClick();
        runner.idle();
        main.findViewById(R.id.tv_health_onclick).performClick();
        runner.idle();
        // This reference is kept so that the later isShown() check looks at the same pin view
        // after the close click.
        View pin = main.findViewById(R.id.ppet);
        assertTrue(pin.isShown());
        runner.show(main);
        main.findViewById(R.id.iv_close_dialog_click).performClick();
        runner.idle();
        assertFalse(pin.isShown());

        main.findViewById(R.id.tv_health_onclick).performClick();
        runner.idle();
        // The popup was reopened, so ppet is looked up again. Only text is set, with no submit
        // click; the wrong-PIN toast is expected once follow(1500) has run.
        firstEditText(main.findViewById(R.id.ppet)).setText("654321");
        runner.follow(1500);
        assertEquals("健康密码错误", ShadowToast.getTextOfLatestToast());
        firstEditText(main.findViewById(R.id.ppet)).setText("123456");
        // The PIN stored on the server for this phone, typed into the same popup, is expected to
        // make follow return the health-record screen.
        assertEquals(MyHealthRecordActivity.class, runner.follow(1500).getClass());
    }
}
