package com.velrobex.yunocalendar.interactive.eventbus;

/**
 * Holds no fields, so every instance is the same and only the type carries meaning.
 */
public class ShowCalendarEvents {

    public ShowCalendarEvents(){
        // Empty block. No special action needed.
    }
}
