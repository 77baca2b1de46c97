/*
 * Adds a selected flag to a main-screen action item. There is one constructor for each parent
 * constructor, in a form that takes the flag and a form that starts it false, while the parent
 * still builds the month text and other fields.
 */
package com.velrobex.yunocalendar.model;

import android.content.Context;

public class SingleCalendarScreenActionItem extends MainScreenActionItem {

    /**
     * Belongs to this item alone: setting one item selected does not clear the flag on any other.
     */
    private boolean isSelected;

    public SingleCalendarScreenActionItem(int type,
                                          String displayText,
                                          int year,
                                          boolean isSelected) {
        super(type, displayText, year);
        this.isSelected = isSelected;
    }

    public SingleCalendarScreenActionItem(int type,
                                          String displayText,
                                          int year) {
        super(type, displayText, year);
        this.isSelected = false;
    }

    public SingleCalendarScreenActionItem(Context context, int month, int year, boolean isSelected) {
        super(context, month, year);
        this.isSelected = isSelected;
    }

    /**
     * The suffix goes to the parent, which appends it after the upper-cased month name.
     */
    public SingleCalendarScreenActionItem(Context context, int month, int year, boolean isSelected, String suffix) {
        super(context, month, year, suffix);
        this.isSelected = isSelected;
    }

    public SingleCalendarScreenActionItem(Context context, int month, int year) {
        super(context, month, year);
        this.isSelected = false;
    }

    public SingleCalendarScreenActionItem(Context context, int month, int year, String suffix) {
        super(context, month, year, suffix);
        this.isSelected = false;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
