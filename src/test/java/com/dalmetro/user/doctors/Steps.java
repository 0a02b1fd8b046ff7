package com.dalmetro.user.doctors;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.dalmetro.user.ui.CardJumpEventCms;
import com.rendanix.user.R;


import static org.junit.Assert.assertNotNull;

/** Shared steps of the doctors and reports tests: log in, open a home card, tap by text. */
final class Steps {
    private Steps() {
    }

    /** A registered, real-name approved account with health password 123456, logged in on the main screen. */
    static Activity logIn(AppRunner runner, String phone) throws Exception {
        TestServer.register(phone, "secret" + phone.substring(9));
        TestServer.get().approveRealName(phone);
        TestServer.setHealthPassword(phone, "123456");
        return AppTestBase.logIn(runner, phone, "secret" + phone.substring(9));
    }

    /** Taps the home card of this name (as its tile does) and enters the health password when asked. */
    static Activity card(AppRunner runner, Activity main, int name) throws Exception {
        CardJumpEventCms.cardJump(new IndexMultipleItemBean.MenuTabData.MenuData(main.getString(name), 0, 0, 0, 0),
                (com.core.libcommon.base.BaseActivity) main);
        runner.idle();
        View pin = main.findViewById(R.id.ppet);
        if (pin != null && pin.isShown()) {
            AppTestBase.firstEditText(pin).setText("123456");
        }
        return runner.follow(1500);
    }

    /** Taps the last shown view with exactly this text, or its nearest parent that takes taps. */
    static void tap(AppRunner runner, Activity activity, String text) throws Exception {
        tap(runner, activity.getWindow().getDecorView(), text);
    }

    static View find(View root, String text) {
        return find(root, text, null);
    }

    static void tap(AppRunner runner, View root, String text) throws Exception {
        View found = find(root, text, null);
        assertNotNull("no '" + text + "'", found);
        View target = found;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                runner.idle();
                return;
            }
            target = (View) target.getParent();
        }
        (target.hasOnClickListeners() ? target : found).performClick();
        runner.idle();
    }

    private static View find(View view, String text, View last) {
        if (!view.isShown()) return last;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) last = view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                last = find(((ViewGroup) view).getChildAt(i), text, last);
            }
        }
        return last;
    }
}
