/*
 * Stores this install's one InstallationRecord as JSON under a single key in the default shared
 * preferences, and reads it back. Each call to recordInstallation replaces any earlier record with
 * a new one stamped with the current time and the app's version code.
 */
package com.velrobex.yunocalendar.holidays;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.velrobex.yunocalendar.model.InstallationRecord;

/**
 * Keeps the one InstallationRecord of this install as JSON in the default shared preferences.
 */
public class InstallationRecords {

    /**
     * The shared-preferences key for the JSON record.
     */
    private static final String KEY = "installationRecordKey";

    /** The stored record, or null before the first recordInstallation. */
    public static InstallationRecord getInstallationRecord(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
        return json == null ? null : InstallationRecord.fromJson(json);
    }

    /** Stores a record with this device id, the current time and the app's version code. */
    public static void recordInstallation(Context context, String deviceId, boolean hasAcceptedTnC) {
        // Stays 0 when the package lookup throws, and the record is still stored with that value.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The timestamp is the time of this call, not the time the app was first installed.
        InstallationRecord record = new InstallationRecord(deviceId, System.currentTimeMillis(), versionCode, hasAcceptedTnC);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a following getInstallationRecord already sees the new record.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, record.toJson()).apply();
    }
}
