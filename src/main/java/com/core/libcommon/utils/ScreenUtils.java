package com.core.libcommon.utils;

/**
 * Screen metrics.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Width of the app's display area in pixels.
     */
    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
