/*
 * Builds fixed, hand-entered holiday tables for 2017, 2018 and 2019 as lists of Month objects
 * ready for display. Each of the three static methods follows the same path. It fetches the
 * localized month names once. Then, for each month that has an entry, it creates a list of Week
 * objects, each pairing a label read from string resources with consecutive Day objects, and wraps
 * that list in a Month named by indexing the month-name array. No state is shared between calls:
 * each call builds new lists from the given Context, and the methods can be called in any order.
 */
package com.velrobex.yunocalendar.holidays;

import android.content.Context;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.layout.LocaleMonthNames;
import com.velrobex.yunocalendar.longweekend.model.Day;
import com.velrobex.yunocalendar.longweekend.model.Month;
import com.velrobex.yunocalendar.longweekend.model.Week;

import java.util.ArrayList;

/**
 * Holds only static factory methods and no fields. The dates and codes are literals, so adding a
 * year means writing another method of the same shape.
 */
public class BankHolidays {

    /**
     * Returns five Month entries in calendar order: January, April, May, August and December, with
     * May carrying two Week entries. The January entry starts on the last day of 2016, so one
     * year's result can include dates from the year before.
     */
    public static ArrayList<Month> getHolidays2017(Context applicationContext) {
        //Declare return object
        final String[] localizedMonthNames = LocaleMonthNames.getLocalizedMonths(applicationContext);
        // Filled in month order, and callers receive the entries in the order they are appended
        // here.
        final ArrayList<Month> bankHolidays = new ArrayList<>();

        //Declare holiday object
        Month bankHoliday;
        // Reassigned to a new list before each month, so each Month is built from its own list
        // rather than from one shared across months.
        ArrayList<Week> bankHolidayList;

        //January
        bankHolidayList = new ArrayList<>();
        // Days are listed in date order, and each Day pairs an integer code with a date; the codes
        // 0 and 1 (and 2 in some later entries) are passed through unchanged. The month argument
        // to createCalendar counts from zero, matching the month-name index, so (2016, 11, 31) is
        // the last day of December 2016.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_new_year),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2016, 11, 31)),
                                new Day(0, HolidayLists.createCalendar(2017, 0, 1)),
                                new Day(0, HolidayLists.createCalendar(2017, 0, 2))
                        )
                )
        );
        // The array index picks the month bucket, not the dates inside it. In every entry in this
        // file it is the month of the first day with code 0, here 1 January 2017.
        bankHoliday = new Month(
                localizedMonthNames[0], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //April
        bankHolidayList = new ArrayList<>();
        // Two holiday names share one label joined with " & " because a single Week covers both,
        // running from the 14th to the 17th with codes 0, 1, 1, 0.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_good_friday) + " & " + applicationContext.getString(R.string.holiday_easter_monday),
                        HolidayLists.toList(
                                new Day(0, HolidayLists.createCalendar(2017, 3, 14)),
                                new Day(1, HolidayLists.createCalendar(2017, 3, 15)),
                                new Day(1, HolidayLists.createCalendar(2017, 3, 16)),
                                new Day(0, HolidayLists.createCalendar(2017, 3, 17))
                        )
                )
        );
        // Filed under index 3, April, since 14 April is the first code-0 date.
        bankHoliday = new Month(
                localizedMonthNames[3], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //May
        bankHolidayList = new ArrayList<>();
        // This Week spans a month boundary: 29 and 30 April carry code 1 and 1 May carries code 0.
        // It is still filed under May (index 4) because that code-0 date is in May.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_early_may_bank_holiday),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2017, 3, 29)),
                                new Day(1, HolidayLists.createCalendar(2017, 3, 30)),
                                new Day(0, HolidayLists.createCalendar(2017, 4, 1))
                        )
                )
        );
        // A second Week appended to the same list, so the May Month carries two entries in date
        // order.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_spring_bank_holiday),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2017, 4, 27)),
                                new Day(1, HolidayLists.createCalendar(2017, 4, 28)),
                                new Day(0, HolidayLists.createCalendar(2017, 4, 29))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[4], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //August
        bankHolidayList = new ArrayList<>();
        // The August entry follows the same three-day pattern: 26 and 27 August with code 1, then
        // 28 August with code 0.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_summer_bank_holiday),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2017, 7, 26)),
                                new Day(1, HolidayLists.createCalendar(2017, 7, 27)),
                                new Day(0, HolidayLists.createCalendar(2017, 7, 28))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[7], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //December
        bankHolidayList = new ArrayList<>();
        // Four dates from 23 to 26 December, using the same " & " joining as Easter to give one
        // combined label.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_christmas_day) + " & " + applicationContext.getString(R.string.holiday_boxing_day),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2017, 11, 23)),
                                new Day(1, HolidayLists.createCalendar(2017, 11, 24)),
                                new Day(0, HolidayLists.createCalendar(2017, 11, 25)),
                                new Day(0, HolidayLists.createCalendar(2017, 11, 26))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[11], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        // The list is created anew on each call, so a caller can change it without affecting later
        // calls.
        return bankHolidays;

    }

    /**
     * Same shape as the 2017 method, with two differences. The Good Friday entry is filed under
     * March rather than April, and the December entry has five days, one of them with code 2.
     */
    public static ArrayList<Month> getHolidays2018(Context applicationContext){
        //Declare return object
        final String[] localizedMonthNames = LocaleMonthNames.getLocalizedMonths(applicationContext);
        final ArrayList<Month> bankHolidays = new ArrayList<>();

        //Declare holiday object
        Month bankHoliday;
        ArrayList<Week> bankHolidayList;

        //January
        bankHolidayList = new ArrayList<>();
        // Two of the three dates belong to December 2017. The entry is still filed under January
        // because its code-0 date is 1 January 2018.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_new_year),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2017, 11, 30)),
                                new Day(1, HolidayLists.createCalendar(2017, 11, 31)),
                                new Day(0, HolidayLists.createCalendar(2018, 0, 1))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[0], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //March
        bankHolidayList = new ArrayList<>();
        // Spans 30 March to 2 April. It is filed under index 2 (March) because the first code-0
        // date is 30 March, even though the last two days fall in April.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_good_friday) + " & " + applicationContext.getString(R.string.holiday_easter_monday),
                        HolidayLists.toList(
                                new Day(0, HolidayLists.createCalendar(2018, 2, 30)),
                                new Day(1, HolidayLists.createCalendar(2018, 2, 31)),
                                new Day(1, HolidayLists.createCalendar(2018, 3, 1)),
                                new Day(0, HolidayLists.createCalendar(2018, 3, 2))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[2], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //May
        bankHolidayList = new ArrayList<>();
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_early_may_bank_holiday),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2018, 4, 5)),
                                new Day(1, HolidayLists.createCalendar(2018, 4, 6)),
                                new Day(0, HolidayLists.createCalendar(2018, 4, 7))
                        )
                )
        );
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_spring_bank_holiday),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2018, 4, 26)),
                                new Day(1, HolidayLists.createCalendar(2018, 4, 27)),
                                new Day(0, HolidayLists.createCalendar(2018, 4, 28))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[4], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //August
        bankHolidayList = new ArrayList<>();
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_summer_bank_holiday),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2018, 7, 25)),
                                new Day(1, HolidayLists.createCalendar(2018, 7, 26)),
                                new Day(0, HolidayLists.createCalendar(2018, 7, 27))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[7], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //December
        bankHolidayList = new ArrayList<>();
        // Code 2 sits on 24 December, between the two code-1 days and the two code-0 days, giving
        // a run of five consecutive dates.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_christmas_day) + " & " + applicationContext.getString(R.string.holiday_boxing_day),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2018, 11, 22)),
                                new Day(1, HolidayLists.createCalendar(2018, 11, 23)),
                                new Day(2, HolidayLists.createCalendar(2018, 11, 24)),
                                new Day(0, HolidayLists.createCalendar(2018, 11, 25)),
                                new Day(0, HolidayLists.createCalendar(2018, 11, 26))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[11], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        return bankHolidays;
    }

    /**
     * Builds the same five month buckets as 2017 (January, April, May, August and December) in the
     * same way.
     */
    public static ArrayList<Month> getHolidays2019(Context applicationContext){
        // The array needs at least twelve names, since index 11 is read for December; a shorter
        // array would throw ArrayIndexOutOfBoundsException.
        final String[] localizedMonthNames = LocaleMonthNames.getLocalizedMonths(applicationContext);
        final ArrayList<Month> bankHolidays = new ArrayList<>();

        //Declare holiday object
        Month bankHoliday;
        ArrayList<Week> bankHolidayList;

        //January
        bankHolidayList = new ArrayList<>();
        // Four dates from 29 December 2018 to 1 January 2019, with code 2 on the 31st just before
        // the code-0 day.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_new_year),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2018, 11, 29)),
                                new Day(1, HolidayLists.createCalendar(2018, 11, 30)),
                                new Day(2, HolidayLists.createCalendar(2018, 11, 31)),
                                new Day(0, HolidayLists.createCalendar(2019, 0, 1))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[0], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //April
        bankHolidayList = new ArrayList<>();
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_good_friday) + " & " + applicationContext.getString(R.string.holiday_easter_monday),
                        HolidayLists.toList(
                                new Day(0, HolidayLists.createCalendar(2019, 3, 19)),
                                new Day(1, HolidayLists.createCalendar(2019, 3, 20)),
                                new Day(1, HolidayLists.createCalendar(2019, 3, 21)),
                                new Day(0, HolidayLists.createCalendar(2019, 3, 22))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[3], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //May
        bankHolidayList = new ArrayList<>();
        // The early May and spring entries each run over three dates: two with code 1, then one
        // with code 0, e.g. 4, 5 and 6 May.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_early_may_bank_holiday),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2019, 4, 4)),
                                new Day(1, HolidayLists.createCalendar(2019, 4, 5)),
                                new Day(0, HolidayLists.createCalendar(2019, 4, 6))
                        )
                )
        );
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_spring_bank_holiday),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2019, 4, 25)),
                                new Day(1, HolidayLists.createCalendar(2019, 4, 26)),
                                new Day(0, HolidayLists.createCalendar(2019, 4, 27))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[4], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //August
        bankHolidayList = new ArrayList<>();
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_summer_bank_holiday),
                        HolidayLists.toList(
                                new Day(1, HolidayLists.createCalendar(2019, 7, 24)),
                                new Day(1, HolidayLists.createCalendar(2019, 7, 25)),
                                new Day(0, HolidayLists.createCalendar(2019, 7, 26))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[7], bankHolidayList
        );
        bankHolidays.add(bankHoliday);

        //December
        bankHolidayList = new ArrayList<>();
        // The code-0 days come first here (25 and 26 December), followed by code 2 on the 27th and
        // code 1 on the 28th and 29th. The list stays in date order regardless of code.
        bankHolidayList.add(
                new Week(
                        applicationContext.getString(R.string.holiday_christmas_day) + " & " + applicationContext.getString(R.string.holiday_boxing_day),
                        HolidayLists.toList(
                                new Day(0, HolidayLists.createCalendar(2019, 11, 25)),
                                new Day(0, HolidayLists.createCalendar(2019, 11, 26)),
                                new Day(2, HolidayLists.createCalendar(2019, 11, 27)),
                                new Day(1, HolidayLists.createCalendar(2019, 11, 28)),
                                new Day(1, HolidayLists.createCalendar(2019, 11, 29))
                        )
                )
        );
        bankHoliday = new Month(
                localizedMonthNames[11], bankHolidayList
        );
        bankHolidays.add(bankHoliday);
        // Returns five Month entries, with May again holding two Weeks.
        return bankHolidays;
    }
}
