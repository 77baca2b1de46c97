/*
 * Carries one setting change over the event bus. CalendarSettingsFragment posts the category as
 * "Calendar Settings " plus the preference key, and the event as the new value's text.
 */
package com.velrobex.yunocalendar.interactive.eventbus;

/**
 * A changed setting: the category names the preference, the event carries its new value.
 */
public class CalendarSettingsEvent {
    private final String category;
    private final String event;

    public CalendarSettingsEvent(String category, String event) {
        this.category = category;
        this.event = event;
    }

    public String getCategory() {
        return category;
    }

    public String getEvent() {
        return event;
    }
}
