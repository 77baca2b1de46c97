/*
 * Holds one zodiac animal of a month's zodiac row: its image resource, two names, six birth years
 * with the ages they give, and whether it is this year's animal. It has no setters or constructor
 * arguments, so its fields are filled by Gson in fromJson. The dialog receives it as the JSON
 * string from toJson.
 */
package com.velrobex.yunocalendar.interactive.model;

import com.google.gson.Gson;

/**
 * One zodiac animal of a month's zodiac row: its image, names and six birth years with the ages
 * they give. Passed to the zodiac dialog as JSON.
 */
public class MonthlyChineseZodiac {
    private int zodiacImageResource;
    private String zodiacName;
    private String zodiacChineseName;
    /**
     * Six slots each; the numbered getters below read them by fixed index, so JSON that fills
     * these arrays must give at least six entries.
     */
    private String[] years = new String[6];
    private String[] ages = new String[6];
    private boolean thisYearZodiac;

    public int getZodiacImageResource() {
        return zodiacImageResource;
    }

    public String getZodiacName() {
        return zodiacName;
    }

    public String getZodiacChineseName() {
        return zodiacChineseName;
    }

    /**
     * getYearN pairs with getAgeN at the same index.
     */
    public String getYear1() { return years[0]; }
    public String getYear2() { return years[1]; }
    public String getYear3() { return years[2]; }
    public String getYear4() { return years[3]; }
    public String getYear5() { return years[4]; }
    public String getYear6() { return years[5]; }

    public String getAge1() { return ages[0]; }
    public String getAge2() { return ages[1]; }
    public String getAge3() { return ages[2]; }
    public String getAge4() { return ages[3]; }
    public String getAge5() { return ages[4]; }
    public String getAge6() { return ages[5]; }

    public boolean isThisYearZodiac() {
        return thisYearZodiac;
    }

    /**
     * JSON keys are the field names, so renaming a field breaks the round trip with fromJson.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static MonthlyChineseZodiac fromJson(String json) {
        return new Gson().fromJson(json, MonthlyChineseZodiac.class);
    }
}
