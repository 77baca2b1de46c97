/*
 * Carries the user's answer from the terms dialog to whoever subscribes on the event bus.
 */
package com.velrobex.yunocalendar.eventbus;

/**
 * Posted by the terms dialog with whether the user accepted the terms.
 */
public class TnCDialogEvent {
    private final boolean hasAccepted;

    public TnCDialogEvent(boolean hasAccepted) {
        this.hasAccepted = hasAccepted;
    }

    public boolean isHasAccepted() {
        return hasAccepted;
    }
}
