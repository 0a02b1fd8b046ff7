package com.dalmetro.user.libdev.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalmetro.user.libdev.ui.adapter.ArrayWheelAdapter;
import com.dalmetro.user.opsrc.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date/time picker made of wheels (year, month, day, hour, minute, second) placed side by side in
 * the given, empty LinearLayout; type[i] says which of the six are shown. Years, months and days
 * are kept inside the range of setRangDate: changing the year or the month narrows the other
 * wheels and keeps their value where it still fits. getTime() gives the choice in dateFormat.
 */
public class WheelTime {

    /** Format of getTime(): "yyyy-MM-dd HH:mm:ss". */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMinutes;
    private final WheelView wvSeconds;

    private int startYear = 1900;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2100;
    private int endMonth = 12;
    private int endDay = 31;

    /** Value shown by item 0 of the month and day wheels. */
    private int monthMin = 1;
    private int dayMin = 1;

    private ISelectTimeCallback mSelectChangeCallback;

    /**
     * @param view     empty horizontal LinearLayout that receives the wheels
     * @param type     {year, month, day, hour, minute, second}: true = shown
     * @param gravity  text alignment in each wheel (Gravity value, e.g. 17 = CENTER)
     * @param textSize wheel text size in sp
     */
    public WheelTime(LinearLayout view, boolean[] type, int gravity, int textSize) {
        Context context = view.getContext();
        view.setOrientation(LinearLayout.HORIZONTAL);
        wvYear = addWheel(view, context, type[0], gravity, textSize, "年");
        wvMonth = addWheel(view, context, type[1], gravity, textSize, "月");
        wvDay = addWheel(view, context, type[2], gravity, textSize, "日");
        wvHours = addWheel(view, context, type[3], gravity, textSize, "时");
        wvMinutes = addWheel(view, context, type[4], gravity, textSize, "分");
        wvSeconds = addWheel(view, context, type[5], gravity, textSize, "秒");
    }

    private static WheelView addWheel(LinearLayout parent, Context context, boolean shown, int gravity,
                                      int textSize, String label) {
        WheelView wheel = new WheelView(context);
        wheel.setGravity(gravity);
        wheel.setTextSize(textSize);
        wheel.setLabel(label);
        wheel.setVisibility(shown ? LinearLayout.VISIBLE : LinearLayout.GONE);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /**
     * Limits the selectable dates to [startDate, endDate] (day precision). Call before setPicker.
     */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        startYear = startDate.get(Calendar.YEAR);
        startMonth = startDate.get(Calendar.MONTH) + 1;
        startDay = startDate.get(Calendar.DAY_OF_MONTH);
        endYear = endDate.get(Calendar.YEAR);
        endMonth = endDate.get(Calendar.MONTH) + 1;
        endDay = endDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Fills the wheels and selects the date (month 0-based, as in Calendar); time starts at 00:00:00.
     */
    public void setPicker(int year, int month, int day) {
        wvYear.setAdapter(new ArrayWheelAdapter<>(range(startYear, endYear)));
        wvYear.setCurrentItem(clamp(year, startYear, endYear) - startYear);
        setMonthWheel(getYear(), month + 1);
        setDayWheel(getYear(), getMonth(), day);

        wvHours.setAdapter(new ArrayWheelAdapter<>(range(0, 23)));
        wvHours.setCurrentItem(0);
        wvMinutes.setAdapter(new ArrayWheelAdapter<>(range(0, 59)));
        wvMinutes.setCurrentItem(0);
        wvSeconds.setAdapter(new ArrayWheelAdapter<>(range(0, 59)));
        wvSeconds.setCurrentItem(0);

        wvYear.setOnItemSelectedListener(index -> {
            int oldDay = getDay();
            setMonthWheel(getYear(), getMonth());
            setDayWheel(getYear(), getMonth(), oldDay);
            notifyChanged();
        });
        wvMonth.setOnItemSelectedListener(index -> {
            setDayWheel(getYear(), getMonth(), getDay());
            notifyChanged();
        });
        wvDay.setOnItemSelectedListener(index -> notifyChanged());
        wvHours.setOnItemSelectedListener(index -> notifyChanged());
        wvMinutes.setOnItemSelectedListener(index -> notifyChanged());
        wvSeconds.setOnItemSelectedListener(index -> notifyChanged());
    }

    /** Called after every change of a wheel. */
    public void setSelectChangeCallback(ISelectTimeCallback callback) {
        mSelectChangeCallback = callback;
    }

    /** The selected date and time, formatted with dateFormat. */
    public String getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, getDay(),
                wvHours.getCurrentItem(), wvMinutes.getCurrentItem(), wvSeconds.getCurrentItem());
        return dateFormat.format(calendar.getTime());
    }

    private void notifyChanged() {
        if (mSelectChangeCallback != null) {
            mSelectChangeCallback.onTimeSelectChanged();
        }
    }

    private int getYear() {
        return startYear + wvYear.getCurrentItem();
    }

    private int getMonth() {
        return monthMin + wvMonth.getCurrentItem();
    }

    private int getDay() {
        return dayMin + wvDay.getCurrentItem();
    }

    /** Months allowed in year; keeps month if it is one of them, else the nearest one. */
    private void setMonthWheel(int year, int month) {
        monthMin = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        wvMonth.setAdapter(new ArrayWheelAdapter<>(range(monthMin, max)));
        wvMonth.setCurrentItem(clamp(month, monthMin, max) - monthMin);
    }

    /** Days allowed in year/month (1-based month); keeps day if allowed, else the nearest one. */
    private void setDayWheel(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            max = Math.min(max, endDay);
        }
        dayMin = year == startYear && month == startMonth ? startDay : 1;
        wvDay.setAdapter(new ArrayWheelAdapter<>(range(dayMin, max)));
        wvDay.setCurrentItem(clamp(day, dayMin, max) - dayMin);
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
