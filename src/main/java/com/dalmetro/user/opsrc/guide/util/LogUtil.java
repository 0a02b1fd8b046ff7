package com.dalmetro.user.opsrc.guide.util;

import android.util.Log;

/**
 * Log helper of the guide module (tag "NewbieGuide").
 */
public final class LogUtil {

    private static final String TAG = "NewbieGuide";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
