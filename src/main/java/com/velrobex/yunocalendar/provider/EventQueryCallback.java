/*
 * Receives the event list once loading events has finished.
 */
package com.velrobex.yunocalendar.provider;

import java.util.ArrayList;

public interface EventQueryCallback {
    public void onEventsLoaded(ArrayList<CalendarEvent> events);
}
