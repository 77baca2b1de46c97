/*
 * Base class for calendar-list rows: each subclass reports whether its row is an event or a
 * separator and inflates its own view, and getView simply delegates to inflateView.
 */
package com.velrobex.yunocalendar.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A row of the calendar list: an event, or a separator between days. */
public abstract class CalendarListItem implements Comparable {

    public enum ItemType {EVENT, SEPARATOR}

    protected String title;

    public String getTitle() {
        return title;
    }

    public abstract ItemType getItemType();

    public abstract ViewGroup inflateView(Context context, ViewGroup container);

    public View getView(Context context, ViewGroup container) {
        return inflateView(context, container);
    }
}
