package com.velrobex.yunocalendar.util.layout.hijri;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Utility class to provide simple Hijri date translation and formatting methods.
 */
public class HijriCalendar {

  /**
   * Index 0 is blank so that Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 index the array directly.
   */
  private static final String[] DAY_NAMES = new String[] { "", "Ahad", "Isnin", "Selasa", "Rabu",
      "Khamis", "Jumaat", "Sabtu" };

  /**
   * Indexed by the zero-based Hijri month, element 1 of the toHijri result.
   */
  private static final String[] MONTH_NAMES = new String[] { "Muharam", "Safar", "Rabiulawal",
      "Rabiulakhir", "Jamadilawal", "Jamadilakhir", "Rejab", "Syaaban", "Ramadan", "Syawal",
      "Zulkaedah", "Zulhijjah" };

    private static final String[] MONTH_ABBREVIATIONS = new String[] { "MUH", "SAF",
        "RAW", "RAK", "JAW", "JAK",
        "REJ", "SYB", "RAM", "SYW",
        "ZKH", "ZHJ" };

  /**
   * Lengths of consecutive Hijri months, starting at the year's anchor month. The walk in toHijri
   * must never pass the last entry. For 2015, idx reaches at most 10 + 365 - 1 = 374, which is
   * exactly the sum of all entries.
   */
  private static final int[] LENGTHS_2015 = new int[] { 30, 29, 30, 29, 29, 30, 29, 30, 30, 29, 30, 30, 19 };

    private static final int[] LENGTHS_2016 = new int[] { 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 30, 1 };

    private static final int[] LENGTHS_2017 = new int[] { 29, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 30, 12 };
    private static final int[] LENGTHS_2017_MALAYSIA_SINGAPORE = new int[] { 29, 30, 29, 30, 29, 29, 30, 29, 30, 29, 30, 30, 12 };

    private static final int[] LENGTHS_2018 = new int[] { 29, 30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 23 };
    private static final int[] LENGTHS_2018_MALAYSIA_SINGAPORE = new int[] { 29, 30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 23 };

    private static final int[] LENGTHS_2019 = new int[] {29, 30, 30, 30, 29, 30, 29, 29, 30, 29, 29, 30, 30, 4 };

    private static final int[] LENGTHS_2020 = new int[] {30, 29, 30, 29, 30, 29, 30, 30, 30, 29, 30, 29, 15 };

  /**
   * Retrieves the Hijri date for the specified parameters.
   * @param year Gregorian calendar year
   * @param month The month of the year (0-11)
   * @param date The date of the month (1-31)
   * @return A single int array with the following items.
   *   <ul>
   *   <li>0 - The 3 or 4 digit Hijri year</li>
   *   <li>1 - The month of the year (0-11)</li>
   *   <li>2 - The date of month (1-31)</li>
   *   <li>3 - The day of the week (1-7)</li>
   *   </ul>
   */
  public static int[] toHijri(int year, int month, int date) {
    Calendar day = new GregorianCalendar(year, month, date);
    int anchorDay;
    int[] lengths;
    int anchorYear;
    int anchorMonth;

    if (year == 2015) {
      // anchorDay is the Hijri day of month on 1 January, and anchorMonth is its zero-based Hijri
      // month.
      anchorDay = 10;
      lengths = LENGTHS_2015;
      anchorYear = 1436;
      anchorMonth = 2;

    } else if (year == 2016) {
      anchorDay = 20;
      lengths = LENGTHS_2016;
      anchorYear = 1437;
      anchorMonth = 2;

    } else if (year == 2017) {
        String container = "uk";
        if (container.contains("malaysia") || container.contains("singapore")) {
            anchorDay = 2;
            lengths = LENGTHS_2017_MALAYSIA_SINGAPORE;
            anchorYear = 1438;
            anchorMonth = 3;
        }else {
            anchorDay = 2;
            lengths = LENGTHS_2017;
            anchorYear = 1438;
            anchorMonth = 3;
        }

     } else if (year == 2018) {
        String container = "uk";
        if (container.contains("malaysia") || container.contains("singapore")) {
            anchorDay = 13;
            lengths = LENGTHS_2018_MALAYSIA_SINGAPORE;
            anchorYear = 1439;
            anchorMonth = 3;
        }else {
            anchorDay = 13;
            lengths = LENGTHS_2018;
            anchorYear = 1439;
            anchorMonth = 3;
        }

    } else if (year == 2019) {
      anchorDay = 24;
      lengths = LENGTHS_2019;
      anchorYear = 1440;
      anchorMonth = 3;

    } else if (year == 2020) {
        // The leading zero makes this an octal literal. It still equals 5, but 08 or 09 would not
        // compile.
        anchorDay = 05;
        lengths = LENGTHS_2020;
        anchorYear = 1441;
        anchorMonth = 4;

} else {
      // Outside the tabulated years, delegate to the general converter.
      int[] converted = HijriConverter.fromGregorian(day);

      // Reorders the converter's result into {year, month, day, weekday}, lowering its month by
      // one.
      return new int[] { converted[3], converted[2] - 1, converted[1], converted[0] };
    }

      // On 1 January idx equals anchorDay, and it grows by one for each later day of the Gregorian
      // year.
      int idx = anchorDay + day.get(Calendar.DAY_OF_YEAR) - 1;
    // Takes away whole Hijri months until idx fits in the current one, wrapping month 11 to 0 and
    // advancing the year. For example, 25 January 2015 gives idx 34, then 34 - 30 = 4 in month 3,
    // Rabiulakhir 1436.
    for (int i = 0; idx > lengths[i]; i++) {
      idx -= lengths[i];
      anchorMonth++;
      if (anchorMonth > 11) {
        anchorMonth -= 12;
        anchorYear++;
      }
    }
    return new int[] { anchorYear, anchorMonth, idx, day.get(Calendar.DAY_OF_WEEK) };
  }

  /**
   * Returns a Hijri date formatted as a String. The given day is a Gregorian date.
   *
   * @return The Hijri month name, date and year followed by "AH".
   */
  public static String toHijriString(int year, int month, int dayOfMonth) {
    // month is the zero-based Gregorian month.
    int[] hijri = toHijri(year, month, dayOfMonth);
    int dayOfWeek = hijri[3];
    int monthOfYear = hijri[1];

    return MONTH_NAMES[monthOfYear] + " " + hijri[2] + ", " + hijri[0] + " AH";
  }

    /**
     * monthOfYear must be 0-11, or the array access throws.
     */
    public static String getMonthAbbreviation(int monthOfYear) {
        return MONTH_ABBREVIATIONS[monthOfYear];
    }

    public static String getMonthName(int monthOfYear) {
        return MONTH_NAMES[monthOfYear];
    }

  /**
   * Returns a short Hijri date String. The given day is an array produced by the
   * {@link HijriCalendar#toHijri(int, int, int)} method.
   *
   * @return The date and month abbreviation, with the year added on the first day of the year.
   */
  public static String formatShortDate(int[] day) {
    // The year is appended only on 1 Muharram. For example, {1437, 0, 1, ...} gives "1 MUH 1437",
    // while {1437, 8, 15, ...} gives "15 RAM".
    int dayOfWeek = day[3];
    StringBuilder date = new StringBuilder(day[2] + " ");
    int monthOfYear = day[1];
    if (monthOfYear == 0 && day[2] == 1) {
      date.append(MONTH_ABBREVIATIONS[monthOfYear]).append(" ").append(day[0]);
    } else {
      date.append(MONTH_ABBREVIATIONS[monthOfYear]);
    }

    return date.toString();
  }

}
