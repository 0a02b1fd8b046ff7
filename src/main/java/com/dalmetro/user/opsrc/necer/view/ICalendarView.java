package com.dalmetro.user.opsrc.necer.view;

import com.dalmetro.user.opsrc.necer.enumeration.CalendarType;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * One calendar page (a month or a week) as seen by a CalendarAdapter.
 */
public interface ICalendarView {
    CalendarType getCalendarType();

    /** The date the page is built around (the month's first day, or a day of the week). */
    LocalDate getPivotDate();

    /** Every date shown on the page, in order. */
    List<LocalDate> getCurrPagerDateList();
}
