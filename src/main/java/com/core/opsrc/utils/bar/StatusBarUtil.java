/*
 * Sets the status bar of an activity's window to one solid color.
 */
package com.core.opsrc.utils.bar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 把状态栏设为 color
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the translucent-status flag is off and the
        // window draws the system bar backgrounds, so both flags are set first; the call needs API
        // 21 or higher.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
