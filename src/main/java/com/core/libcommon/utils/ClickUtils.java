package com.core.libcommon.utils;

import android.os.SystemClock;

/**
 * Guards against double taps. One time stamp is shared by all callers.
 */
public final class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime;

    private ClickUtils() {
    }

    /**
     * True when the previous accepted call was less than 500 ms ago. Only accepted calls (those
     * returning false) move the time stamp.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
