package com.velrobex.yunocalendar.interactive.eventbus;

/**
 * Holds no fields, so every instance is the same and only the type carries meaning.
 */
public class ChangeToTouchMode {
    public ChangeToTouchMode(){
        // Empty block. No special action needed.
    }

}
