/*
 * Groups the weeks of one month under a title; the constructor upper-cases it, so a null title
 * throws there.
 */
package com.velrobex.yunocalendar.longweekend.model;

import java.util.ArrayList;

public class Month {

    private String title;
    private ArrayList<Week> weeks;

    public Month(String title, ArrayList<Week> weeks) {
        this.title = title.toUpperCase();
        this.weeks = weeks;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Week> getWeeks() {
        return weeks;
    }

}
