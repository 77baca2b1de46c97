/*
 * Carries the name of the activity that should finish, for receivers on the event bus.
 */
package com.velrobex.yunocalendar.interactive.eventbus;

/**
 * Asks the activity with this name to finish.
 */
public class FinishActivityEvent {
    private final String activityName;

    public FinishActivityEvent(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }
}
