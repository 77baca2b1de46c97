/*
 * Carries a toolbar title and subtitle to the screen that shows them.
 */
package com.velrobex.yunocalendar.interactive.eventbus;

/**
 * New toolbar title and subtitle for the screen showing them.
 */
public class SetToolbarTitleEvent {
    private final String title;
    /**
     * May be null; ChineseCalendarFragment posts null when it has no region.
     */
    private final String subtitle;

    public SetToolbarTitleEvent(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
