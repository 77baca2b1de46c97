/*
 * Builds, for each of the years 2017 to 2019, the list of months that contain a bank-holiday week.
 * Each getter first fetches localized month names. For each holiday period it creates a Week from
 * a localized title and a list of Day objects, wraps one month's weeks in a Month, and appends the
 * months in calendar order. Dates come from HolidayLists.createCalendar and are gathered by
 * HolidayLists.toList. The three getters share no state and can be called in any order.
 */
package com.velrobex.yunocalendar.holidays;

import android.content.Context;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.longweekend.model.Day;
import com.velrobex.yunocalendar.longweekend.model.Month;
import com.velrobex.yunocalendar.longweekend.model.Week;
import com.velrobex.yunocalendar.layout.LocaleMonthNames;

import java.util.ArrayList;

/**
 * Holds only static builders and caches nothing, so every call reads the string resources again
 * and returns new objects.
 */
public class BankHolidays2 {


    /**
     * Returns five Month entries for 2017: January, April, May, August and December, with May the
     * only one holding two weeks. Month labels are taken from the localized array by zero-based
     * index, so months[3] is April. The context must be able to resolve both the holiday strings
     * and the month names.
     */
    public static ArrayList<Month> getHolidays2017(Context context){

        //Month and weeks
        String[] months = LocaleMonthNames.getLocalizedMonths(context);
        // Filled only at the end, after every month is built, so the order of the add calls sets
        // the list order, not the order of construction.
        ArrayList<Month> regionMonthSet = new ArrayList<>();

        ArrayList<Week> week = new ArrayList<>();
        // Month arguments to createCalendar are zero-based, as in java.util.Calendar. So (2016,
        // 11, 31) is 31 December 2016, which means the New Year week reaches back into the
        // previous year while still being filed under January.
        week.add(new Week(context.getString(R.string.holiday_new_year), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2016, 11, 31)), new Day(0, HolidayLists.createCalendar(2017, 0, 1)), new Day(0, HolidayLists.createCalendar(2017, 0, 2))})));
        Month JAN17Month = new Month(months[0], week);

        // A new list is started for each month so that each Month is built with only its own
        // weeks.
        week = new ArrayList<>();
        // Good Friday and Easter Monday share one Week, so their two titles are joined with " & ".
        // Here the Days are passed as separate arguments instead of inside a Day[] array, and
        // toList accepts both forms.
        week.add(new Week(context.getString(R.string.holiday_good_friday)+" & "+context.getString(R.string.holiday_easter_monday), HolidayLists.toList(new Day(0, HolidayLists.createCalendar(2017, 3, 14)), new Day(1, HolidayLists.createCalendar(2017, 3, 15)), new Day(1, HolidayLists.createCalendar(2017, 3, 16)), new Day(0, HolidayLists.createCalendar(2017, 3, 17)))));
        Month APRIL17Month = new Month(months[3], week);

        week = new ArrayList<>();
        week.add(new Week(context.getString(R.string.holiday_early_may_bank_holiday), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2017, 3, 29)), new Day(1, HolidayLists.createCalendar(2017, 3, 30)), new Day(0, HolidayLists.createCalendar(2017, 4, 1))})));
        week.add(new Week(context.getString(R.string.holiday_spring_bank_holiday), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2017, 4, 27)), new Day(1, HolidayLists.createCalendar(2017, 4, 28)), new Day(0, HolidayLists.createCalendar(2017, 4, 29))})));
        Month MAY17Month = new Month(months[4], week);

        week = new ArrayList<>();
        week.add(new Week(context.getString(R.string.holiday_summer_bank_holiday), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2017, 7, 26)), new Day(1, HolidayLists.createCalendar(2017, 7, 27)), new Day(0, HolidayLists.createCalendar(2017, 7, 28))})));
        Month AUG17Month = new Month(months[7], week);

        week = new ArrayList<>();
        week.add(new Week(context.getString(R.string.holiday_christmas_day)+" & "+context.getString(R.string.holiday_boxing_day), HolidayLists.toList(new Day(1, HolidayLists.createCalendar(2017, 11, 23)), new Day(1, HolidayLists.createCalendar(2017, 11, 24)), new Day(0, HolidayLists.createCalendar(2017, 11, 25)), new Day(0, HolidayLists.createCalendar(2017, 11, 26)))));
        Month DEC17Month = new Month(months[11], week);

        // Months with no holiday week are left out entirely, so position in this list does not
        // match month number; for example, index 1 is April, not February.
        regionMonthSet.add(JAN17Month);
        regionMonthSet.add(APRIL17Month);
        regionMonthSet.add(MAY17Month);
        regionMonthSet.add(AUG17Month);
        regionMonthSet.add(DEC17Month);
        return regionMonthSet;
    }

    /**
     * Builds the 2018 set with the same five-month shape as 2017, except that the Easter entry is
     * filed under March instead of April.
     */
    public static ArrayList<Month> getHolidays2018(Context context){

        //Month and weeks
        String[] months = LocaleMonthNames.getLocalizedMonths(context);
        ArrayList<Month> regionMonthSet = new ArrayList<>();

        ArrayList<Week> week = new ArrayList<>();
        week.add(new Week(context.getString(R.string.holiday_new_year), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2017, 11, 30)), new Day(1, HolidayLists.createCalendar(2017, 11, 31)), new Day(0, HolidayLists.createCalendar(2018, 0, 1))})));
        Month JAN18Month = new Month(months[0], week);

        week = new ArrayList<>();
        // The dates run from (2018, 2, 30) to (2018, 3, 2), that is, 30 March to 2 April. The week
        // starts in March, which is why it is labelled with months[2] and added as the second
        // month.
        week.add(new Week(context.getString(R.string.holiday_good_friday)+" & "+context.getString(R.string.holiday_easter_monday), HolidayLists.toList(new Day(0, HolidayLists.createCalendar(2018, 2, 30)), new Day(1, HolidayLists.createCalendar(2018, 2, 31)), new Day(1, HolidayLists.createCalendar(2018, 3, 1)), new Day(0, HolidayLists.createCalendar(2018, 3, 2)))));
        Month MARCH18Month = new Month(months[2], week);

        week = new ArrayList<>();
        week.add(new Week(context.getString(R.string.holiday_early_may_bank_holiday), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2018, 4, 5)), new Day(1, HolidayLists.createCalendar(2018, 4, 6)), new Day(0, HolidayLists.createCalendar(2018, 4, 7))})));
        week.add(new Week(context.getString(R.string.holiday_spring_bank_holiday), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2018, 4, 26)), new Day(1, HolidayLists.createCalendar(2018, 4, 27)), new Day(0, HolidayLists.createCalendar(2018, 4, 28))})));
        Month MAY18Month = new Month(months[4], week);

        week = new ArrayList<>();
        week.add(new Week(context.getString(R.string.holiday_summer_bank_holiday), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2018, 7, 25)), new Day(1, HolidayLists.createCalendar(2018, 7, 26)), new Day(0, HolidayLists.createCalendar(2018, 7, 27))})));
        Month AUG18Month = new Month(months[7], week);

        week = new ArrayList<>();
        // This week carries five Days, from 22 to 26 December. The integer passed with 24 December
        // is 2, unlike the 0 and 1 values used in the 2017 list.
        week.add(new Week(context.getString(R.string.holiday_christmas_day)+" & "+context.getString(R.string.holiday_boxing_day), HolidayLists.toList(new Day(1, HolidayLists.createCalendar(2018, 11, 22)), new Day(1, HolidayLists.createCalendar(2018, 11, 23)), new Day(2, HolidayLists.createCalendar(2018, 11, 24)), new Day(0, HolidayLists.createCalendar(2018, 11, 25)), new Day(0, HolidayLists.createCalendar(2018, 11, 26)))));
        Month DEC18Month = new Month(months[11], week);

        regionMonthSet.add(JAN18Month);
        regionMonthSet.add(MARCH18Month);
        regionMonthSet.add(MAY18Month);
        regionMonthSet.add(AUG18Month);
        regionMonthSet.add(DEC18Month);
        return regionMonthSet;
    }

    /**
     * Builds the 2019 set with the same five months as 2017. Its New Year week runs from 29
     * December 2018 to 1 January 2019, so this list and the 2018 list both hold late-December 2018
     * dates, though not the same days.
     */
    public static ArrayList<Month> getHolidays2019(Context context){

        //Month and weeks
        String[] months = LocaleMonthNames.getLocalizedMonths(context);
        ArrayList<Month> regionMonthSet = new ArrayList<>();

        ArrayList<Week> week = new ArrayList<>();
        // A four-day week here. 31 December 2018 is given the value 2, the same value used for 24
        // December in the 2018 list.
        week.add(new Week(context.getString(R.string.holiday_new_year), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2018, 11, 29)), new Day(1, HolidayLists.createCalendar(2018, 11, 30)), new Day(2, HolidayLists.createCalendar(2018, 11, 31)), new Day(0, HolidayLists.createCalendar(2019, 0, 1))})));
        Month JAN19Month = new Month(months[0], week);

        week = new ArrayList<>();
        week.add(new Week(context.getString(R.string.holiday_good_friday)+" & "+context.getString(R.string.holiday_easter_monday), HolidayLists.toList(new Day(0, HolidayLists.createCalendar(2019, 3, 19)), new Day(1, HolidayLists.createCalendar(2019, 3, 20)), new Day(1, HolidayLists.createCalendar(2019, 3, 21)), new Day(0, HolidayLists.createCalendar(2019, 3, 22)))));
        Month APRIL19Month = new Month(months[3], week);

        week = new ArrayList<>();
        week.add(new Week(context.getString(R.string.holiday_early_may_bank_holiday), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2019, 4, 4)), new Day(1, HolidayLists.createCalendar(2019, 4, 5)), new Day(0, HolidayLists.createCalendar(2019, 4, 6))})));
        week.add(new Week(context.getString(R.string.holiday_spring_bank_holiday), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2019, 4, 25)), new Day(1, HolidayLists.createCalendar(2019, 4, 26)), new Day(0, HolidayLists.createCalendar(2019, 4, 27))})));
        Month MAY19Month = new Month(months[4], week);

        week = new ArrayList<>();
        week.add(new Week(context.getString(R.string.holiday_summer_bank_holiday), HolidayLists.toList(new Day[]{new Day(1, HolidayLists.createCalendar(2019, 7, 24)), new Day(1, HolidayLists.createCalendar(2019, 7, 25)), new Day(0, HolidayLists.createCalendar(2019, 7, 26))})));
        Month AUG19Month = new Month(months[7], week);

        week = new ArrayList<>();
        // Unlike the other December weeks, the holidays come first here: 25 and 26 December lead
        // and 27 to 29 December follow, still in ascending date order.
        week.add(new Week(context.getString(R.string.holiday_christmas_day)+" & "+context.getString(R.string.holiday_boxing_day), HolidayLists.toList(new Day(0, HolidayLists.createCalendar(2019, 11, 25)), new Day(0, HolidayLists.createCalendar(2019, 11, 26)), new Day(2, HolidayLists.createCalendar(2019, 11, 27)), new Day(1, HolidayLists.createCalendar(2019, 11, 28)), new Day(1, HolidayLists.createCalendar(2019, 11, 29)))));
        Month DEC19Month = new Month(months[11], week);

        regionMonthSet.add(JAN19Month);
        regionMonthSet.add(APRIL19Month);
        regionMonthSet.add(MAY19Month);
        regionMonthSet.add(AUG19Month);
        regionMonthSet.add(DEC19Month);
        return regionMonthSet;
    }
}
