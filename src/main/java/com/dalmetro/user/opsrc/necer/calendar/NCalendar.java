/*
 * Calendar view that keeps a selected date and a month or week mode, and rebuilds one
 * CalendarPageView whenever either changes. refresh computes whole Sunday-started weeks around the
 * selected date and binds them through the adapter. select, reached by a cell tap or a horizontal
 * fling, stores the date, rebuilds the page and then notifies the listener. A GestureDetector sees
 * touches both on their way to the cells and on the view itself, so flings work over the cells as
 * well as over empty space.
 */
package com.dalmetro.user.opsrc.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dalmetro.user.opsrc.necer.enumeration.CalendarType;
import com.dalmetro.user.opsrc.necer.listener.OnCalendarChangedListener;
import com.dalmetro.user.opsrc.necer.painter.CalendarAdapter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Month/week calendar (weeks start on Sunday). One date is selected, today at first. A tap
 * selects a date; a horizontal fling turns to the next or previous month/week (selecting the same
 * weekday a week on, or the first day of the new month, today when it is in it); a vertical fling
 * folds the month into the selected date's week (up) or opens it again (down). Nothing is drawn
 * until a CalendarAdapter is set.
 */
public class NCalendar extends FrameLayout {

    private CalendarType mCalendarType = CalendarType.MONTH;
    private LocalDate mSelectedDate = LocalDate.now();
    private CalendarAdapter mCalendarAdapter;
    private OnCalendarChangedListener mOnCalendarChangedListener;
    private CalendarPageView mPage;
    private final GestureDetector mGestureDetector;
    /**
     * Set once the first-layout report has been posted, so the report happens a single time.
     */
    private boolean mFirstReported;

    public NCalendar(Context context) {
        this(context, null);
    }

    public NCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down lets the detector go on to recognise a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without a starting event no direction can be computed, so the fling is ignored.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The displacement, not the velocity, picks the action: a mostly horizontal move
                // turns the page (leftward to the next one); any other move folds up to a week, or
                // opens down to a month when the vertical move is zero or downward.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        toNextPager();
                    } else {
                        toLastPager();
                    }
                } else if (dy < 0) {
                    toWeek();
                } else {
                    toMonth();
                }
                return true;
            }
        });
    }

    public void setCalendarAdapter(CalendarAdapter calendarAdapter) {
        mCalendarAdapter = calendarAdapter;
        refresh();
    }

    /** The listener also hears the first selected date, once the calendar is first laid out. */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mOnCalendarChangedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Posted so the listener runs after this layout pass, with whatever page is current by
        // then.
        if (!mFirstReported && mPage != null && mOnCalendarChangedListener != null) {
            mFirstReported = true;
            post(() -> mOnCalendarChangedListener.onCalendarChange(this, mPage, false, mSelectedDate));
        }
    }

    public void toWeek() {
        if (mCalendarType != CalendarType.WEEK) {
            mCalendarType = CalendarType.WEEK;
            refresh();
        }
    }

    public void toMonth() {
        if (mCalendarType != CalendarType.MONTH) {
            mCalendarType = CalendarType.MONTH;
            refresh();
        }
    }

    public void toNextPager() {
        if (mCalendarType == CalendarType.WEEK) {
            select(mSelectedDate.plusWeeks(1));
        } else {
            // Only the target month matters: from 31 January, plusMonths clamps to the end of
            // February, and firstDayOrToday then picks 1 February, or today if today is in
            // February.
            select(firstDayOrToday(mSelectedDate.plusMonths(1)));
        }
    }

    public void toLastPager() {
        if (mCalendarType == CalendarType.WEEK) {
            select(mSelectedDate.minusWeeks(1));
        } else {
            select(firstDayOrToday(mSelectedDate.minusMonths(1)));
        }
    }

    private static LocalDate firstDayOrToday(LocalDate inMonth) {
        LocalDate today = LocalDate.now();
        if (today.getYear() == inMonth.getYear() && today.getMonthOfYear() == inMonth.getMonthOfYear()) {
            return today;
        }
        return inMonth.withDayOfMonth(1);
    }

    private void select(LocalDate date) {
        // A tap on the date already selected gives changed false, but the page is still rebuilt
        // and the listener still called.
        boolean changed = !date.equals(mSelectedDate);
        mSelectedDate = date;
        refresh();
        if (mOnCalendarChangedListener != null) {
            mOnCalendarChangedListener.onCalendarChange(this, mPage, changed, date);
        }
    }

    private void refresh() {
        removeAllViews();
        mPage = null;
        if (mCalendarAdapter == null) {
            return;
        }
        List<LocalDate> dates = new ArrayList<>();
        LocalDate pivot;
        int days;
        if (mCalendarType == CalendarType.MONTH) {
            pivot = mSelectedDate.withDayOfMonth(1);
            // Joda numbers Monday 1 to Sunday 7, so % 7 gives the number of days before the 1st in
            // a row that starts on Sunday (Sunday gives 0).
            int offset = pivot.getDayOfWeek() % 7;
            int cells = offset + pivot.dayOfMonth().getMaximumValue();
            // Rounds up to whole weeks: a month starting on a Wednesday with 31 days gives offset
            // 3, 34 cells and 35 dates, so five rows.
            days = (cells + 6) / 7 * 7;
            LocalDate start = pivot.minusDays(offset);
            for (int i = 0; i < days; i++) {
                dates.add(start.plusDays(i));
            }
        } else {
            pivot = mSelectedDate;
            // The week page runs from the Sunday on or before the selected date.
            LocalDate start = mSelectedDate.minusDays(mSelectedDate.getDayOfWeek() % 7);
            for (int i = 0; i < 7; i++) {
                dates.add(start.plusDays(i));
            }
        }
        mPage = new CalendarPageView(getContext(), mCalendarType, pivot, dates);
        // Cell taps go straight to select, so tapping a date of a neighbouring month moves the
        // month page to that month.
        mPage.bind(mCalendarAdapter, Collections.singletonList(mSelectedDate), this::select);
        addView(mPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        // The event is only observed here, so taps still reach the date cells.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
