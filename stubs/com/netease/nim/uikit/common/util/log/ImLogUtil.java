/*
 * Stand-in for the NIM UIKit's log helper: writes to the Android log.
 */
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class ImLogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
