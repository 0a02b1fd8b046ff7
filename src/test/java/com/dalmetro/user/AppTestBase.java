package com.dalmetro.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.core.libcommon.utils.ClickUtils;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.ui.activity.MainActivity;
import com.rendanix.user.R;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/**
 * Base of the app's Robolectric tests: the server stand-in runs before the application is created,
 * and each test ends logged out (the app's preferences singletons and statics outlive one test's application).
 * Screens are drawn for real, so the PNGs the tests write show them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    /** A runner that writes this test class's screens to target/test-screens/ClassName. */
    protected AppRunner runner() {
        return new AppRunner(new File("target/test-screens/" + getClass().getSimpleName()));
    }

    /** Starts the app from its launcher and logs in by password; returns the main screen. */
    public static Activity logIn(AppRunner runner, String phone, String password) throws Exception {
        Activity login = runner.launch(1500);
        login.findViewById(R.id.tv_login_change).performClick();
        ((TextView) login.findViewById(R.id.ed_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.ed_login_password)).setText(password);
        login.findViewById(R.id.btn_login_click).performClick();
        Activity main = runner.follow(2500);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** The first text field in a view (the six-digit health-password popup is one). */
    protected static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @After
    public void logOut() {
        UserPreference.getInstance().exitLogin();
        // The next test's clock starts again: a tap then is no double tap of this test's last one.
        ReflectionHelpers.setStaticField(ClickUtils.class, "sLastClickTime", 0L);
    }
}
