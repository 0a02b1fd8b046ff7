/*
 * Static helpers that convert between strings or bytes and Base64 text with Android's Base64
 * class, using NO_WRAP so output has no line breaks unless a caller passes other flags.
 */
package com.core.libcommon.utils;

import android.util.Base64;

public class Base64Util {//BASE64编码和解码工具类
    public static byte[] decodeBase64(String key) {
        byte[] decrypt = null;
        try {
            // Malformed input throws IllegalArgumentException, which is caught so the method
            // returns null instead.
            decrypt = Base64.decode(key.getBytes(), Base64.NO_WRAP);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return decrypt;
    }

    public static String decodeBase64AsStr(String key) {
        if (StringUtils.isEmpty(key)) {
            return "";
        }
        return new String(decodeBase64(key));
    }
    public static String encodeBase64(byte[] data, int flags) {
        byte[] result = Base64.encode(data,flags);
        if (result == null) {
            return null;
        }
        return new String(result);
    }

    /**
     * The string becomes bytes in the platform default charset.
     */
    public static String encodeBase64(String str) {
        return encodeBase64(str.getBytes());
    }

    public static String encodeBase64(byte[] data) {
        byte[] result = Base64.encode(data,Base64.NO_WRAP);
        if (result == null) {
            return null;
        }
        return new String(result);
    }
}
