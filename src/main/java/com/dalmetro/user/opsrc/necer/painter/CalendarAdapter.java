package com.dalmetro.user.opsrc.necer.painter;

import android.content.Context;
import android.view.View;

import com.dalmetro.user.opsrc.necer.view.ICalendarView;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * Paints a calendar with views: one item view per date, bound by kind (today, a date of the shown
 * month or week, a date of the neighbouring month), and an optional background view per page.
 */
public abstract class CalendarAdapter {

    /** A new, unbound view for one date cell. */
    public abstract View getCalendarItemView(Context context);

    public abstract void onBindToadyView(View view, LocalDate localDate, List<LocalDate> selectedDateList);

    public abstract void onBindCurrentMonthOrWeekView(View view, LocalDate localDate, List<LocalDate> selectedDateList);

    public abstract void onBindLastOrNextMonthView(View view, LocalDate localDate, List<LocalDate> selectedDateList);

    /** A view drawn behind a page's dates, or null for none. */
    public View getCalendarBackgroundView(Context context) {
        return null;
    }

    /**
     * Binds a page's background view.
     *
     * @param totalDistance   rows of the page when fully shown
     * @param currentDistance rows of the page shown now
     */
    public void onBindCalendarBackgroundView(ICalendarView calendarView, View backgroundView, LocalDate pivotDate,
                                             int totalDistance, int currentDistance) {
    }
}
