/*
 * Converts a Calendar's year, 0-based month and day into a Hijri string of month name, day, Hijri
 * year and "AH".
 */
package com.velrobex.yunocalendar.layout;

import com.velrobex.yunocalendar.util.layout.hijri.HijriCalendar;

import java.util.Calendar;

public class HijriDateFormatter {

    public static String formatHijriDate(Calendar calendar){
        return HijriCalendar.toHijriString(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
