/*
 * Shared steps for the account tests, each driving the app the way a person would through one
 * AppRunner held in the runner field. logIn has to run first: it creates and stores the runner
 * that click, tap, returnResult and start hand control to after acting, and each of them returns
 * the screen that runner.follow reports. find walks the view tree for a text and tap climbs from
 * the match to something clickable. profile reads the signed-in account straight from the test
 * server with the token kept in UserPreference, so the tests can compare the UI with what the
 * server stored.
 */
package com.dalmetro.user.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.rendanix.user.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Steps a person takes in the account tests: log in, tap, type, and the system's hand-back of results. */
abstract class AccountFlows extends AppTestBase {
    /**
     * Set by logIn and replaced by tests that restart the app; click, tap, returnResult and start
     * all use it, so they need a logIn (or an explicit runner()) before them.
     */
    AppRunner runner;

    /** From the app's start: the login screen, password mode, phone and password typed. */
    Activity logIn(String phone, String password) throws Exception {
        runner = runner();
        Activity login = runner.launch(1500);
        // Switches the login screen to its password mode before the phone and password fields are
        // filled.
        click(login, R.id.tv_login_change);
        type(login, R.id.ed_login_phone, phone);
        type(login, R.id.ed_login_password, password);
        // The screen that follows the login button is the result, for example MainActivity when
        // the credentials match.
        return click(login, R.id.btn_login_click);
    }

    Activity click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // Lets the runner settle after the click and returns the screen it reports, which may be a
        // newly started activity or the same one.
        return runner.follow(1000);
    }

    void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the last shown view with this text (popups sit over the content). */
    Activity tap(View root, String text) throws Exception {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) found = (View) found.getParent();
        found.performClick();
        return runner.follow(1000);
    }

    Activity tap(Activity screen, String text) throws Exception {
        return tap(screen.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped, so text inside a gone layout or a closed popup cannot
        // match.
        if (!view.isShown()) return null;
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = find(((ViewGroup) view).getChildAt(i), text);
                // Later children overwrite earlier matches, so the last shown match in tree order
                // wins; that is how a popup laid over the content beats the same words underneath
                // it.
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    /** Android handing a finished screen's result to the one that started it for a result. */
    void returnResult(Activity parent, Activity child) throws Exception {
        // Robolectric does not pass results between activities by itself; this hands the child's
        // starting intent, result code and result intent to the parent as a delivered result.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        runner.follow(1000);
    }

    /** The signed-in account's profile as the server keeps it. */
    static JSONObject profile() throws Exception {
        // Posts the stored token to the user-information endpoint and returns the data object of
        // the JSON reply, so it only works while a session token is stored.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.get().baseUrl() + "api/ResidentAPI/UserInformation").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("token=" + URLEncoder.encode(UserPreference.getInstance().getsToken(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes Scanner return the whole body as one token.
        try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next()).getJSONObject("data");
        }
    }

    Activity start(Activity from, Intent intent) throws Exception {
        from.startActivity(intent);
        return runner.follow(1000);
    }
}
