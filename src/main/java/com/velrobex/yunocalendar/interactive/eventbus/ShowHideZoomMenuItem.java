/*
 * Carries a show or hide flag for the zoom menu item over the event bus.
 */
package com.velrobex.yunocalendar.interactive.eventbus;

/**
 * Tells whether the zoom menu item should be shown.
 */
public class ShowHideZoomMenuItem {
    private final boolean show;

    public ShowHideZoomMenuItem(boolean show) {
        this.show = show;
    }

}
