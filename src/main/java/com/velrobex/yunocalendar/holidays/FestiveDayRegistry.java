/*
 * Places festive days on dates of a requested year and groups them by date. buildFestiveDayList
 * assembles fixed-date annual, nth-weekday and one-off entries, then narrows them to the region
 * chosen in CalendarDataModule. getFestiveDaysByYear resolves each entry's date by its type and
 * files it under a "yyyyMMdd" key, so one key can hold several entries. Nothing is cached: each
 * call rebuilds the entry list and reads the current region.
 */
package com.velrobex.yunocalendar.holidays;

import com.velrator.util.DateUtils;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;
import com.velrobex.yunocalendar.interactive.model.Region;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class FestiveDayRegistry {

    /**
     * Returns a new map from "yyyyMMdd" strings to the entries on that date. Dates with no entry
     * have no key, so a lookup for them returns null. Example: for 2018, an annual entry whose
     * getMonth() is 12 and getDayOfMonth() is 25 lands on 25 December 2018 under "20181225". The
     * requested year only moves the annual and weekday-based types.
     */
    public static HashMap<String, ArrayList<FestiveDay>> getFestiveDaysByYear(int year) {
        ArrayList<FestiveDay> festiveDays = buildFestiveDayList();
        HashMap<String, ArrayList<FestiveDay>> map = new HashMap<String, ArrayList<FestiveDay>>();
        for (FestiveDay festiveDay : festiveDays) {
            // A fresh Calendar holds the current instant, so any field a branch leaves unset stays
            // at now. The time of day never reaches the key.
            Calendar festiveDayCal = Calendar.getInstance();
            if (festiveDay.getType() == FestiveDay.TYPE_ANNUAL) {
                // getMonth() counts from 1 while Calendar months count from 0, hence the minus
                // one; month 12 becomes Calendar.DECEMBER (11).
                festiveDayCal.set(year, festiveDay.getMonth() - 1, festiveDay.getDayOfMonth());
            } else if (festiveDay.getType() == FestiveDay.TYPE_ANNUAL_WITH_START_YEAR) {
                // The start year itself counts: an entry starting in 2017 is placed for 2017 but
                // not for 2016.
                if (year >= festiveDay.getStartYear()) {
                    festiveDayCal.set(year, festiveDay.getMonth() - 1, festiveDay.getDayOfMonth());
                } else {
                    // Type 1 before its start year is left out of the map entirely.
                    continue;
                }
            } else if (festiveDay.getType() == FestiveDay.TYPE_CHINESE_LUNAR_ANNUAL || festiveDay.getType() == FestiveDay.TYPE_HIJRI_ANNUAL) {
                // these types keep the current date
            } else if (festiveDay.getType() == FestiveDay.TYPE_SPECIFIC_WEEK_AND_MONTH || festiveDay.getType() == FestiveDay.TYPE_SPECIFIC_WEEK_AND_MONTH_WITH_START_YEAR) {
                // Finds the nth given weekday of the month by walking day by day from the 1st. The
                // counter rises on each day whose DAY_OF_WEEK matches, so an index of 1 means the
                // first such weekday. getDayOfWeek() must use Calendar's values, Sunday 1 to
                // Saturday 7. Example: index 1, Monday, May 2018. The 1st is a Tuesday, the walk
                // reaches Monday the 7th, the counter becomes 1 and the loop ends on 7 May.
                if (festiveDay.getType() == FestiveDay.TYPE_SPECIFIC_WEEK_AND_MONTH ||
                        (festiveDay.getType() == FestiveDay.TYPE_SPECIFIC_WEEK_AND_MONTH_WITH_START_YEAR && year >= festiveDay.getStartYear())) {
                    festiveDayCal.set(year, festiveDay.getMonth() - 1, festiveDay.getDayOfMonth());
                    // The search starts on day 1 of the entry's month in the requested year.
                    festiveDayCal.set(year, festiveDay.getMonth() - 1, 1);
                    int i = 0;
                    while (!(i == festiveDay.getSpecificWeekdayIndexInMonth() &&
                            festiveDayCal.get(Calendar.DAY_OF_WEEK) == festiveDay.getDayOfWeek())) {
                        // Without this check, a month that opens on the wanted weekday would skip
                        // its first match. Example: index 2, Sunday, October 2017. The 1st is a
                        // Sunday, so the first pass stays put and counts it as 1. Later passes
                        // advance to Sunday the 8th, counting 2, and the loop stops there.
                        if (!(i == 0 && festiveDayCal.get(Calendar.DAY_OF_WEEK) == festiveDay.getDayOfWeek())) {
                            festiveDayCal.add(Calendar.DAY_OF_YEAR, 1);
                        }
                        if (festiveDayCal.get(Calendar.DAY_OF_WEEK) == festiveDay.getDayOfWeek()) {
                            i++;
                        }
                    }
                } else {
                    // A start-year weekday entry asked for a year before its start year gets no
                    // key.
                    continue;
                }
            } else if (festiveDay.getType() == FestiveDay.TYPE_ONE_TIME) {
                // One-time entries use their own year and ignore the requested one. An entry whose
                // getYear() is 2017 is keyed under a 2017 date even when 2019 is requested, so one
                // year's map can hold keys from other years.
                festiveDayCal.set(festiveDay.getYear(), festiveDay.getMonth() - 1, festiveDay.getDayOfMonth());
            } else {
                // Types matched by no branch are skipped, not placed on today's date.
                continue;
            }
            // Every type uses the same "yyyyMMdd" pattern, so lookups must build keys the same
            // way.
            String key = DateUtils.formatDate(festiveDayCal.getTime(), "yyyyMMdd");
            // The first entry on a date creates a one-entry list, and later entries on it are
            // appended. Example: two entries resolving to 2 January 2017 end up in one list under
            // "20170102", in the order buildFestiveDayList added them.
            if (map.get(key) == null) {
                ArrayList<FestiveDay> festiveDayList = new ArrayList<FestiveDay>();
                festiveDayList.add(festiveDay);
                map.put(key, festiveDayList);
            } else {
                ArrayList<FestiveDay> festiveDayList = map.get(key);
                festiveDayList.add(festiveDay);
                map.put(key, festiveDayList);
            }
        }
        return map;
    }

    /**
     * Lists fixed-date annual entries and nth-weekday entries, then one-off entries for 2017 to
     * 2019, including Good Friday and Easter Monday. Each entry ends with either null or a list of
     * RegionProvider regions. filterByRegion keeps an entry when getRegionArrayList() is null or
     * matches the selection.
     */
    private static ArrayList<FestiveDay> buildFestiveDayList() {
        ArrayList<FestiveDay> festiveDayList = new ArrayList<FestiveDay>();
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_new_year, R.drawable.holiday_new_year, 1, 1, 1, true, true, true, null));
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_second_of_january, R.drawable.holiday_new_year, 6, 1, 2, true, true, false, Arrays.asList(RegionProvider.getRegionScotland())));
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_valentines_day, R.drawable.holiday_valentines_day, 1, 2, 14, true, false, false, null));
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_st_davids_day, R.drawable.holiday_st_davids_day, 6, 3, 1, true, false, false, Arrays.asList(RegionProvider.getRegionWales())));
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_st_patricks_day, R.drawable.holiday_st_patricks_day, 6, 3, 17, true, true, false, Arrays.asList(RegionProvider.getRegionNorthernIreland())));
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_st_georges_day, R.drawable.holiday_st_georges_day, 6, 4, 23, true, false, false, Arrays.asList(RegionProvider.getRegionEngland())));
        // This is a weekday-based entry, so its date comes from the day-by-day walk in
        // getFestiveDaysByYear rather than being fixed.
        festiveDayList.add(FestiveDay.createSpecificWeekAndMonthFestiveDay(R.string.holiday_early_may_bank_holiday, R.drawable.holiday_early_may_bank_holiday, 0, 5, 1, 2, true, true, true, null));
        festiveDayList.add(FestiveDay.createSpecificWeekAndMonthFestiveDay(R.string.holiday_fathers_day, R.drawable.holiday_fathers_day, 1, 6, 3, 1, true, false, false, null));
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_orangemens_day, R.drawable.holiday_orangemens_day, 6, 7, 12, true, true, false, Arrays.asList(RegionProvider.getRegionNorthernIreland())));
        festiveDayList.add(FestiveDay.createSpecificWeekAndMonthFestiveDay(R.string.holiday_summer_bank_holiday, R.drawable.holiday_summer_bank_holiday, 6, 8, 1, 2, true, true, false, Arrays.asList(RegionProvider.getRegionScotland())));
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_halloween, R.drawable.holiday_halloween, 1, 10, 31, true, false, false, null));
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_bonfire_night, R.drawable.holiday_bonfire_night, 0, 11, 5, true, false, false, null));
        festiveDayList.add(FestiveDay.createSpecificWeekAndMonthFestiveDay(R.string.holiday_remembrance_sunday, R.drawable.holiday_remembrance_sunday, 6, 11, 2, 1, true, false, false, null));
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_st_andrews_day, R.drawable.holiday_st_andrews_day, 6, 11, 30, true, true, false, Arrays.asList(RegionProvider.getRegionScotland())));
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_christmas_day, R.drawable.holiday_christmas, 2, 12, 25, true, true, true, null));
        festiveDayList.add(FestiveDay.createAnnualFestiveDay(R.string.holiday_boxing_day, R.drawable.holiday_boxing_day, 2, 12, 26, true, true, true, null));

        // 2017
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_new_year_holiday, R.drawable.holiday_new_year, 0, 2017, 1, 2, true, true, false, Arrays.asList(RegionProvider.getRegionEngland(), RegionProvider.getRegionWales(), RegionProvider.getRegionNorthernIreland())));
        // One-time entries name their own year. The same holiday can appear as separate entries
        // for different regions, as with the two 2017 new-year holiday dates.
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_new_year_holiday, R.drawable.holiday_new_year, 6, 2017, 1, 3, true, true, false, Arrays.asList(RegionProvider.getRegionScotland())));
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_mothering_sunday, R.drawable.holiday_mothering_sunday, 6, 2017, 3, 26, true, false, false, null));
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_spring_bank_holiday, R.drawable.holiday_spring_bank_holiday, 0, 2017, 5, 29, true, true, true, null));
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_summer_bank_holiday, R.drawable.holiday_summer_bank_holiday, 6, 2017, 8, 28, true, true, false, Arrays.asList(RegionProvider.getRegionEngland(), RegionProvider.getRegionWales(), RegionProvider.getRegionNorthernIreland())));

        // 2018
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_st_patricks_day_replacement, R.drawable.holiday_st_patricks_day, 6, 2018, 3, 19, true, true, false, Arrays.asList(RegionProvider.getRegionNorthernIreland())));
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_mothering_sunday, R.drawable.holiday_mothering_sunday, 6, 2018, 3, 11, true, false, false, null));
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_spring_bank_holiday, R.drawable.holiday_spring_bank_holiday, 0, 2018, 5, 28, true, true, true, null));
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_summer_bank_holiday, R.drawable.holiday_summer_bank_holiday, 6, 2018, 8, 27, true, true, false, Arrays.asList(RegionProvider.getRegionEngland(), RegionProvider.getRegionWales(), RegionProvider.getRegionNorthernIreland())));

        // 2019
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_st_patricks_day_replacement, R.drawable.holiday_st_patricks_day, 6, 2019, 3, 18, true, true, false, Arrays.asList(RegionProvider.getRegionNorthernIreland())));
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_mothering_sunday, R.drawable.holiday_mothering_sunday, 6, 2019, 3, 31, true, false, false, null));
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_spring_bank_holiday, R.drawable.holiday_spring_bank_holiday, 0, 2019, 5, 27, true, true, true, null));
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_summer_bank_holiday, R.drawable.holiday_summer_bank_holiday, 6, 2019, 8, 26, true, true, false, Arrays.asList(RegionProvider.getRegionEngland(), RegionProvider.getRegionWales(), RegionProvider.getRegionNorthernIreland())));
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_st_andrews_day_replacement, R.drawable.holiday_st_andrews_day, 6, 2019, 12, 2, true, true, false, Arrays.asList(RegionProvider.getRegionScotland())));

        // Easter
        // 2017
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_good_friday, R.drawable.holiday_good_friday, 2, 2017, 4, 14, true, true, true, null));

        // Each year from 2017 to 2019 gets its own Good Friday and Easter Monday entries, since
        // these dates differ from year to year.
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_easter_monday, R.drawable.holiday_easter_monday, 2, 2017, 4, 17, true, true, false, Arrays.asList(RegionProvider.getRegionEngland(), RegionProvider.getRegionWales(), RegionProvider.getRegionNorthernIreland())));

        // 2018
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_good_friday, R.drawable.holiday_good_friday, 2, 2018, 3, 30, true, true, true, null));

        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_easter_monday, R.drawable.holiday_easter_monday, 2, 2018, 4, 2, true, true, false, Arrays.asList(RegionProvider.getRegionEngland(), RegionProvider.getRegionWales(), RegionProvider.getRegionNorthernIreland())));

        // 2019
        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_good_friday, R.drawable.holiday_good_friday, 2, 2019, 4, 19, true, true, true, null));

        festiveDayList.add(FestiveDay.createOneTimeFestiveDay(R.string.holiday_easter_monday, R.drawable.holiday_easter_monday, 2, 2019, 4, 22, true, true, false, Arrays.asList(RegionProvider.getRegionEngland(), RegionProvider.getRegionWales(), RegionProvider.getRegionNorthernIreland())));

        // Filtering here, before any date is computed, means getFestiveDaysByYear only sees
        // entries for the selected region. With the all-region id the full list passes unchanged.
        Region selectedRegion = CalendarDataModule.getInstance().getRegion();
        if (selectedRegion.getId() != RegionProvider.getRegionAll().getId()) {
            return filterByRegion(festiveDayList, selectedRegion);
        } else {
            return festiveDayList;
        }
    }

    /**
     * Returns a new list in the same order and leaves the input untouched. An entry passes when no
     * region is given, when its region list is null, or when regionArrayListHasRegion accepts the
     * selection. Example: with Scotland selected, an entry listing only Scotland passes, one
     * listing only England is dropped, and one with a null list passes.
     */
    public static ArrayList<FestiveDay> filterByRegion(ArrayList<FestiveDay> festiveDayList, Region selectedRegion) {
        ArrayList<FestiveDay> filteredFestiveDayList = new ArrayList<FestiveDay>();
        for (int i = 0; i < festiveDayList.size(); i++) {
            if (selectedRegion == null || festiveDayList.get(i).getRegionArrayList() == null ||
                    festiveDayList.get(i).regionArrayListHasRegion(selectedRegion)) {
                filteredFestiveDayList.add(festiveDayList.get(i));
            }
        }
        return filteredFestiveDayList;
    }


}
