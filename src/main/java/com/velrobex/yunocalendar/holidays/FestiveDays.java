/*
 * Gathers the festive days of one Gregorian year from two sources and returns them ascending, each
 * with its Calendar set. Days keyed by a yyyyMMdd date come from FestiveDayRegistry. Hijri days
 * are found by walking every Gregorian day of the year and converting it with HijriCalendar. The
 * list is then narrowed to the saved region unless that is All, and to one month unless the month
 * is -1.
 */
package com.velrobex.yunocalendar.holidays;

import android.content.Context;

import com.velrobex.yunocalendar.interactive.model.FestiveDay;
import com.velrobex.yunocalendar.interactive.model.Region;
import com.velrobex.yunocalendar.util.layout.hijri.HijriCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The festive days of one year for the saved region, each with its date set, ascending by date.
 */
public class FestiveDays {

    /**
     * @param month Calendar month 0-11, or -1 for the whole year
     */
    public static ArrayList<FestiveDay> getFestiveDaysForMonth(Context context, int year, int month) {
        // Filled from both sources, then filtered, then sorted.
        ArrayList<FestiveDay> festiveDays = new ArrayList<>();

        // Fixed, weekday-based and one-time days, keyed yyyyMMdd; one-time days of other years
        // are keyed under their own year and left out here.
        HashMap<String, ArrayList<FestiveDay>> byDate = FestiveDayRegistry.getFestiveDaysByYear(year);
        for (Map.Entry<String, ArrayList<FestiveDay>> entry : byDate.entrySet()) {
            String key = entry.getKey();
            // The first four characters are the year; a key of another year is skipped.
            if (Integer.parseInt(key.substring(0, 4)) != year) {
                continue;
            }
            for (FestiveDay festiveDay : entry.getValue()) {
                // For key "20180214" the month is 02 - 1 = 1 (February, 0-based) and the day is
                // 14, giving 14 Feb 2018 at midnight.
                festiveDay.setCalendar(HolidayLists.createCalendar(year,
                        Integer.parseInt(key.substring(4, 6)) - 1, Integer.parseInt(key.substring(6, 8))));
                festiveDays.add(festiveDay);
            }
        }

        // Hijri days: every Gregorian day of the year whose Hijri month and day match. A Hijri
        // day can fall twice in one Gregorian year, so each day takes fresh instances.
        Calendar day = HolidayLists.createCalendar(year, 0, 1);
        // Runs once per day of the year, 365 or 366 times, stopping when the day rolls into the
        // next year.
        while (day.get(Calendar.YEAR) == year) {
            int[] hijriDate = HijriCalendar.toHijri(year, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            for (FestiveDay festiveDay : FestiveDayLists.getHijriFestiveDays()) {
                // One is added to index 1 of toHijri's result before comparing it with
                // getHijriMonth, while index 2 is compared with the day unchanged.
                if (festiveDay.getHijriMonth() == hijriDate[1] + 1 && festiveDay.getHijriDayOfMonth() == hijriDate[2]) {
                    // The clone is needed because day is advanced in place; without it every match
                    // would end on the Calendar's last value, 1 January of the next year.
                    festiveDay.setCalendar((Calendar) day.clone());
                    festiveDays.add(festiveDay);
                }
            }
            day.add(Calendar.DAY_OF_YEAR, 1);
        }

        Region region = RegionPreferences.loadRegion(context);
        // A null region or All keeps every day.
        if (region != null && region.getId() != RegionProvider.getRegionAll().getId()) {
            festiveDays = FestiveDayRegistry.filterByRegion(festiveDays, region);
        }

        ArrayList<FestiveDay> result = new ArrayList<>();
        for (FestiveDay festiveDay : festiveDays) {
            // A month of -1 keeps the whole year; otherwise only days whose 0-based Calendar month
            // matches are kept.
            if (month == -1 || festiveDay.getCalendar().get(Calendar.MONTH) == month) {
                result.add(festiveDay);
            }
        }
        // Sorts by FestiveDay's natural order.
        Collections.sort(result);
        return result;
    }
}
