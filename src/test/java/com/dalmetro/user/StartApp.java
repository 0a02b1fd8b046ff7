package com.dalmetro.user;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: runs the app from its launcher in Robolectric, prints each screen and
 * writes its PNG under target/screens. Not part of the test run (its name matches none of Surefire's test patterns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        new AppRunner(new File("target/screens")).launch(3000);
    }
}
