package com.velrobex.yunocalendar.eventbus;

/**
 * Carries no data; asks the calendar settings screen to untick "show personal events icon".
 */
public class UncheckShowPersonalEventsIconPreferenceEvent {
}
