package com.velrobex.yunocalendar.interactive.model;

import com.velrobex.yunocalendar.util.layout.lunar.LunarConverter;

import java.util.Calendar;

/**
 * Pairs a solar calendar with a converted lunar date. Nothing here checks that the two refer to
 * the same day.
 */
public class LunarChuyiShiwu implements Comparable<LunarChuyiShiwu> {

    // Solar-Lunar Converted Dates
    private Calendar calendar;
    private LunarConverter.LunarDate lunarDate;

    // An object to record and store Solar and Lunar Date
    public LunarChuyiShiwu() {
    }

    public LunarChuyiShiwu(Calendar calendar, LunarConverter.LunarDate lunarDate) {
        this.calendar = calendar;
        this.lunarDate = lunarDate;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public LunarConverter.LunarDate getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(LunarConverter.LunarDate lunarDate) {
        this.lunarDate = lunarDate;
    }

    /**
     * Both calendars must be non-null. Differences under one second truncate to 0 and compare
     * equal, e.g. 999 ms apart gives 0.
     */
    @Override
    public int compareTo(LunarChuyiShiwu o) {
        // Sorts Solar-Lunar Converted Dates as per Calendar
        return (int)((this.getCalendar().getTimeInMillis() - o.getCalendar().getTimeInMillis()) / 1000);
        // LunarChuyiShiwu objects will be sorted so that Calendars with an earlier date will be placed earlier
    }


}
