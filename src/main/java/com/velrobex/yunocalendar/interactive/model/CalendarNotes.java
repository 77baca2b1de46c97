/*
 * Stores one text note per day in a SQLite table, keyed by a yyyyMMdd date string, through the
 * database of FlexibleCalendarEngine. An instance holds a date and a note; get reads a stored note
 * by date, and save, update and delete write this instance's date. The table must already exist,
 * created from getCreateTableSql, before any of these run.
 */
package com.velrobex.yunocalendar.interactive.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrator.common.calendar.engine.FlexibleCalendarEngine;

/** The user's note for one day, keyed by its yyyyMMdd date, kept in the engine's SQLite store. */
public class CalendarNotes {

    /**
     * The SQLite table used by all the queries here.
     */
    private static final String TABLE = "calendar_notes";

    private String date;
    private String notes;

    /**
     * Leaves date and notes null; such an instance serves for calling get.
     */
    public CalendarNotes() {
    }

    public CalendarNotes(String date, String notes) {
        this.date = date;
        this.notes = notes;
    }

    /**
     * Making date the primary key allows at most one note per day.
     */
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (date TEXT PRIMARY KEY, notes TEXT)";
    }

    /** The stored note for yyyyMMdd, or null when that day has none. */
    public CalendarNotes get(String date) {
        // The date is passed as a bound argument, not spliced into the SQL.
        Cursor cursor = FlexibleCalendarEngine.getDatabase().rawQuery("SELECT notes FROM " + TABLE + " WHERE date = ?", new String[]{date});
        try {
            return cursor.moveToFirst() ? new CalendarNotes(date, cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean save() {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("notes", notes);
        // CONFLICT_REPLACE overwrites an existing note for the same date, so save both inserts and
        // updates; false only when the insert returns -1.
        return FlexibleCalendarEngine.getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean update() {
        ContentValues values = new ContentValues();
        values.put("notes", notes);
        // Changes only an existing row; false when no note for this date is stored yet.
        return FlexibleCalendarEngine.getDatabase().update(TABLE, values, "date = ?", new String[]{date}) > 0;
    }

    public boolean delete() {
        // False when no note for this date exists.
        return FlexibleCalendarEngine.getDatabase().delete(TABLE, "date = ?", new String[]{date}) > 0;
    }
}
