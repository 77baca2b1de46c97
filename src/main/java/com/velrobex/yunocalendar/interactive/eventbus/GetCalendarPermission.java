/*
 * Carries over the event bus which follow-up to run after the calendar permission is handled.
 */
package com.velrobex.yunocalendar.interactive.eventbus;

/**
 * Asks the host screen for the calendar permission; action 0 then adds an event, any other shows
 * the events.
 */
public class GetCalendarPermission {
    private final int action;

    public GetCalendarPermission(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
