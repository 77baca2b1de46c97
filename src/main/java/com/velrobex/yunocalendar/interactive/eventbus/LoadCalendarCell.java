/*
 * Carries the year and the 1-based month whose cells should be built, so that receivers can load
 * that month.
 */
package com.velrobex.yunocalendar.interactive.eventbus;

/**
 * Asks the month grid of this year and 1-based month to build its cells.
 */
public class LoadCalendarCell {
    private final int year;
    private final int month;

    public LoadCalendarCell(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
