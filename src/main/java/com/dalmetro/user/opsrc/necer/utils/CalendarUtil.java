/*
 * Converts a Joda LocalDate to its Chinese lunar date. It reads ICU's ChineseCalendar at noon of
 * that day in the Asia/Shanghai zone, then turns the month and day numbers into display text
 * through the three name tables. getCalendarDate pairs the date with the Lunar that getLunar
 * builds.
 */
package com.dalmetro.user.opsrc.necer.utils;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

import com.dalmetro.user.opsrc.necer.entity.CalendarDate;
import com.dalmetro.user.opsrc.necer.entity.Lunar;

import org.joda.time.LocalDate;

/**
 * Calendar helpers; lunar dates come from ICU's Chinese calendar.
 */
public final class CalendarUtil {

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private CalendarUtil() {
    }

    public static CalendarDate getCalendarDate(LocalDate localDate) {
        CalendarDate calendarDate = new CalendarDate();
        calendarDate.localDate = localDate;
        calendarDate.lunar = getLunar(localDate);
        return calendarDate;
    }

    public static Lunar getLunar(LocalDate localDate) {
        GregorianCalendar gregorian = new GregorianCalendar(TimeZone.getTimeZone("Asia/Shanghai"));
        // clear() drops the fields the calendar took from the current time, so only the values set
        // below count, with milliseconds at zero.
        gregorian.clear();
        // Joda months are 1-based and ICU's are 0-based. Noon keeps the instant well inside the
        // civil day in the zone both calendars share.
        gregorian.set(localDate.getYear(), localDate.getMonthOfYear() - 1, localDate.getDayOfMonth(), 12, 0, 0);
        ChineseCalendar chinese = new ChineseCalendar(TimeZone.getTimeZone("Asia/Shanghai"));
        chinese.setTimeInMillis(gregorian.getTimeInMillis());

        Lunar lunar = new Lunar();
        lunar.lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isLeap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        // MONTH is 0-based, so lunarMonth runs 1..12 and indexes the name table after subtracting
        // 1. A leap month gets the prefix.
        lunar.lunarMonthStr = (lunar.isLeap ? "闰" : "") + MONTH_NAMES[lunar.lunarMonth - 1];
        lunar.lunarDayStr = dayName(lunar.lunarDay);
        // On the first day of a month the cell shows the month name instead of the day name.
        lunar.lunarOnDrawStr = lunar.lunarDay == 1 ? lunar.lunarMonthStr : lunar.lunarDayStr;
        return lunar;
    }

    private static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // Days 10, 20 and 30 are returned above. Any other day is the tens prefix plus the units
        // digit, e.g. day 23 gives DAY_TENS[2] + DIGITS[3].
        return DAY_TENS[day / 10] + DIGITS[day % 10];
    }
}
