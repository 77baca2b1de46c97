/*
 * Builds the encryption key text from the app's package name plus _key.
 */
package com.velrobex.yunocalendar.tongsheng.data;

import android.content.Context;

public class PreferenceKeys {

    public static String getPrefKey(Context context) {
        return context.getPackageName() + "_key";
    }
}
