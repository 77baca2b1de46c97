/*
 * Stores and reads the FCM token as a string preference under "fcmTokenKey"; setting it replaces
 * any earlier token.
 */
package com.velrobex.yunocalendar.holidays;

import android.content.Context;

import com.velrator.util.preference.PreferenceUtils;

public class FcmTokenStorage {

    public static String getFcmToken(Context context) {
        return PreferenceUtils.getString(context, "fcmTokenKey");
    }

    public static void setFcmToken(Context context, String fcmToken) {
        PreferenceUtils.putString(context, "fcmTokenKey", fcmToken);
    }

}
