/*
 * Keeps the user's start and end choices for the duration input as JSON strings in preferences,
 * under one key each, so they outlive the screen. Each getter returns null when nothing is stored.
 * Clearing writes an empty value, which the getters treat the same way.
 */
package com.velrobex.yunocalendar.datecalculator.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.velrator.utils.preference.PreferenceUtils;
import com.velrobex.yunocalendar.datecalculator.customclasses.UserSelectedDateTime;

public class DurationInputStore
{
    public static UserSelectedDateTime getStartDate(Context context)
    {
        UserSelectedDateTime result = null;
        // Empty or missing text, including the value the clear methods write, makes this return
        // null instead of parsing.
        String json = PreferenceUtils.getStringPreference(context, "datesDurationInputStartDataKey");

        if (!TextUtils.isEmpty(json))
        {
            result = UserSelectedDateTime.fromJson(json);
        }

        return result;
    }

    public static void saveStartDate(Context context, UserSelectedDateTime selectedDate)
    {
        // selectedDate must not be null; its JSON replaces any earlier start value.
        String json = selectedDate.toJson();
        PreferenceUtils.setStringPreference(context, "datesDurationInputStartDataKey", json);
    }

    public static void clearStartDate(Context context)
    {
        PreferenceUtils.setStringPreference(context, "datesDurationInputStartDataKey", "");
    }

    public static UserSelectedDateTime getEndDate(Context context)
    {
        UserSelectedDateTime result = null;
        String json = PreferenceUtils.getStringPreference(context, "datesDurationInputEndDataKey");

        if (!TextUtils.isEmpty(json))
        {
            result = UserSelectedDateTime.fromJson(json);
        }

        return result;
    }

    public static void saveEndDate(Context context, UserSelectedDateTime selectedDate)
    {
        // Same contract as saveStartDate, under the separate end key, so clearing one date leaves
        // the other intact.
        String json = selectedDate.toJson();
        PreferenceUtils.setStringPreference(context, "datesDurationInputEndDataKey", json);
    }

    public static void clearEndDate(Context context)
    {
        PreferenceUtils.setStringPreference(context, "datesDurationInputEndDataKey", "");
    }
}
