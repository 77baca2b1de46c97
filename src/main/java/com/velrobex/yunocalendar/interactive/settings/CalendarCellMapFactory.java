/*
 * Builds a map of CalendarCell objects, keyed by "yyyyMMdd", for each day from December 15 of the
 * previous year through January 15 of the next. Each cell gets its school-holiday flag and
 * Gregorian festivals from the tables CalendarDataModule holds for the requested year, plus a
 * lunar date. Hijri festive days are then attached to the cells whose Gregorian dates the year's
 * remarks table gives for them.
 */
package com.velrobex.yunocalendar.interactive.settings;

import android.content.Context;
import android.text.TextUtils;

import com.velrator.util.DateUtils;
import com.velrobex.yunocalendar.holidays.FestiveDayLists;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;
import com.velrobex.yunocalendar.util.layout.lunar.LunarConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarCellMapFactory {

    public static HashMap<String, CalendarCell> createCellMap(int year, Context context){
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so 11 is December and 0 is January. The end time of
        // 23:59:59 makes the final day pass the !after test.
        calendar.set(year - 1,11,15,0,0,0);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(year + 1,0,15,23,59,59);
        Calendar cal = (Calendar) calendar.clone();
        HashMap<String, CalendarCell> calendarCellMap = new HashMap<>();

        // Feed in all the normal dates.
        while (!cal.after(calendarEnd)){
            String gregorianDateOnly = DateUtils.formatDate(cal.getTime(), "yyyyMMdd");
            // The school holiday and festival tables for year are also used for the days that
            // fall in the adjacent years.
            boolean isSchoolHoliday = CalendarDataModule.getInstance().getSchoolHolidaysForYear(year).get(gregorianDateOnly) != null;
            ArrayList<FestiveDay> festivals = CalendarDataModule.getInstance().getFestivalsForYear(year).get(gregorianDateOnly);
            // Cloning gives each cell its own Calendar; otherwise all cells would share cal, which
            // keeps advancing.
            CalendarCell cell = new CalendarCell((Calendar) cal.clone(), isSchoolHoliday, festivals, context);
            cell.setMyLunarObject(LunarConverter.toLunar(cal));
            calendarCellMap.put(gregorianDateOnly, cell);
            cal.add(Calendar.DAY_OF_YEAR,1);
        }

        // Feed in all the Hijri festive days.
        ArrayList<FestiveDay> hijriFestiveDays = FestiveDayLists.getHijriFestiveDays();
        for (FestiveDay festiveDay : hijriFestiveDays){
            // The key is "<hijriMonth>_<hijriDayOfMonth>" and maps to a "yyyyMMdd" string. A
            // missing or empty value means the festive day is skipped for this year. A date that
            // is present must fall inside the map's range, or get returns null and the next line
            // throws.
            String formattedDate = CalendarDataModule.getInstance().getRemarksForYear(year).get(festiveDay.getHijriMonth() + "_" + festiveDay.getHijriDayOfMonth());
            if (!TextUtils.isEmpty(formattedDate)){
                CalendarCell calendarCell = calendarCellMap.get(formattedDate);
                calendarCell.getFestiveDayArrayList().add(festiveDay);
                // Recomputed after the list changes, so the cell's view type reflects its new
                // number of festive days.
                calendarCell.updateViewType();
            }
        }

        return calendarCellMap;
    }
}
