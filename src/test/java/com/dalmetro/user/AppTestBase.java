package com.dalmetro.user;

import org.junit.BeforeClass;

/** Base of the app's Robolectric tests: the server stand-in runs before the application is created. */
public abstract class AppTestBase {
    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }
}
