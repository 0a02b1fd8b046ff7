package com.core.libcommon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. Text times use "yyyy-MM-dd HH:mm:ss" unless a pattern is given.
 */
public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] UNITS = {"天", "小时", "分钟", "秒", "毫秒"};
    private static final long[] UNIT_MILLIS = {86400000L, 3600000L, 60000L, 1000L, 1L};

    private TimeUtils() {
    }

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    public static String millis2String(long millis) {
        return getDate2String(millis, DEFAULT_PATTERN);
    }

    public static String getDate2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Parses time with pattern; -1 when it cannot be parsed.
     */
    public static long string2Millis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /**
     * The distance between two default-pattern times, in units 天, 小时, 分钟, 秒, 毫秒 from the
     * largest down, keeping the first precision (1 to 5) units and leaving out units that are 0.
     * Example: 1 day 3 hours apart gives "1天3小时" at precision 2 and "1天" at precision 1. A
     * span smaller than every kept unit gives ""; equal times give "0" plus the smallest kept unit
     * ("0天" at precision 1). The order of the two times does not matter.
     */
    public static String getFitTimeSpan(String time1, String time2, int precision) {
        long millis = Math.abs(string2Millis(time1, DEFAULT_PATTERN) - string2Millis(time2, DEFAULT_PATTERN));
        precision = Math.min(Math.max(precision, 1), UNITS.length);
        if (millis == 0) return 0 + UNITS[precision - 1];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < precision; i++) {
            if (millis >= UNIT_MILLIS[i]) {
                long count = millis / UNIT_MILLIS[i];
                millis -= count * UNIT_MILLIS[i];
                sb.append(count).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
