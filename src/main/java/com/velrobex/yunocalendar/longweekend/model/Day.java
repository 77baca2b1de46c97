/*
 * Holds one day of a long-weekend plan, made of an integer type code and its Calendar date. It
 * formats that date for display either as the short weekday name in the locale LocaleHelper gives,
 * upper-cased, or as the plain day-of-month number.
 */
package com.velrobex.yunocalendar.longweekend.model;

import android.content.Context;

import com.velrobex.yunocalendar.holidays.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Day {

    private int type;
    private Calendar date;

    public Day(int type, Calendar date) {
        this.type = type;
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public Calendar getDate() {
        return date;
    }

    public String formatDayOfWeek(Context context) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE", LocaleHelper.getLocale(context));
        return simpleDateFormat.format(getDate().getTime()).toUpperCase();
    }

    public String formatDayOfMonth(Context context) {
        return String.valueOf(getDate().get(Calendar.DAY_OF_MONTH));
    }

}
