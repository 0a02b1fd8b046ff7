package com.core.libcommon.utils;

import android.util.Log;

/**
 * Logcat facade. The tag is the simple name of the calling class; the message is every argument
 * turned to text and joined with spaces.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(Object... contents) {
        Log.d(callerTag(), join(contents));
    }

    public static void e(Object... contents) {
        Log.e(callerTag(), join(contents));
    }

    private static String join(Object[] contents) {
        if (contents == null || contents.length == 0) return "[no content]";
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(content);
        }
        return sb.toString();
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // [0] callerTag, [1] d/e, [2] the caller
        if (stack.length > 2) {
            String name = stack[2].getClassName();
            name = name.substring(name.lastIndexOf('.') + 1);
            int inner = name.indexOf('$');
            return inner > 0 ? name.substring(0, inner) : name;
        }
        return "LogUtils";
    }
}
