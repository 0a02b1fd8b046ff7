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

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void popupIsShownClosedAndTheRightPinOpensTheRecords() throws Exception {
        TestServer.register("13900000031", "secret31");
        TestServer.get().approveRealName("13900000031");
        TestServer.setHealthPassword("13900000031", "123456");
        AppRunner runner = runner();
        Activity login = runner.launch(1500);
        login.findViewById(R.id.tv_login_change).performClick();
        ((TextView) login.findViewById(R.id.ed_login_phone)).setText("13900000031");
        ((TextView) login.findViewById(R.id.ed_login_password)).setText("secret31");
        login.findViewById(R.id.btn_login_click).performClick();
        Activity main = runner.follow(2000);
        assertEquals(MainActivity.class, main.getClass());

        main.findViewById(R.id.rd_main_tab_d).performClick();
        runner.idle();
        main.findViewById(R.id.tv_health_onclick).performClick();
        runner.idle();
        View pin = main.findViewById(R.id.ppet);
        assertTrue(pin.isShown());
        runner.show(main);
        main.findViewById(R.id.iv_close_dialog_click).performClick();
        runner.idle();
        assertFalse(pin.isShown());

        main.findViewById(R.id.tv_health_onclick).performClick();
        runner.idle();
        firstEditText(main.findViewById(R.id.ppet)).setText("654321");
        runner.follow(1500);
        assertEquals("健康密码错误", ShadowToast.getTextOfLatestToast());
        firstEditText(main.findViewById(R.id.ppet)).setText("123456");
        assertEquals(MyHealthRecordActivity.class, runner.follow(1500).getClass());
    }
}
