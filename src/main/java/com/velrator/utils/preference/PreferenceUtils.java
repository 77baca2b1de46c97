/*
 * Reads and writes strings and booleans in the default shared preferences. getString and putString
 * only forward to the Preference-named methods, so both pairs touch the same keys.
 */
package com.velrator.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Typed access to the app's default shared preferences. */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getStringPreference(Context context, String key) {
        // Null when the key is unset.
        return prefs(context).getString(key, null);
    }

    public static void setStringPreference(Context context, String key, String value) {
        // apply makes the value visible to readers at once and writes it to disk in the
        // background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        // Returns defaultValue when the key is unset.
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        return getStringPreference(context, key);
    }

    public static void putString(Context context, String key, String value) {
        setStringPreference(context, key, value);
    }
}
