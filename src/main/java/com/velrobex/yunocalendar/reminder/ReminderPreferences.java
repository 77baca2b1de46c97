/*
 * Reads and writes reminder settings in the default SharedPreferences, with every key taken from a
 * string resource, and finds the calendar cell a given number of days from today. Every on/off
 * getter returns false when its key was never stored, and isReminderDay returns false when no day
 * set exists.
 */
package com.velrobex.yunocalendar.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ReminderPreferences {

    public static boolean isReminderOn(Context mContext){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getBoolean(mContext.getString(R.string.key_pref_reminder_on_off), false);
    }

    public static void setReminderOn(Context mContext, boolean value){
        // commit writes synchronously, so the value is stored before this method returns.
        PreferenceManager.getDefaultSharedPreferences(mContext)
                .edit()
                .putBoolean(mContext.getString(R.string.key_pref_reminder_on_off), value)
                .commit();
    }

    public static boolean isReminderDay(Context mContext, int value){
        // Day offsets are stored as strings, so the int is compared through String.valueOf: 3
        // matches "3". With nothing stored, the empty default set gives false.
        Set<String> remindDays = PreferenceManager.getDefaultSharedPreferences(mContext)
                .getStringSet(mContext.getString(R.string.key_pref_reminder_days_to_remind), new HashSet<String>());

        return remindDays.contains(String.valueOf(value));
    }

    /**
     * Each festival toggle below reads its own resource-named key and defaults to off.
     */
    public static boolean isHolidayReminderOn(Context mContext){
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getBoolean(mContext.getString(R.string.key_pref_reminder_holidays), false);
    }

    public static boolean isChineseFirstFifteenReminderOn(Context mContext){
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getBoolean(mContext.getString(R.string.key_pref_reminder_chinese_first_n_fifteen), false);
    }

    public static boolean isBuddhistTaoistReminderOn(Context mContext){
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getBoolean(mContext.getString(R.string.key_pref_reminder_buddhist_taoist_festivals), false);
    }

    public static boolean isMuslimReminderOn(Context mContext){
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getBoolean(mContext.getString(R.string.key_pref_reminder_muslim_festivals), false);
    }

    public static boolean isHinduReminderOn(Context mContext){
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getBoolean(mContext.getString(R.string.key_pref_reminder_hindu_festivals), false);
    }

    public static boolean isChristianReminderOn(Context mContext){
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getBoolean(mContext.getString(R.string.key_pref_reminder_christian_festivals), false);
    }

    public static CalendarCell getCalendarCellAfterDays(Context mContext, int value){
        // Adds value days to today; a negative value goes back in time.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, value);
        // The year is read after the add, so adding 1 on the last day of a year loads the next
        // year's cell map.
        HashMap<String, CalendarCell> dates = CalendarDataModule.getInstance().getCellsForYear(calendar.get(Calendar.YEAR), mContext);
        String key = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
        // The key is the target date as yyyyMMdd; the result is null when the year's map has no
        // cell for that key.
        return dates.get(key);
    }
}
