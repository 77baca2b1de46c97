/*
 * Holds one process-wide SQLiteOpenHelper that init builds, and hands out writable databases from
 * it. init must run before getDatabase, which otherwise throws IllegalStateException. The notes
 * prototype supplies the table schema as a create statement, run when the file is first created
 * and again on every version upgrade.
 */
package com.velrator.common.calendar.engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrobex.yunocalendar.interactive.model.CalendarNotes;

/** Opens the app's SQLite store (one notes table) at the version the app passes. */
public class FlexibleCalendarEngine {

    private static final String DATABASE_NAME = "flexible_calendar.db";

    /**
     * Shared by both synchronized methods and replaced on each init, so a later init switches to
     * the new version and prototype.
     */
    private static SQLiteOpenHelper helper;

    public static synchronized void init(Context context, int version, final CalendarNotes notesPrototype) {
        // The application context keeps this static helper from holding on to an activity after it
        // is gone.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(notesPrototype.getCreateTableSql());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Upgrades reuse onCreate, so the prototype's create statement runs again on the
                // existing database.
                onCreate(db);
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("FlexibleCalendarEngine.init was not called");
        }
        // The first call opens or creates the file and runs onCreate or onUpgrade as the stored
        // version requires; this can touch the disk.
        return helper.getWritableDatabase();
    }
}
