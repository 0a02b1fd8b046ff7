package com.dalmetro.user;

import com.dalmetro.user.libdev.sp.UserPreference;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Base of the app's Robolectric tests: the server stand-in runs before the application is created,
 * and each test ends logged out (the app's preferences singletons outlive one test's application).
 */
public abstract class AppTestBase {
    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @After
    public void logOut() {
        UserPreference.getInstance().exitLogin();
    }
}
