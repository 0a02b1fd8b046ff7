package com.dalmetro.user.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetro.stubserver.HomePaths;
import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.ui.activity.ClientBrowserActivity;
import com.dalmetro.user.ui.activity.MainActivity;
import com.rendanix.user.R;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps a person takes on the main screen: log in, read, tap, pull to refresh, enter the health password. */
public abstract class MainScreenTest extends AppTestBase {
    AppRunner runner;

    /** Starts the app and logs in with the password; returns the main screen. */
    Activity logIn(String phone) throws Exception {
        runner = runner();
        return logIn(runner, phone, "secret" + phone);
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        AppRunner.collectTexts(root, texts);
        return texts;
    }

    static TextView find(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text (or the nearest parent that takes taps) and follows what it opens. */
    Activity tap(Activity activity, String text) throws Exception {
        press(activity, text);
        return runner.follow(1500);
    }

    /** The view showing the text, waited for. */
    View shown(Activity activity, String text) throws Exception {
        runner.until(() -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text once it shows (or the nearest parent that takes taps). */
    void press(Activity activity, String text) throws Exception {
        View view = shown(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        runner.idle();
    }

    interface Step {
        void run() throws Exception;
    }

    /** The screen a step starts; it is checked, not run (most belong to other areas). */
    Intent started(Step step) throws Exception {
        step.run();
        runner.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    void opens(Class<?> screen, Step step) throws Exception {
        assertEquals(screen.getName(), started(step).getComponent().getClassName());
    }

    /** The web address a step asks the browser screen (another area's) to open. */
    String webUrlOpenedBy(Step step) throws Exception {
        Intent next = started(step);
        assertEquals(ClientBrowserActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("webUrl");
    }

    /** Pulls the home list down, as a person refreshes it. */
    void pullToRefresh(Activity main) throws Exception {
        SwipeRefreshLayout refresh = main.findViewById(R.id.sr_a_pull_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        runner.follow(2000);
    }

    /** The server's record of the account's life stage and its date. */
    void stage(String phone, int stage, String field, String date) {
        HomePaths.setProfile(TestServer.get(), phone, "preg_stage", stage);
        HomePaths.setProfile(TestServer.get(), phone, field, date);
    }

    /** Types the six digits into the health-password popup now shown and waits for the server's answer. */
    void pin(Activity main, String digits) throws Exception {
        View popup = main.findViewById(R.id.ppet);
        assertTrue(popup.isShown());
        firstEditText(popup).setText(digits);
        for (int i = 0; i < 8; i++) runner.idle();
    }
}
