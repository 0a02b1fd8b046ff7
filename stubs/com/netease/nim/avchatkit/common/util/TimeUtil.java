/*
 * Stand-in for the NIM avchatkit's TimeUtil: the current time formatted with a pattern.
 */
package com.netease.nim.avchatkit.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String getNowDateTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
