/*
 * Reads the id from a private preference file and, when it is missing, saves a new random UUID
 * there and returns it.
 */
package com.velrator.installid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A random id made on first use and kept for this installation. */
public class InstallationId {

    private static final String PREFS = "installation_id";
    private static final String KEY = "id";

    /**
     * Synchronized so two first calls in one process cannot make different ids; apply writes to
     * disk later, but the in-memory value is visible at once.
     */
    public static synchronized String getInstallationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
