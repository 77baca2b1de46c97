/*
 * Turns Joda date-times into uppercased display strings, and converts a Period or Duration into
 * fractional counts of years, months, weeks, days, hours, minutes or seconds. The text methods
 * pick a pattern and hand the formatting to DateComparator.formatDate. The count methods combine
 * whole standard units from a Duration with leftover fields from a Period.
 */
package com.velrobex.yunocalendar.datecalculator.helpers;

import android.content.Context;

import com.velrobex.yunocalendar.datecalculator.utils.DateComparator;
import com.velrobex.yunocalendar.holidays.LocaleHelper;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;

public class DateTimeFormatHelper {

    public static String formatDate(Context mContext, DateTime dateTime) {

        String language = LocaleHelper.getPreferredLanguage(mContext);
        String formatterString = "d MMM yyyy";
        // Any preferred language containing zh gets a year-first pattern with unit characters; all
        // others use day, short month, year. The result is uppercased, so month abbreviations show
        // in capitals.
        if(language.contains("zh")){
            formatterString = "yyyy\u5E74 M\u6708 d\u65E5";
        }

        return DateComparator.formatDate(mContext, dateTime.toDate(), formatterString).toUpperCase();

    }

    public static String formatTime(Context mContext, DateTime dateTime, boolean is24Hour) {
        String formatterString;
        // The pattern is H:mm for 24-hour output or h:mm a for 12-hour output; uppercasing puts
        // the day-period marker in capitals.
        if (is24Hour) {
            formatterString = "H:mm";
            return DateComparator.formatDate(mContext, dateTime.toDate(), formatterString).toUpperCase();
        } else {
            formatterString = "h:mm a";
            return DateComparator.formatDate(mContext, dateTime.toDate(), formatterString).toUpperCase();

        }
    }

    public static String formatDateDayFirst(Context mContext, DateTime dateTime) {
        String language = LocaleHelper.getPreferredLanguage(mContext);
        String formatterString = "d MMM yyyy";
        // Same as formatDate, except that the zh pattern puts the day first.
        if(language.contains("zh")){
            formatterString = "d\u65E5M\u6708yyyy\u5E74";
        }

        return DateComparator.formatDate(mContext, dateTime.toDate(), formatterString).toUpperCase();
    }

    public static double periodInYears(Period period){
        // Treats a month as 1/12 year and a day as 1/365 year. For example, 1 year, 6 months and
        // 73 days gives 1 + 0.5 + 0.2 = 1.7.
        return (1.0*period.getYears()) + ( (1.0*period.getMonths()) / 12) + ((1.0*period.getDays()) / 365);
    }

    public static double periodInMonths(Period period){
        // Treats a day as 1/30 month. For example, 1 year, 6 months and 15 days gives 12 + 6 + 0.5
        // = 18.5.
        return (12.0 * period.getYears()) + (1.0 * period.getMonths()) + ((1.0 * period.getDays()) / 30.0);
    }

    public static double durationInWeeks(Duration duration){
        // getStandardDays drops any partial day, so 10 days and 20 hours gives 10 / 7 ≈ 1.43.
        return ( (1.0*duration.getStandardDays()) / 7 );
    }

    public static double durationInDays(Duration duration, Period period){
        // Whole standard days plus the period's hours field as a fraction of a day. For example, 2
        // days with an hours field of 6 gives 2.25.
        return (1.0*duration.getStandardDays()) + (((1.0 * period.getHours()) / 24) );
    }

    public static double durationInHours(Duration duration, Period period){
        // Whole standard hours plus the period's minutes field, so 3 hours with minutes 30 gives
        // 3.5.
        return (1.0*duration.getStandardHours()) + (((1.0 * period.getMinutes()) / 60) );
    }

    public static double durationInMinutes(Duration duration, Period period){
        // Whole standard minutes plus the period's seconds field, so 5 minutes with seconds 30
        // gives 5.5.
        return (1.0*duration.getStandardMinutes()) + (((1.0 * period.getSeconds()) / 60) );
    }

    public static long durationInSeconds(Duration duration){
        // Whole seconds only; milliseconds are truncated.
        return duration.getStandardSeconds();
    }

}
