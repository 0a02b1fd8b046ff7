package com.dalmetro.user.opsrc.necer.entity;

import org.joda.time.LocalDate;

/**
 * A day of the calendar with its lunar date.
 */
public class CalendarDate {
    public LocalDate localDate;
    public Lunar lunar;
}
