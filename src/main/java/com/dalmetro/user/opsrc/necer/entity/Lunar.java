package com.dalmetro.user.opsrc.necer.entity;

/**
 * Chinese lunar date of a day. lunarOnDrawStr is what a calendar cell shows: the month's name on
 * its first day ("正月", "闰四月"), the day's name otherwise ("初二", "廿五").
 */
public class Lunar {
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean isLeap;
    public String lunarMonthStr;
    public String lunarDayStr;
    public String lunarOnDrawStr;
}
