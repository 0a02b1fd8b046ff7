/*
 * Grid of date cells, seven to a row, for one month or one week, with an optional background view
 * spanning the page. bind builds every child from a CalendarAdapter, picks the bind call for each
 * date and wires each cell's tap to the listener. onMeasure gives each cell one seventh of the
 * width and the tallest cell's height. onLayout places cell i in column i % 7 and row i / 7.
 */
package com.dalmetro.user.opsrc.necer.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalmetro.user.opsrc.necer.enumeration.CalendarType;
import com.dalmetro.user.opsrc.necer.painter.CalendarAdapter;
import com.dalmetro.user.opsrc.necer.view.ICalendarView;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of dates laid out seven to a row, item views from the CalendarAdapter, with the
 * adapter's background view (if any) behind them.
 */
@SuppressLint("ViewConstructor")
class CalendarPageView extends ViewGroup implements ICalendarView {

    private final CalendarType mType;
    private final LocalDate mPivot;
    /**
     * The dates shown, as whole Sunday-started weeks from NCalendar; the row count is their size
     * divided by seven.
     */
    private final List<LocalDate> mDates;
    private final List<View> mItems = new ArrayList<>();
    private View mBackground;

    CalendarPageView(Context context, CalendarType type, LocalDate pivot, List<LocalDate> dates) {
        super(context);
        mType = type;
        mPivot = pivot;
        mDates = dates;
    }

    void bind(CalendarAdapter adapter, List<LocalDate> selected, OnDateClickListener listener) {
        // Everything is rebuilt from no children, so a second bind does not keep the old cells.
        removeAllViews();
        mItems.clear();
        mBackground = adapter.getCalendarBackgroundView(getContext());
        int rows = mDates.size() / 7;
        if (mBackground != null) {
            addView(mBackground);
            // Both distances are the full row count, e.g. 5 for a 35-date month, since the page is
            // always shown whole.
            adapter.onBindCalendarBackgroundView(this, mBackground, mPivot, rows, rows);
        }
        LocalDate today = LocalDate.now();
        for (final LocalDate date : mDates) {
            View item = adapter.getCalendarItemView(getContext());
            // Today is checked first, so today gets onBindToadyView even when it lies in a
            // neighbouring month.
            if (date.equals(today)) {
                adapter.onBindToadyView(item, date, selected);
            } else if (isCurrent(date)) {
                adapter.onBindCurrentMonthOrWeekView(item, date, selected);
            } else {
                adapter.onBindLastOrNextMonthView(item, date, selected);
            }
            item.setOnClickListener(v -> listener.onDateClick(date));
            mItems.add(item);
            addView(item);
        }
    }

    boolean isCurrent(LocalDate date) {
        // On a week page every date counts as current; on a month page only the dates in the
        // pivot's month do.
        return mType == CalendarType.WEEK
                || (date.getYear() == mPivot.getYear() && date.getMonthOfYear() == mPivot.getMonthOfYear());
    }

    @Override
    public CalendarType getCalendarType() {
        return mType;
    }

    @Override
    public LocalDate getPivotDate() {
        return mPivot;
    }

    @Override
    public List<LocalDate> getCurrPagerDateList() {
        return mDates;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops the remainder, e.g. width 1080 gives 154-pixel cells and 2 unused
        // pixels on the right.
        int cell = width / 7;
        int rowHeight = 0;
        for (View item : mItems) {
            // A first pass with unbounded height finds the tallest cell; the second pass gives
            // every cell exactly that height so the rows line up.
            item.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
        }
        int height = rowHeight * (mItems.size() / 7);
        for (View item : mItems) {
            item.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
        }
        if (mBackground != null) {
            mBackground.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / 7;
        if (mBackground != null) {
            mBackground.layout(0, 0, r - l, b - t);
        }
        for (int i = 0; i < mItems.size(); i++) {
            View item = mItems.get(i);
            int left = (i % 7) * cell;
            // After onMeasure every cell's measured height is the shared row height, so row i / 7
            // starts at that multiple.
            int top = (i / 7) * item.getMeasuredHeight();
            item.layout(left, top, left + cell, top + item.getMeasuredHeight());
        }
    }

    interface OnDateClickListener {
        void onDateClick(LocalDate date);
    }
}
