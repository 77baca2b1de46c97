/*
 * Holds a picked instant in epoch milliseconds and whether its time of day counts, and turns
 * itself to and from JSON with Gson. The JSON keys are the field names, so renaming a field makes
 * earlier stored JSON lose that value when it is read back.
 */
package com.velrobex.yunocalendar.datecalculator.customclasses;

import com.google.gson.Gson;

/** A picked instant (epoch ms) and whether its time of day counts; stored as JSON. */
public class UserSelectedDateTime {
    private long timeInMilliseconds;
    private boolean timeIncluded;

    public UserSelectedDateTime(long timeInMilliseconds, boolean timeIncluded) {
        this.timeInMilliseconds = timeInMilliseconds;
        this.timeIncluded = timeIncluded;
    }

    public long getTimeInMilliseconds() {
        return timeInMilliseconds;
    }

    public boolean isTimeIncluded() {
        return timeIncluded;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static UserSelectedDateTime fromJson(String json) {
        return new Gson().fromJson(json, UserSelectedDateTime.class);
    }
}
