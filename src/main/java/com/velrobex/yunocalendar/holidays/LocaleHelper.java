/*
 * Stores the user's chosen language code in the default shared preferences and turns it into a
 * Locale for formatting, as DateComparator uses it. An empty code means none was chosen, and the
 * device's locale is used.
 */
package com.velrobex.yunocalendar.holidays;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The language the user picked in Settings ("en", "zh_cn", ...), and its Locale.
 */
public class LocaleHelper {

    private static final String KEY = "preferredLanguageKey";

    /** The stored language code, or "" when none was picked. */
    public static String getPreferredLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, "");
    }

    public static void setPreferredLanguage(Context context, String languageCode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, languageCode).apply();
    }

    /** The Locale of the stored language code ("zh_tw" gives zh-TW), or the device's when none. */
    public static Locale getLocale(Context context) {
        String code = getPreferredLanguage(context);
        // Covers both a code that was never stored and a stored empty string.
        if (TextUtils.isEmpty(code)) {
            return Locale.getDefault();
        }
        // For example, "zh_cn" splits into "zh" and "cn", which gives Locale("zh", "CN"); "en" has
        // no underscore and gives Locale("en").
        String[] parts = code.split("_");
        // Upper-casing with Locale.US keeps the region code the same whatever the device language;
        // any parts after the second one are ignored.
        return parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.US)) : new Locale(code);
    }
}
