package com.core.libcommon.utils;

import android.content.res.Resources;

/**
 * Unit and byte conversions.
 */
public final class ConvertUtils {

    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private ConvertUtils() {
    }

    /**
     * dp to pixels at the screen density, rounded to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Upper-case hex, two digits per byte; "" for null or empty input.
     */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        char[] ret = new char[bytes.length << 1];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            ret[j++] = HEX_DIGITS[(bytes[i] >>> 4) & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }
}
