/*
 * Formats dates in the user's picked language and tests whether two dates fall on the same
 * calendar day. Formatting takes its Locale from LocaleHelper, so month and day names follow the
 * language stored there, or the device's when none was picked.
 */
package com.velrobex.yunocalendar.datecalculator.utils;

import android.content.Context;

import com.velrobex.yunocalendar.holidays.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Date formatting in the app's language, and same-day comparison. */
public class DateComparator {

    /**
     * A new SimpleDateFormat is built on every call, so callers share no formatter state.
     */
    public static String formatDate(Context context, Date date, String pattern) {
        return new SimpleDateFormat(pattern, LocaleHelper.getLocale(context)).format(date);
    }

    /**
     * Both dates are read in the default time zone and calendar, so the answer depends on the
     * device's zone.
     */
    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Year and day-of-year are compared, not elapsed time: 31 Dec 23:59 and 1 Jan 00:01
        // differ, while 00:00 and 23:59 of one day match.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
