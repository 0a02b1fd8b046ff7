package com.dalmetro.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.core.libcommon.utils.ClickUtils;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.dalmetro.user.ui.activity.MainActivity;
import com.rendanix.user.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
    public static EditText firstEditText(View view) {
        return find(view, EditText.class, null);
    }

    /** The first view of the type below root, with exactly this text when text is not null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null
                || (root instanceof TextView && text.contentEquals(((TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible texts of the screen. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        AppRunner.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    @After
    public void logOut() {
        UserPreference.getInstance().exitLogin();
        // The IM stand-in's teams and messages are the account's: the next test's account starts without them.
        NIMClient.getService(AuthService.class).logout();
        // The next test's clock starts again: a tap then is no double tap of this test's last one.
        ReflectionHelpers.setStaticField(ClickUtils.class, "sLastClickTime", 0L);
    }
}
