/*
 * Describes one tappable item for a main screen: an int type code from the TYPE_ constants, the
 * text to show, a year and, for calendar items, a month. The Context constructors build calendar
 * items whose text is the month's short name in the app locale, upper-cased. The static pair turns
 * a whole list into JSON and back with Gson.
 */
package com.velrobex.yunocalendar.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrator.util.DateUtils;
import com.velrobex.yunocalendar.holidays.LocaleHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

public class MainScreenActionItem {

    public static final int TYPE_IMAGE = 0;

    public static final int TYPE_CALENDAR = 1;

    public static final int TYPE_LONG_WEEKEND = 2;

    public static final int TYPE_SPECIAL_LONG_WEEKEND = 3;

    public static final int TYPE_SCHOOL_TERMS = 4;

    public static final int TYPE_INTENT = 5;

    private int type;

    private String displayText;

    private int year;

    private int month;

    /**
     * Month is not set here and stays 0, so it has a meaning only for items built by the Context
     * constructors.
     */
    public MainScreenActionItem(int type, String displayText, int year) {
        this.type = type;
        this.displayText = displayText;
        this.year = year;
    }

    /**
     * Month is zero-based as in Calendar, so month 11 with an English locale gives "DEC". The day
     * is set to 1 so that today's day of month, such as 31, cannot roll a shorter month over into
     * the next one.
     */
    public MainScreenActionItem(Context context, int month, int year) {
        this.type = TYPE_CALENDAR;
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        displayText = DateUtils.formatDate(cal.getTime(), "MMM", LocaleHelper.getLocale(context)).toUpperCase();
        this.month = month;
        this.year = year;
    }

    public MainScreenActionItem(Context context, int month, int year, String suffix) {
        this.type = TYPE_CALENDAR;
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        // The suffix is appended after upper-casing, so it keeps its own case.
        displayText = DateUtils.formatDate(cal.getTime(), "MMM", LocaleHelper.getLocale(context)).toUpperCase() + suffix;
        this.month = month;
        this.year = year;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public static String serialiseList(ArrayList<MainScreenActionItem> eventArrayList) {
        Gson gson = new Gson();
        // The TypeToken carries the list's element type, which type erasure would otherwise hide
        // from Gson.
        Type type = new TypeToken<ArrayList<MainScreenActionItem>>() {
        }.getType();

        return gson.toJson(eventArrayList, type);
    }

    public static ArrayList<MainScreenActionItem> deserialiseList(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<MainScreenActionItem>>() {
        }.getType();
        return gson.fromJson(jsonString, type);
    }
}
