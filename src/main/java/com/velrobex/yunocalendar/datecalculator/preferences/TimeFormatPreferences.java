/*
 * Reads whether times use the 24-hour clock, passing false as the value used when nothing was
 * saved.
 */
package com.velrobex.yunocalendar.datecalculator.preferences;

import android.content.Context;

import com.velrator.utils.preference.PreferenceUtils;

public class TimeFormatPreferences
{
    public static boolean is24HourFormat(Context context)
    {
        return PreferenceUtils.getBooleanPreference(context, "is24HourFormat", false);
    }
}
