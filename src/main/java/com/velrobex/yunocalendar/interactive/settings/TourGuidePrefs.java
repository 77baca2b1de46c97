/*
 * Reads and writes one boolean under a fixed key through PreferenceUtils; because the default is
 * true, hasShownTourGuide reports true until false has been stored.
 */
package com.velrobex.yunocalendar.interactive.settings;

import android.content.Context;

import com.velrator.util.preference.PreferenceUtils;

public class TourGuidePrefs {
    public static boolean hasShownTourGuide(Context context){
        return PreferenceUtils.getBoolean(context, "HAS_SHOWN_INTERACTIVE_CALENDAR_TOURGUIDE_KEY", true);
    }

    public static void setHasShownTourGuide(Context context, boolean shown){
        PreferenceUtils.putBoolean(context, "HAS_SHOWN_INTERACTIVE_CALENDAR_TOURGUIDE_KEY", shown);
    }
}
