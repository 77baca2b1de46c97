/*
 * Holds the start and end Calendars of one school-holiday range, both ends included.
 */
package com.velrobex.yunocalendar.interactive.model;

import java.util.Calendar;

/**
 * An inclusive range of school-holiday dates.
 */
public class SchoolHolidayRange {

    private Calendar calStart;
    private Calendar calEnd;

    /**
     * Both Calendars are kept as given rather than copied, so changing either afterwards moves the
     * range.
     */
    public SchoolHolidayRange(Calendar calStart, Calendar calEnd) {
        this.calStart = calStart;
        this.calEnd = calEnd;
    }

    public Calendar getCalStart() {
        return calStart;
    }

    public Calendar getCalEnd() {
        return calEnd;
    }
}
