/*
 * Holds no fields, so an instance carries meaning only through its class.
 */
package com.velrobex.yunocalendar.eventbus;

public class UpdateDrawerEvent {
    public UpdateDrawerEvent() {
    }
}
