/*
 * Provides helpers for building the long-weekend tables: a growable list from given days, and a
 * Calendar for a date at midnight.
 */
package com.velrobex.yunocalendar.holidays;

import com.velrobex.yunocalendar.longweekend.model.Day;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Builders for the long-weekend tables.
 */
public class HolidayLists {

    /**
     * Arrays.asList is fixed-size, so it is copied into an ArrayList that callers can add to.
     */
    public static ArrayList<Day> toList(Day... days) {
        return new ArrayList<>(Arrays.asList(days));
    }

    /**
     * Midnight of the given date; month is 0-based (Calendar.JANUARY = 0).
     */
    public static Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so the result is exactly midnight; without it the
        // hour and milliseconds of now would remain.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
