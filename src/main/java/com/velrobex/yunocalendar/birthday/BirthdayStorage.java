/*
 * Persists the birthday as epoch milliseconds in one preference key, where 0 stands for no
 * birthday. Each non-zero value is also passed on to UserDataSync.
 */
package com.velrobex.yunocalendar.birthday;

import android.content.Context;

import com.velrator.util.preference.PreferenceUtils;
import com.velrobex.yunocalendar.holidays.UserDataSync;

import java.util.Date;

public class BirthdayStorage {

    public static Date getBirthday(Context context) {
        long birthday = PreferenceUtils.getLong(context, "birthdayDataKey");
        // An instant of exactly the epoch therefore reads back as unset.
        if (birthday == 0l) {
            return null;
        }
        return new Date(birthday);
    }

    /**
     * birthday must be non-null, since getTime is called on it.
     */
    public static void setBirthday(Context context, Date birthday) {
        long timestamp = birthday.getTime();
        PreferenceUtils.putLong(context, "birthdayDataKey", timestamp);
        if (timestamp != 0l) {
            UserDataSync.saveBirthday(context, birthday);
        }
    }

}
