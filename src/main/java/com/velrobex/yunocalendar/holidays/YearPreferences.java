package com.velrobex.yunocalendar.holidays;

import android.content.Context;

import com.velrator.utils.sharedpreferences.SharedPreferenceUtils;

import java.util.Calendar;

/**
 * Store previous selected year user selects for their display
 * Save the year into sharedpreferences
 * If it is empty, the current year is used
 */

public class YearPreferences {

    /**
     * A stored 0 counts as no selection, so the current year is used instead, but never a year
     * earlier than 2018.
     */
    public static int getPreferredYear(Context context){
        int preferredYear = SharedPreferenceUtils.getInt(context, "preferredYearKey");
        if(preferredYear==0){
            //Set current year selection by default
            preferredYear = Calendar.getInstance().get(Calendar.YEAR);

            //If the current year is 2017 or lesser, we default the year to 2018
            if(preferredYear<=2017){
                preferredYear = 2018;
            }
        }
        return preferredYear;
    }

    public static void setPreferredYear(Context context, int preferredYear){
        Calendar cal = Calendar.getInstance();
        int yearThisYear = cal.get(Calendar.YEAR);

        // Storing 0 makes the next read fall back to the current-year default.
        SharedPreferenceUtils.setInt(context, "preferredYearKey", preferredYear);
    }
}
