/*
 * Builds fixed, hand-entered tables of holiday periods, one public static method per year, each
 * returning the months that contain them. Each method fetches an array of month names once, then
 * for each holiday month creates a fresh list of Week entries. Each Week pairs a localized holiday
 * label with the consecutive Day entries around that holiday, and each Day carries a small integer
 * code and a Calendar built by HolidayLists.createCalendar. The months are then added to the
 * result in calendar order, and months with no entry are left out. No state is shared between
 * calls, so each call returns newly built objects.
 */
package com.velrobex.yunocalendar.holidays;

import android.content.Context;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.layout.LocaleMonthNames;
import com.velrobex.yunocalendar.longweekend.model.Day;
import com.velrobex.yunocalendar.longweekend.model.Month;
import com.velrobex.yunocalendar.longweekend.model.Week;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class holds the holiday calendars for 2017, 2018 and 2019, grouped by month.
 */

public class HolidayCalendars{

    /**
     * Returns six Month objects, in order January, April, May, August, November and December. Each
     * method needs a non-null Context, because both the month names and every holiday label are
     * resolved through it.
     */
    public static ArrayList<Month> getHolidays2017(Context context){
        // The array is indexed with Calendar month constants, which are zero-based (JANUARY is 0,
        // DECEMBER is 11), so it must hold at least twelve names in that order or the December
        // lookup fails.
        String[] months = LocaleMonthNames.getLocalizedMonths(context);
        // Accumulates the result in the order of the add calls at the end, not sorted by any date
        // inside the weeks.
        ArrayList<Month> holidayMonths = new ArrayList<>();
        // Reassigned to a new ArrayList before each month, so every Month receives its own list;
        // filling one shared list would give every month the same weeks.
        ArrayList<Week> holidays;

        //January 2017
        holidays = new ArrayList<>();
        {
            // A Week may reach across a year boundary: this one starts on 31 December 2016 yet is
            // filed under January 2017. createCalendar takes the year of each day explicitly
            // rather than deriving it from the method's year.
            holidays.add(new Week(context.getString(R.string.holiday_new_year), HolidayLists.toList(
                            new Day(1, HolidayLists.createCalendar(2016, Calendar.DECEMBER, 31)),
                            new Day(0, HolidayLists.createCalendar(2017, Calendar.JANUARY, 1)),
                            new Day(0, HolidayLists.createCalendar(2017, Calendar.JANUARY, 2)),
                            new Day(0, HolidayLists.createCalendar(2017, Calendar.JANUARY, 3))
                        ))
            );
        }
        // Only the first Day argument varies between entries (0, 1 or 2 in this file); whatever it
        // encodes is interpreted by Day and its consumers, so changing a value here changes only
        // that one day.
        Month january = new Month(months[Calendar.JANUARY], holidays);

        //April 2017
        holidays = new ArrayList<>();
        {
            // A single week per month is the common case here; May is the only month in each year
            // with two entries.
            holidays.add(new Week(context.getString(R.string.holiday_good_friday), HolidayLists.toList(
                            new Day(0, HolidayLists.createCalendar(2017, Calendar.APRIL, 14)),
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.APRIL, 15)),
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.APRIL, 16))
                        ))
            );
        }
        Month april = new Month(months[Calendar.APRIL], holidays);

        //May 2017
        holidays = new ArrayList<>();
        {
            // Labelled as the early May holiday but starts with two April dates, because days are
            // listed as a consecutive run and the run simply crosses the month boundary.
            holidays.add(new Week(context.getString(R.string.holiday_early_may_bank_holiday), HolidayLists.toList(
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.APRIL, 29)),
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.APRIL, 30)),
                            new Day(0, HolidayLists.createCalendar(2017, Calendar.MAY, 1))
                        ))
            );
            // Weeks inside one month appear in the order they are added, which here matches date
            // order; nothing in this method sorts them.
            holidays.add(new Week(context.getString(R.string.holiday_spring_bank_holiday), HolidayLists.toList(
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.MAY, 27)),
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.MAY, 28)),
                            new Day(0, HolidayLists.createCalendar(2017, Calendar.MAY, 29))
                        ))
            );
        }
        Month may = new Month(months[Calendar.MAY], holidays);

        //August 2017
        holidays = new ArrayList<>();
        {
            holidays.add(new Week(context.getString(R.string.holiday_summer_bank_holiday), HolidayLists.toList(
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.AUGUST, 5)),
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.AUGUST, 6)),
                            new Day(0, HolidayLists.createCalendar(2017, Calendar.AUGUST, 7))
                        ))
            );
        }
        Month august = new Month(months[Calendar.AUGUST], holidays);

        //November 2017
        holidays = new ArrayList<>();
        {
            // The run starts on 30 November and continues into December, and it is the only entry
            // in this file whose code 2 falls inside a four-day run that starts with code 0.
            holidays.add(new Week(context.getString(R.string.holiday_st_andrews_day), HolidayLists.toList(
                            new Day(0, HolidayLists.createCalendar(2017, Calendar.NOVEMBER, 30)),
                            new Day(2, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 1)),
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 2)),
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 3))
                        ))
            );

        }
        Month november = new Month(months[Calendar.NOVEMBER], holidays);

        //December 2017
        holidays = new ArrayList<>();
        {
            // The label is joined from two separately localized strings with a literal " & ", so
            // the separator is the same in every language.
            holidays.add(new Week(context.getString(R.string.holiday_christmas_day) + " & " + context.getString(R.string.holiday_boxing_day), HolidayLists.toList(
                    new Day(1, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 23)),
                    new Day(1, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 24)),
                    new Day(0, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 25)),
                    new Day(0, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 26))
                ))
            );
        }
        Month december = new Month(months[Calendar.DECEMBER], holidays);

        // Adding months in this order keeps the returned list chronological; a month inserted
        // elsewhere must be placed here by hand to keep that order.
        holidayMonths.add(january);
        holidayMonths.add(april);
        holidayMonths.add(may);
        holidayMonths.add(august);
        holidayMonths.add(november);
        holidayMonths.add(december);

        // The caller gets a mutable ArrayList of newly built objects, so changes it makes do not
        // affect later calls.
        return holidayMonths;
    }

    /**
     * Same structure as the 2017 method, but the months differ: March replaces April because the
     * Good Friday run starts on 30 March.
     */
    public static ArrayList<Month> getHolidays2018(Context context){
        String[] months = LocaleMonthNames.getLocalizedMonths(context);
        ArrayList<Month> holidayMonths = new ArrayList<>();
        ArrayList<Week> holidays;

        //January 2018
        holidays = new ArrayList<>();
        {
            // Starts on 30 December 2017, two days before the year the method is named for;
            // entries are not restricted to the method's own year.
            holidays.add(new Week(context.getString(R.string.holiday_new_year), HolidayLists.toList(
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 30)),
                            new Day(1, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 31)),
                            new Day(0, HolidayLists.createCalendar(2018, Calendar.JANUARY, 1)),
                            new Day(0, HolidayLists.createCalendar(2018, Calendar.JANUARY, 2))
                        ))
            );
        }
        Month january = new Month(months[Calendar.JANUARY], holidays);

        //March 2018
        holidays = new ArrayList<>();
        {
            // The last day is written as 1 April with Calendar.APRIL rather than as 32 March, so
            // every date uses a real month and day instead of relying on createCalendar to roll
            // over.
            holidays.add(new Week(context.getString(R.string.holiday_good_friday), HolidayLists.toList(
                            new Day(0, HolidayLists.createCalendar(2018, Calendar.MARCH, 30)),
                            new Day(1, HolidayLists.createCalendar(2018, Calendar.MARCH, 31)),
                            new Day(1, HolidayLists.createCalendar(2018, Calendar.APRIL, 1))
                        ))
            );
        }
        // The month key comes from the first day's month, even though the run also holds an April
        // date.
        Month march = new Month(months[Calendar.MARCH], holidays);

        //May 2018
        holidays = new ArrayList<>();
        {
            // Both May runs this year have three days and end on the named Monday-style holiday
            // entry with code 0, following the same layout as 2017.
            holidays.add(new Week(context.getString(R.string.holiday_early_may_bank_holiday), HolidayLists.toList(
                            new Day(1, HolidayLists.createCalendar(2018, Calendar.MAY, 5)),
                            new Day(1, HolidayLists.createCalendar(2018, Calendar.MAY, 6)),
                            new Day(0, HolidayLists.createCalendar(2018, Calendar.MAY, 7))
                        ))
            );
            holidays.add(new Week(context.getString(R.string.holiday_spring_bank_holiday), HolidayLists.toList(
                            new Day(1, HolidayLists.createCalendar(2018, Calendar.MAY, 26)),
                            new Day(1, HolidayLists.createCalendar(2018, Calendar.MAY, 27)),
                            new Day(0, HolidayLists.createCalendar(2018, Calendar.MAY, 28))
                        ))
            );
        }
        Month may = new Month(months[Calendar.MAY], holidays);

        //August 2018
        holidays = new ArrayList<>();
        {
            holidays.add(new Week(context.getString(R.string.holiday_summer_bank_holiday), HolidayLists.toList(
                            new Day(1, HolidayLists.createCalendar(2018, Calendar.AUGUST, 4)),
                            new Day(1, HolidayLists.createCalendar(2018, Calendar.AUGUST, 5)),
                            new Day(0, HolidayLists.createCalendar(2018, Calendar.AUGUST, 6))
                        ))
            );
        }
        Month august = new Month(months[Calendar.AUGUST], holidays);

        //November 2018
        holidays = new ArrayList<>();
        {
            // Three days this year, against four in 2017, since run length is written out per year
            // rather than computed.
            holidays.add(new Week(context.getString(R.string.holiday_st_andrews_day), HolidayLists.toList(
                            new Day(0, HolidayLists.createCalendar(2018, Calendar.NOVEMBER, 30)),
                            new Day(1, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 1)),
                            new Day(1, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 2))
                        ))
            );

        }
        Month november = new Month(months[Calendar.NOVEMBER], holidays);

        //December 2018
        holidays = new ArrayList<>();
        {
            // A five-day run mixing all three codes (1, 1, 2, 0, 0); each code is set per day and
            // is not derived from its position.
            holidays.add(new Week(context.getString(R.string.holiday_christmas_day) + " & " + context.getString(R.string.holiday_boxing_day), HolidayLists.toList(
                    new Day(1, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 22)),
                    new Day(1, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 23)),
                    new Day(2, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 24)),
                    new Day(0, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 25)),
                    new Day(0, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 26))
                ))
            );
        }
        Month december = new Month(months[Calendar.DECEMBER], holidays);

        // Mirrors the 2017 ordering with March in the second slot, so the list stays
        // chronological.
        holidayMonths.add(january);
        holidayMonths.add(march);
        holidayMonths.add(may);
        holidayMonths.add(august);
        holidayMonths.add(november);
        holidayMonths.add(december);

        // As with the other years, six months are returned; a year with more holiday months would
        // need more Month objects and add calls.
        return holidayMonths;
    }

    /**
     * Same six months as 2017. Only the dates, codes and run lengths change between the three
     * methods.
     */
    public static ArrayList<Month> getHolidays2019(Context context){
        String[] months = LocaleMonthNames.getLocalizedMonths(context);
        ArrayList<Month> holidayMonths = new ArrayList<>();
        ArrayList<Week> holidays;

        //January 2019
        holidays = new ArrayList<>();
        {
            // The longest New Year run in the file: five days from 29 December 2018 to 2 January
            // 2019, with code 2 on the day before New Year's Day.
            holidays.add(new Week(context.getString(R.string.holiday_new_year), HolidayLists.toList(
                    new Day(1, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 29)),
                    new Day(1, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 30)),
                    new Day(2, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 31)),
                    new Day(0, HolidayLists.createCalendar(2019, Calendar.JANUARY, 1)),
                    new Day(0, HolidayLists.createCalendar(2019, Calendar.JANUARY, 2))
                ))
            );
        }
        Month january = new Month(months[Calendar.JANUARY], holidays);

        //April 2019
        holidays = new ArrayList<>();
        {
            // Begins on the code-0 day and then lists two code-1 days, the same shape as the 2017
            // and 2018 Good Friday entries.
            holidays.add(new Week(context.getString(R.string.holiday_good_friday), HolidayLists.toList(
                            new Day(0, HolidayLists.createCalendar(2019, Calendar.APRIL, 19)),
                            new Day(1, HolidayLists.createCalendar(2019, Calendar.APRIL, 20)),
                            new Day(1, HolidayLists.createCalendar(2019, Calendar.APRIL, 21))
                        ))
            );
        }
        Month april = new Month(months[Calendar.APRIL], holidays);

        //May 2019
        holidays = new ArrayList<>();
        {
            holidays.add(new Week(context.getString(R.string.holiday_early_may_bank_holiday), HolidayLists.toList(
                            new Day(1, HolidayLists.createCalendar(2019, Calendar.MAY, 4)),
                            new Day(1, HolidayLists.createCalendar(2019, Calendar.MAY, 5)),
                            new Day(0, HolidayLists.createCalendar(2019, Calendar.MAY, 6))
                        ))
            );
            holidays.add(new Week(context.getString(R.string.holiday_spring_bank_holiday), HolidayLists.toList(
                            new Day(1, HolidayLists.createCalendar(2019, Calendar.MAY, 25)),
                            new Day(1, HolidayLists.createCalendar(2019, Calendar.MAY, 26)),
                            new Day(0, HolidayLists.createCalendar(2019, Calendar.MAY, 27))
                        ))
            );
        }
        Month may = new Month(months[Calendar.MAY], holidays);

        //August 2019
        holidays = new ArrayList<>();
        {
            // The run is written out with explicit dates, so moving it to another year means
            // editing every createCalendar call, not just the year.
            holidays.add(new Week(context.getString(R.string.holiday_summer_bank_holiday), HolidayLists.toList(
                            new Day(1, HolidayLists.createCalendar(2019, Calendar.AUGUST, 3)),
                            new Day(1, HolidayLists.createCalendar(2019, Calendar.AUGUST, 4)),
                            new Day(0, HolidayLists.createCalendar(2019, Calendar.AUGUST, 5))
                        ))
            );
        }
        Month august = new Month(months[Calendar.AUGUST], holidays);

        //November 2019
        holidays = new ArrayList<>();
        {
            // Ends with a code-0 day on 2 December, unlike 2017 and 2018 where the December days
            // after the 30th have code 1 or 2.
            holidays.add(new Week(context.getString(R.string.holiday_st_andrews_day), HolidayLists.toList(
                            new Day(0, HolidayLists.createCalendar(2019, Calendar.NOVEMBER, 30)),
                            new Day(1, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 1)),
                            new Day(0, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 2))
                        ))
            );

        }
        Month november = new Month(months[Calendar.NOVEMBER], holidays);

        //December 2019
        holidays = new ArrayList<>();
        {
            // Unlike 2017 and 2018, the run begins on the two code-0 days and the other days
            // follow, so code order is not fixed across years.
            holidays.add(new Week(context.getString(R.string.holiday_christmas_day) + " & " + context.getString(R.string.holiday_boxing_day), HolidayLists.toList(
                    new Day(0, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 25)),
                    new Day(0, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 26)),
                    new Day(2, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 27)),
                    new Day(1, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 28)),
                    new Day(1, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 29))
                ))
            );
        }
        Month december = new Month(months[Calendar.DECEMBER], holidays);

        // Months are added in the same chronological order as 2017, with no March entry this year.
        holidayMonths.add(january);
        holidayMonths.add(april);
        holidayMonths.add(may);
        holidayMonths.add(august);
        holidayMonths.add(november);
        holidayMonths.add(december);

        // No caching: each call reads the Context strings again and builds new Calendar objects
        // for every day.
        return holidayMonths;
    }
}
