package com.dalmetro.user.opsrc.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MIUI 10 style calendar: the month folds into the selected date's week with an upward fling and
 * opens again with a downward one (see NCalendar).
 */
public class Miui10Calendar extends NCalendar {

    public Miui10Calendar(Context context) {
        super(context);
    }

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Miui10Calendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
