/*
 * Static readers and writers for the calendar's preferences. Most of them read the default
 * SharedPreferences under keys taken from string resources. The personal-event-icon setting is
 * stored through PreferenceUtils and is always combined with the READ_CALENDAR permission.
 */
package com.velrobex.yunocalendar.interactive.settings;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.velrator.util.preference.PreferenceUtils;
import com.velrobex.ukcalendar.hijri.R;

public class CalendarSettingsData {

    public static boolean isTopToDownLayout(Context context){
        Log.d("CalendarSettingsData","getTopToDownPreference");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The value is stored as a string. The default "1" means false, and any other stored value
        // means top-to-down.
        return !sharedPreferences.getString(context.getString(R.string.key_pref_calendar_layout_orientation), "1").equals("1");
    }

    public static int getFirstDayOfWeek(Context context){
        Log.d("CalendarSettingsData","getFirstDayOfWeekPreference");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The value is stored as a string and parsed. The default is "1", and a non-numeric stored
        // value makes parseInt throw NumberFormatException.
        return Integer.parseInt(sharedPreferences.getString(context.getString(R.string.key_pref_calendar_first_day_of_week), "1"));
    }

    public static boolean isAutoShowCurrentMonth(Context context){
        Log.d("CalendarSettingsData","getAutoShowCurrentMonthPreference");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(context.getString(R.string.key_pref_calendar_show_current_month_on_start),false);
    }

    public static boolean isShowTongShengData (Context context){
        Log.d("CalendarSettingsData","getShowTongShengData");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(context.getString(R.string.key_pref_calendar_show_tongsheng_in_calendar_cell_dialog), false);
    }

    /**
     * Returns true only when the preference (default true) is on and READ_CALENDAR is granted. A
     * revoked permission therefore hides the icon even while the stored preference is still true.
     */
    public static boolean isShowEventIcon(Context context){
        boolean showEventIcon = PreferenceUtils.getBoolean(context, context.getString(R.string.key_pref_calendar_show_personal_events_icon), true);
        int permissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);
        boolean permissionGranted = (permissionCheck == PackageManager.PERMISSION_GRANTED);
        return permissionGranted && showEventIcon;
    }

    /**
     * Stores false whenever the permission is missing, whatever showIcon says, so a later read
     * cannot find true without a grant made before this call.
     */
    public static void setShowEventIcon(Context context, boolean showIcon){
        int permissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);
        boolean permissionGranted = (permissionCheck == PackageManager.PERMISSION_GRANTED);
        PreferenceUtils.putBoolean(context, context.getString(R.string.key_pref_calendar_show_personal_events_icon), permissionGranted && showIcon);
    }
}
