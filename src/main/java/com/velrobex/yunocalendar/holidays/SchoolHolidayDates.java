/*
 * Expands school-holiday date ranges into a lookup map keyed by day, which lets a caller test any
 * date with a single key lookup.
 */
package com.velrobex.yunocalendar.holidays;

import com.velrator.util.DateUtils;
import com.velrobex.yunocalendar.interactive.model.SchoolHolidayRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class SchoolHolidayDates {

    /**
     * Returns a map whose keys are yyyyMMdd strings and whose values are true. Only 2017 has a
     * case, so any other year returns an empty map.
     */
    public static HashMap<String, Boolean> getSchoolHolidayDates(int year) {
        HashMap<String, Boolean> schoolHolidayDates = new HashMap<String, Boolean>();
        switch (year) {
            case 2017:
                schoolHolidayDates.putAll(collectSchoolHolidayDates());
                break;
        }
        return schoolHolidayDates;
    }

    private static HashMap<String, Boolean> collectSchoolHolidayDates() {
        ArrayList<SchoolHolidayRange> schoolHolidayRanges = new ArrayList<>();
        HashMap<String, Boolean> dateList = new HashMap<>();

        //Collect each the day from start till end
        for (SchoolHolidayRange schoolHolidayRange : schoolHolidayRanges) {
            // The start is cloned so that stepping through the days leaves the range's own
            // calendar unchanged.
            Calendar calStart = (Calendar) schoolHolidayRange.getCalStart().clone();
            // The end day is inclusive because the loop stops only after passing it. For example,
            // a range from 30 December 2016 to 2 January 2017 yields 20161230, 20161231, 20170101
            // and 20170102, because Calendar.add carries the day into the next year. A start later
            // than the end yields no keys, and overlapping ranges just write true to the same key
            // again.
            while (!calStart.after(schoolHolidayRange.getCalEnd())) {
                //Add it into the date collection with key value in the format yyyyMMdd
                dateList.put(DateUtils.formatDate(calStart.getTime(), "yyyyMMdd"), true);

                //Add to next day
                calStart.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        return dateList;
    }
}
