/*
 * Reads events from the Android calendar provider whose start and end both fall within a time
 * window, and wraps each row in a CalendarEvent. The cursor's columns are read by position, so the
 * projection order and the index passed to each getter must stay in step.
 */
package com.velrobex.yunocalendar.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.velrator.ui.ViewUtils;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarEventQuery {

    public static ArrayList<CalendarEvent> queryEvents(Context context, Calendar today, Calendar futureCalendar){

        String[] EVENT_PROJECTION = new String[]{

                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.DISPLAY_COLOR,
                CalendarContract.Events.EVENT_LOCATION,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.ALL_DAY,
                CalendarContract.Events.DURATION,
        };

        ContentResolver contentResolver = context.getContentResolver();
        Uri eventUri = Uri.parse("content://com.android.calendar/events");

        // An event must start at or after today's millis and end at or before futureCalendar's
        // millis, so events that overlap either edge are left out; rows marked deleted are
        // excluded too.
        String selection = "("+
                "("+CalendarContract.Events.DTSTART+" >= "+today.getTimeInMillis()+")"+
                " AND "+
                "("+CalendarContract.Events.DTEND+" <= "+futureCalendar.getTimeInMillis()+")"+
                " AND "+
                "("+CalendarContract.Events.DELETED+" != 1)"+
                " )";


        Cursor eventCursor = contentResolver.query(eventUri, EVENT_PROJECTION, selection, null, null);

        ArrayList<CalendarEvent> events = new ArrayList<>();

        // A null cursor skips the loop, and an empty list is returned.
        while (eventCursor != null && eventCursor.moveToNext()) {

            long id = eventCursor.getLong(0);
            String title = eventCursor.getString(1);
            String description =  eventCursor.getString(2);


            // On IllegalArgumentException the color falls back to holo green light and the error
            // is logged to analytics, with the exception message when one is present.
            int display_color = 0;
            /**
             *  If displayColor cannot be read, fall back to a default color.*/
            try {
                display_color =  eventCursor.getInt(3);

            } catch (IllegalArgumentException e) {
                display_color = ViewUtils.getColor(context, android.R.color.holo_green_light);
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    AnalyticsHelper.logEvent(context,"Error", "CalendarEventUtil (displayColor) - " + e.getMessage());
                }else{
                    AnalyticsHelper.logEvent(context,"Error", "CalendarEventUtil (displayColor) - no message");
                }
            }

            String location = eventCursor.getString(4);
            long start_milis = eventCursor.getLong(5);
            long end_milis = eventCursor.getLong(6);
            int allDay = eventCursor.getInt(7);
            String duration = eventCursor.getString(8);
            // The stored and display times start out equal; only later copies or setters can make
            // them differ.
            CalendarEvent calendarEvent = new CalendarEvent(id, title, description, display_color, location, start_milis, start_milis, end_milis, end_milis, allDay, duration);
            events.add(calendarEvent);

        }
        // Closed once all rows are read; the events keep only values already read from it.
        if (eventCursor != null) {
            eventCursor.close();
        }
        return events;
    }
}
