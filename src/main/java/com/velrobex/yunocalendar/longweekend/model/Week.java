/*
 * Pairs a display name with the list of days it spans; MonthView shows the name above those days'
 * cells.
 */
package com.velrobex.yunocalendar.longweekend.model;

import java.util.ArrayList;

public class Week {

    private String name;
    private ArrayList<Day> days;

    public Week(String name, ArrayList<Day> days) {
        this.name = name;
        this.days = days;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Day> getDays() {
        return days;
    }

}
