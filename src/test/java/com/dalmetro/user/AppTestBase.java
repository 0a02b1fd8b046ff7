package com.dalmetro.user;

import com.dalmetro.user.libdev.sp.UserPreference;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the app's Robolectric tests: the server stand-in runs before the application is created,
 * and each test ends logged out (the app's preferences singletons outlive one test's application).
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

    @After
    public void logOut() {
        UserPreference.getInstance().exitLogin();
    }
}
