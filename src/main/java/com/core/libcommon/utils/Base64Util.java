package com.core.libcommon.utils;

import android.util.Base64;

public class Base64Util {//BASE64编码和解码工具类
    public static byte[] decryptBase64(String key) {
        byte[] decrypt = null;
        try {
            decrypt = Base64.decode(key.getBytes(), Base64.NO_WRAP);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return decrypt;
    }

    public static String decryptBase64AsStr(String key) {
        if (StringUtils.isEmpty(key)) {
            return "";
        }
        return new String(decryptBase64(key));
    }
    public static String encryptBase64(byte[] data, int flags) {
        byte[] result = Base64.encode(data,flags);
        if (result == null) {
            return null;
        }
        return new String(result);
    }

    public static String encryptBase64(String str) {
        return encryptBase64(str.getBytes());
    }

    public static String encryptBase64(byte[] data) {
        byte[] result = Base64.encode(data,Base64.NO_WRAP);
        if (result == null) {
            return null;
        }
        return new String(result);
    }
}
