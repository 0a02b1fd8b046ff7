package com.dalmetro.user.opsrc.necer.listener;

import com.dalmetro.user.opsrc.necer.calendar.NCalendar;
import com.dalmetro.user.opsrc.necer.view.ICalendarView;

import org.joda.time.LocalDate;

/**
 * Told when the selected date of a calendar changes (by a tap or by turning the page).
 */
public interface OnCalendarChangedListener {
    void onCalendarChange(NCalendar baseCalendar, ICalendarView currentCalendarView, boolean dateChanged,
                          LocalDate localDate);
}
