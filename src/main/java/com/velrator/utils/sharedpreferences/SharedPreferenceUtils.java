/*
 * Uses the same default preference file as the other preference helpers, so its keys are shared
 * with them.
 */
package com.velrator.utils.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Int and string values in the app's default shared preferences (0 / null when unset). */
public class SharedPreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 0 when unset, so unset and a stored 0 cannot be told apart; a key holding another type
     * throws ClassCastException.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        // apply writes to disk in the background.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
