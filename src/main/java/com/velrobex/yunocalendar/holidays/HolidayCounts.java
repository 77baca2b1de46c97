/*
 * Maps a year and a region to a holiday count by sending the year to a per-year helper, which then
 * switches on the region id; every path returns an int that starts at 0.
 */
package com.velrobex.yunocalendar.holidays;

import com.velrobex.yunocalendar.interactive.model.Region;

public class HolidayCounts {

    public static int getHolidayCount(int year, Region region){
        int holidayCount = 0;
        // Any year other than 2017 or 2018 matches no case and returns the initial 0.
        switch(year){
            case 2017:
                holidayCount = getHolidayCount2017(region);
                break;
            case 2018:
                holidayCount = getHolidayCount2018(region);
                break;
        }
        return holidayCount;
    }

    private static int getHolidayCount2017(Region region){
        int holidayCount = 0;

        switch(region.getId()){
            default:
                break;
        }
        return holidayCount;
    }

    private static int getHolidayCount2018(Region region){
        int holidayCount = 0;

        switch(region.getId()){
            default:
                break;
        }
        return holidayCount;
    }
}
