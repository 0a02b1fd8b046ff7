/*
 * Launches the app from its launcher and checks that it passes through the guide to login, leaving
 * only login running.
 */
package com.dalmetro.user;

import com.dalmetro.user.ui.activity.LoginActivity;
import com.dalmetro.user.ui.activity.GuideActivity;
import com.dalmetro.user.ui.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {
    @Test
    public void freshInstallGoesFromLauncherThroughGuideToLogin() throws Exception {
        AppRunner runner = runner();
        // Follows each started activity until 1.5 s of the app's clock pass with none new.
        // screens() keeps every activity in start order, finished ones included, so the indices
        // below follow that order.
        runner.launch(1500);
        assertEquals(LaunchActivity.class, runner.screens().get(0).getClass());
        assertEquals(GuideActivity.class, runner.screens().get(1).getClass());
        assertEquals(LoginActivity.class, runner.screens().get(2).getClass());
        assertTrue(runner.screens().get(0).isFinishing());
        assertTrue(runner.screens().get(1).isFinishing());
        assertFalse(runner.screens().get(2).isFinishing());
    }
}
