/*
 * Converts a Gregorian date to the tabular Islamic calendar with plain integer arithmetic, in
 * three steps: the Julian day number, then whole Hijri years in 30-year cycles, then months of
 * alternating 30 and 29 days. Each step subtracts whole units from a running day count, and the
 * day left over gives the day of the month.
 */
package com.velrobex.yunocalendar.util.layout.hijri;

import java.util.Calendar;

/**
 * Converts a Gregorian date to the arithmetical (tabular, civil epoch) Islamic calendar, used for
 * the years HijriCalendar has no tables for.
 */
public class HijriConverter {

    /**
     * Returns {day of week (1-7), Hijri day of month (1-30), Hijri month (1-12), Hijri year}.
     */
    public static int[] fromGregorian(Calendar date) {
        int y = date.get(Calendar.YEAR);
        int m = date.get(Calendar.MONTH) + 1;
        int d = date.get(Calendar.DAY_OF_MONTH);

        // Julian day number of the Gregorian date.
        int a = (14 - m) / 12;
        int yy = y + 4800 - a;
        int mm = m + 12 * a - 3;
        // For 1 Jan 2000: a = 1, yy = 6799, mm = 10, giving JDN 2451545.
        int jdn = d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;

        // Days since the civil epoch (16 July 622 Julian = day 1), in 30-year cycles of 10631 days
        // with leap years 2, 5, 7, 10, 13, 16, 18, 21, 24, 26 and 29.
        int days = jdn - 1948440;
        // For that date, days = 503105, so cycle = 47, rest = 3448 and counting starts at year
        // 1411.
        int cycle = days / 10631;
        int rest = days - cycle * 10631;
        int year = 30 * cycle + 1;
        while (true) {
            // The year in the cycle, from 1 to 30, is a leap year of 355 days when (14 + 11 *
            // year) % 30 < 11; year 2 gives 36 % 30 = 6, so it is a leap year. Nine years fit
            // before rest drops below one year's length, ending at year 1420 with rest 259.
            int length = (14 + 11 * (year - 30 * cycle)) % 30 < 11 ? 355 : 354;
            if (rest < length) {
                break;
            }
            rest -= length;
            year++;
        }
        int month = 1;
        while (true) {
            int length = (month % 2 == 1) ? 30 : 29;
            // Month 12 gets the leap day, making 30 days instead of 29.
            if (month == 12 && (14 + 11 * (year - 30 * cycle)) % 30 < 11) {
                length = 30;
            }
            if (rest < length) {
                break;
            }
            rest -= length;
            month++;
        }
        // rest is 0-based, hence +1. Continuing the example, eight months take 236 days, leaving
        // 23, so 1 Jan 2000 gives Hijri 24/9/1420; index 0 is Calendar's day of week, where 1 is
        // Sunday.
        return new int[]{date.get(Calendar.DAY_OF_WEEK), rest + 1, month, year};
    }
}
