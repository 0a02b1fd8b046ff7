package com.dalmetro.user.opsrc.necer.enumeration;

/**
 * Whether a calendar page shows a whole month or one week.
 */
public enum CalendarType {
    MONTH, WEEK
}
