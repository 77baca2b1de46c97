/*
 * Builds fixed, hand-entered holiday tables for the calendar years 2017, 2018 and 2019. Each
 * public method returns a list of Month objects in date order. Each Month pairs a localized month
 * name with one or more Week entries, and each Week pairs a localized title with a run of
 * consecutive Day entries. Every method takes month names from LocaleMonthNames and titles from
 * string resources through the given Context. Nothing is shared between calls or computed from
 * dates, so each call builds fresh objects.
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
 * Holds only static builders and no state, so the methods can be called in any order and as often
 * as needed.
 */
public class HolidayProvider {

  /**
   * Returns six Month entries for 2017: January, March, April, May, August and December. May holds
   * two Week entries and each of the others holds one.
   */
  public static ArrayList<Month> getHolidays2017(Context context) {
    // The array is indexed from zero, so months[0] is January and months[11] is December. Every
    // method reads index 11, so the array must have at least twelve names or the lookup throws
    // ArrayIndexOutOfBoundsException.
    String[] months = LocaleMonthNames.getLocalizedMonths(context);


    // The order of the add calls at the end decides the order of the returned list, and that order
    // is chronological.
    ArrayList<Month> holidays = new ArrayList<>();

    /*New Year */
    ArrayList<Week> newYearWeeks = new ArrayList<>();

    // A Week's days may span two years. This one starts on 31 December 2016 and is still filed
    // under January 2017. Calendar month constants are zero-based, for example Calendar.JANUARY is
    // 0, so passing them directly to createCalendar needs no offset.
    newYearWeeks.add(new Week(context.getString(R.string.holiday_new_year),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2016, Calendar.DECEMBER, 31)),
            new Day(0, HolidayLists.createCalendar(2017, Calendar.JANUARY, 1)),
            new Day(0, HolidayLists.createCalendar(2017, Calendar.JANUARY, 2))

        )
      )
    );
    // The Week is filed under the month of its named holiday, here months[0], and not under the
    // month of its first day.
    Month newYearMonth = new Month(months[0], newYearWeeks);

    /*Patricks Day*/
    ArrayList<Week> patricksDayWeeks = new ArrayList<>();

    // The days in each list are consecutive and in ascending date order. The first Day argument
    // takes only the values 0, 1 or 2 across this file.
    patricksDayWeeks.add(new Week(context.getString(R.string.holiday_st_patricks_day),
        HolidayLists.toList(
            new Day(0, HolidayLists.createCalendar(2017, Calendar.MARCH, 17)),
            new Day(1, HolidayLists.createCalendar(2017, Calendar.MARCH, 18)),
            new Day(1, HolidayLists.createCalendar(2017, Calendar.MARCH, 19))
        )
      )
    );

    Month patricksDayMonth = new Month(months[2], patricksDayWeeks);

    /*Good Friday */
    ArrayList<Week> goodFridayWeeks = new ArrayList<>();

    // Two holidays that share a run of days become one Week whose title joins the two resource
    // strings with " & ". Here the run is 14 to 17 April, so four Day entries.
    goodFridayWeeks.add(new Week(context.getString(R.string.holiday_good_friday)
        + " & " + context.getString(R.string.holiday_easter_monday),
        HolidayLists.toList(
            new Day(0, HolidayLists.createCalendar(2017, Calendar.APRIL, 14)),
            new Day(1, HolidayLists.createCalendar(2017, Calendar.APRIL, 15)),
            new Day(1, HolidayLists.createCalendar(2017, Calendar.APRIL, 16)),
            new Day(0, HolidayLists.createCalendar(2017, Calendar.APRIL, 17))
        )
      )
    );

    // months[3] is April, matching the Calendar.APRIL dates listed.
    Month goodFridayMonth = new Month(months[3], goodFridayWeeks);

    /*May Bank Holidays */
    ArrayList<Week> mayBankHolidaysWeeks = new ArrayList<>();

    // The early May week begins on 29 April but still belongs to the May Month. Its days cross the
    // April and May boundary inside one list.
    mayBankHolidaysWeeks.add(new Week(context.getString(R.string.holiday_early_may_bank_holiday),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2017, Calendar.APRIL, 29)),
            new Day(1, HolidayLists.createCalendar(2017, Calendar.APRIL, 30)),
            new Day(0, HolidayLists.createCalendar(2017, Calendar.MAY, 1))
        )
      )
    );

    /*Spring Bank Holiday */
    mayBankHolidaysWeeks.add(new Week(context.getString(R.string.holiday_spring_bank_holiday),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2017, Calendar.MAY, 27)),
            new Day(1, HolidayLists.createCalendar(2017, Calendar.MAY, 28)),
            new Day(0, HolidayLists.createCalendar(2017, Calendar.MAY, 29))
        )
      )
    );

    // One Month can hold several Week entries. Here the early May and spring bank holiday weeks
    // are both filed under months[4], in the order they were added.
    Month mayBankHolidaysMonth = new Month(months[4], mayBankHolidaysWeeks);

    /*Summer Bank Holiday */
    ArrayList<Week> summerHolidayWeeks = new ArrayList<>();

    // months[7] below is August, the same month as Calendar.AUGUST used for these dates.
    summerHolidayWeeks.add(new Week(context.getString(R.string.holiday_summer_bank_holiday),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2017, Calendar.AUGUST, 26)),
            new Day(1, HolidayLists.createCalendar(2017, Calendar.AUGUST, 27)),
            new Day(0, HolidayLists.createCalendar(2017, Calendar.AUGUST, 28))
        )
      )
    );

    Month summerHolidayMonth = new Month(months[7], summerHolidayWeeks);

    /*Christmas*/
    ArrayList<Week> Christmas = new ArrayList<>();

    // Christmas and Boxing Day share one Week, following the same " & " joining rule as Good
    // Friday and Easter Monday.
    Christmas.add(new Week(context.getString(R.string.holiday_christmas_day) +
        " & " + context.getString(R.string.holiday_boxing_day),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 23)),
            new Day(1, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 24)),
            new Day(0, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 25)),
            new Day(0, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 26))
        )
      )
    );

    Month ChristmasMonth = new Month(months[11], Christmas);


    // The six months are appended in calendar order. For 2017 there is no July entry.
    holidays.add(newYearMonth);
    holidays.add(patricksDayMonth);
    holidays.add(goodFridayMonth);
    holidays.add(mayBankHolidaysMonth);
    holidays.add(summerHolidayMonth);
    holidays.add(ChristmasMonth);


    return holidays;
  }


  /**
   * Returns six Month entries for 2018. Unlike 2017 there is no April entry, and a July entry is
   * included.
   */
  public static ArrayList<Month> getHolidays2018(Context context) {
    String[] months = LocaleMonthNames.getLocalizedMonths(context);


    ArrayList<Month> holidays = new ArrayList<>();

    /*New Year*/
    ArrayList<Week> newYear = new ArrayList<>();

    // The New Year week begins on 30 December 2017 and ends on 1 January 2018, and is filed under
    // January 2018.
    newYear.add(new Week(context.getString(R.string.holiday_new_year),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 30)),
            new Day(1, HolidayLists.createCalendar(2017, Calendar.DECEMBER, 31)),
            new Day(0, HolidayLists.createCalendar(2018, Calendar.JANUARY, 1))
        )
      )
    );
    Month newYearMonth = new Month(months[0], newYear);

    /*St Patricks Day*/
    ArrayList<Week> patricksDay = new ArrayList<>();

    patricksDay.add(new Week(context.getString(R.string.holiday_st_patricks_day),
        HolidayLists.toList(
            new Day(0, HolidayLists.createCalendar(2018, Calendar.MARCH, 17)),
            new Day(1, HolidayLists.createCalendar(2018, Calendar.MARCH, 18)),
            new Day(0, HolidayLists.createCalendar(2018, Calendar.MARCH, 19))
        )
      )
    );

    // This Good Friday and Easter Monday week runs from 30 March to 2 April. It is added to the
    // March list, so it sits under months[2] with St Patrick's Day. That is why the 2018 result
    // has no April Month.
    patricksDay.add(new Week(context.getString(R.string.holiday_good_friday)
        + " & " + context.getString(R.string.holiday_easter_monday),
        HolidayLists.toList(
            new Day(0, HolidayLists.createCalendar(2018, Calendar.MARCH, 30)),
            new Day(1, HolidayLists.createCalendar(2018, Calendar.MARCH, 31)),
            new Day(1, HolidayLists.createCalendar(2018, Calendar.APRIL, 1)),
            new Day(0, HolidayLists.createCalendar(2018, Calendar.APRIL, 2))
        )
      )
    );

    // The March Month therefore carries two Week entries: first St Patrick's Day, then Good Friday
    // and Easter Monday.
    Month patricksDayMonth = new Month(months[2], patricksDay);

    /*May Bank Holidays*/
    ArrayList<Week> mayBankHolidays = new ArrayList<>();

    // The early May week runs from 5 to 7 May and stays entirely within May.
    mayBankHolidays.add(new Week(context.getString(R.string.holiday_early_may_bank_holiday),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2018, Calendar.MAY, 5)),
            new Day(1, HolidayLists.createCalendar(2018, Calendar.MAY, 6)),
            new Day(0, HolidayLists.createCalendar(2018, Calendar.MAY, 7))
        )
      )
    );

    mayBankHolidays.add(new Week(context.getString(R.string.holiday_spring_bank_holiday),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2018, Calendar.MAY, 26)),
            new Day(1, HolidayLists.createCalendar(2018, Calendar.MAY, 27)),
            new Day(0, HolidayLists.createCalendar(2018, Calendar.MAY, 28))
        )
      )
    );

    Month mayBankHolidaysMonth = new Month(months[4], mayBankHolidays);

    /*Orangemens Day*/
    ArrayList<Week> orangemensDay = new ArrayList<>();

    // This list uses the value 2 for 13 July, alongside 0 and 1 for the other days. Four
    // consecutive days run from 12 to 15 July.
    orangemensDay.add(new Week(context.getString(R.string.holiday_orangemens_day),
        HolidayLists.toList(
            new Day(0, HolidayLists.createCalendar(2018, Calendar.JULY, 12)),
            new Day(2, HolidayLists.createCalendar(2018, Calendar.JULY, 13)),
            new Day(1, HolidayLists.createCalendar(2018, Calendar.JULY, 14)),
            new Day(1, HolidayLists.createCalendar(2018, Calendar.JULY, 15))
        )
      )
    );

    // months[6] is July. Only the 2018 and 2019 builders add this Month.
    Month orangemensDayMonth = new Month(months[6], orangemensDay);

    /*Summer Bank Holiday*/
    ArrayList<Week> summerBankHoliday = new ArrayList<>();

    summerBankHoliday.add(new Week(context.getString(R.string.holiday_summer_bank_holiday),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2018, Calendar.AUGUST, 25)),
            new Day(1, HolidayLists.createCalendar(2018, Calendar.AUGUST, 26)),
            new Day(0, HolidayLists.createCalendar(2018, Calendar.AUGUST, 27))
        )
      )
    );

    Month summerBankHolidayMonth = new Month(months[7], summerBankHoliday);

    /*Christmas*/
    ArrayList<Week> Christmas = new ArrayList<>();

    // Five days run from 22 to 26 December. 24 December carries the value 2 in the Day
    // constructor.
    Christmas.add(new Week(context.getString(R.string.holiday_christmas_day) +
        " & " + context.getString(R.string.holiday_boxing_day),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 22)),
            new Day(1, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 23)),
            new Day(2, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 24)),
            new Day(0, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 25)),
            new Day(0, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 26))
        )
      )
    );

    // December's Month is always the last one added in each builder.
    Month ChristmasMonth = new Month(months[11], Christmas);


    // The appends run January, March, May, July, August, December, giving six entries.
    holidays.add(newYearMonth);
    holidays.add(patricksDayMonth);
    holidays.add(mayBankHolidaysMonth);
    holidays.add(orangemensDayMonth);
    holidays.add(summerBankHolidayMonth);
    holidays.add(ChristmasMonth);


    return holidays;
  }


  /**
   * Returns seven Month entries for 2019. It includes both an April entry for Good Friday and a
   * July entry, so it is the largest of the three lists.
   */
  public static ArrayList<Month> getHolidays2019(Context context) {
    String[] months = LocaleMonthNames.getLocalizedMonths(context);


    ArrayList<Month> holidays = new ArrayList<>();

    /*New Year*/
    ArrayList<Week> newYear = new ArrayList<>();

    // This New Year run has four days, 29 December 2018 to 1 January 2019. 31 December carries the
    // value 2.
    newYear.add(new Week(context.getString(R.string.holiday_new_year),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 29)),
            new Day(1, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 30)),
            new Day(2, HolidayLists.createCalendar(2018, Calendar.DECEMBER, 31)),
            new Day(0, HolidayLists.createCalendar(2019, Calendar.JANUARY, 1))
        )
      )
    );
    Month newYearMonth = new Month(months[0], newYear);

    /*St Patricks Day*/
    ArrayList<Week> patricksDay = new ArrayList<>();

    // The St Patrick's Day list starts a day before the holiday, on 16 March, and runs to 18
    // March.
    patricksDay.add(new Week(context.getString(R.string.holiday_st_patricks_day),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2019, Calendar.MARCH, 16)),
            new Day(0, HolidayLists.createCalendar(2019, Calendar.MARCH, 17)),
            new Day(0, HolidayLists.createCalendar(2019, Calendar.MARCH, 18))
        )
      )
    );

    Month patricksDayMonth = new Month(months[2], patricksDay);



    /*Good Friday*/
    ArrayList<Week> goodFriday = new ArrayList<>();

    // In 2019 this week falls wholly in April (19 to 22 April), so it gets its own Month under
    // months[3].
    goodFriday.add(new Week(context.getString(R.string.holiday_good_friday)
        + " & " + context.getString(R.string.holiday_easter_monday),
        HolidayLists.toList(
            new Day(0, HolidayLists.createCalendar(2019, Calendar.APRIL, 19)),
            new Day(1, HolidayLists.createCalendar(2019, Calendar.APRIL, 20)),
            new Day(1, HolidayLists.createCalendar(2019, Calendar.APRIL, 21)),
            new Day(0, HolidayLists.createCalendar(2019, Calendar.APRIL, 22))
        )
      )
    );

    Month goodFridayMonth = new Month(months[3], goodFriday);

    /*May Bank Holidays*/
    ArrayList<Week> mayBankHolidays = new ArrayList<>();

    // The two May weeks are built in the same order as in the other years, early May first and
    // spring second, and that order is the order they appear within the May Month.
    mayBankHolidays.add(new Week(context.getString(R.string.holiday_early_may_bank_holiday),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2019, Calendar.MAY, 4)),
            new Day(1, HolidayLists.createCalendar(2019, Calendar.MAY, 5)),
            new Day(0, HolidayLists.createCalendar(2019, Calendar.MAY, 6))
        )
      )
    );

    mayBankHolidays.add(new Week(context.getString(R.string.holiday_spring_bank_holiday),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2019, Calendar.MAY, 25)),
            new Day(1, HolidayLists.createCalendar(2019, Calendar.MAY, 26)),
            new Day(0, HolidayLists.createCalendar(2019, Calendar.MAY, 27))
        )
      )
    );

    Month mayBankHolidaysMonth = new Month(months[4], mayBankHolidays);


    /*Orangemens Day*/
    ArrayList<Week> orangemensDay = new ArrayList<>();

    // Only three days are listed here, 12 to 14 July, compared with four in the 2018 list.
    orangemensDay.add(new Week(context.getString(R.string.holiday_orangemens_day),
        HolidayLists.toList(
            new Day(0, HolidayLists.createCalendar(2019, Calendar.JULY, 12)),
            new Day(1, HolidayLists.createCalendar(2019, Calendar.JULY, 13)),
            new Day(1, HolidayLists.createCalendar(2019, Calendar.JULY, 14))
        )
      )
    );

    Month orangemensDayMonth = new Month(months[6], orangemensDay);

    /*Summer Bank Holiday*/
    ArrayList<Week> summerBankHoliday = new ArrayList<>();

    summerBankHoliday.add(new Week(context.getString(R.string.holiday_summer_bank_holiday),
        HolidayLists.toList(
            new Day(1, HolidayLists.createCalendar(2019, Calendar.AUGUST, 24)),
            new Day(1, HolidayLists.createCalendar(2019, Calendar.AUGUST, 25)),
            new Day(0, HolidayLists.createCalendar(2019, Calendar.AUGUST, 26))
        )
      )
    );

    Month summerBankHolidayMonth = new Month(months[7], summerBankHoliday);

    /*Christmas*/
    ArrayList<Week> Christmas = new ArrayList<>();

    // Here the listed days start on the holidays themselves (25 and 26 December) and continue
    // forward to 29 December, unlike 2017 and 2018, where the runs end on 26 December.
    Christmas.add(new Week(context.getString(R.string.holiday_christmas_day) +
        " & " + context.getString(R.string.holiday_boxing_day),
        HolidayLists.toList(
            new Day(0, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 25)),
            new Day(0, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 26)),
            new Day(2, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 27)),
            new Day(1, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 28)),
            new Day(1, HolidayLists.createCalendar(2019, Calendar.DECEMBER, 29))
        )
      )
    );

    Month ChristmasMonth = new Month(months[11], Christmas);


    // Seven appends in calendar order: January, March, April, May, July, August, December.
    holidays.add(newYearMonth);
    holidays.add(patricksDayMonth);
    holidays.add(goodFridayMonth);
    holidays.add(mayBankHolidaysMonth);
    holidays.add(orangemensDayMonth);
    holidays.add(summerBankHolidayMonth);
    holidays.add(ChristmasMonth);

    // The caller receives a newly built list on each call, so changing it does not affect later
    // calls.
    return holidays;
  }
}
