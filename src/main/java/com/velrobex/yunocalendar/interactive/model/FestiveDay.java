package com.velrobex.yunocalendar.interactive.model;

import com.velrator.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A festive day described by one of seven recurrence types. Only the fields used by its type are
 * filled in, and the rest stay 0. The concrete date for a given year is kept in calendar, which
 * none of the factories set.
 */
public class FestiveDay implements Comparable<FestiveDay> {


    // FestiveDay Types (Determines what kind of FestiveDay it is)
    private int nameRes;
    private int imageRes;
    public static final int TYPE_ANNUAL = 0; // For festive days which are fixed on an annual basis (Eg. Christmas on 25 Dec)
    public static final int TYPE_ANNUAL_WITH_START_YEAR = 1; // For festive days which are fixed every year, but only from a start year on
    public static final int TYPE_CHINESE_LUNAR_ANNUAL = 2;
    public static final int TYPE_HIJRI_ANNUAL = 3;
    public static final int TYPE_ONE_TIME = 4; // For festive days which happen on a date of one specific year
    public static final int TYPE_SPECIFIC_WEEK_AND_MONTH = 5;
    public static final int TYPE_SPECIFIC_WEEK_AND_MONTH_WITH_START_YEAR = 6;
    private int type;
    // FestiveDay Cultures (What kind of festive day is it)
    private int culture;
    public static final int CULTURE_NATIONAL = 0;
    public static final int CULTURE_INTERNATIONAL = 1;
    public static final int CULTURE_CHRISTIAN = 2;
    public static final int CULTURE_BUDDHIST_TAOIST = 3;
    public static final int CULTURE_MUSLIM = 4;
    public static final int CULTURE_HINDU = 5;
    public static final int CULTURE_OTHERS = 6;
    // Whether the festive day should be shown to the user when they open a date.
    private boolean isVisible;
    // Whether the festive day is a public holiday
    private boolean isPublicHoliday;
    /**
     * Stored separately from isPublicHoliday and passed independently to every factory. Nothing in
     * this class ties the two flags together.
     */
    private boolean isNationalHoliday;
    // The regions in which the festive day appears (appears as a public holiday, if it is a public holiday)
    private List<Region> regionArrayList;
    // The regions in which the festive day appears but is not a public holiday. If null, then it has no optional region
    private List<Region> optionalRegionArrayList;

    // ------------------------------------------------------------------------------------------------------------------------------


    // Type 0: To be used to create FestiveDay of type 0
    public static FestiveDay createAnnualFestiveDay(int nameRes, int imageRes, int culture, int month, int dayOfMonth, boolean isVisible, boolean isPublicHoliday, boolean isNationalHoliday, List<Region> regionArrayList){
        // startYear, year, the lunar and Hijri fields and the weekday fields stay 0. month and
        // dayOfMonth are stored as given, with no range check.
        FestiveDay festiveDay = new FestiveDay();
        festiveDay.setNameRes(nameRes);
        festiveDay.setImageRes(imageRes);
        festiveDay.setCulture(culture);
        festiveDay.setMonth(month);
        festiveDay.setDayOfMonth(dayOfMonth);
        festiveDay.setType(TYPE_ANNUAL);
        festiveDay.setVisible(isVisible);
        festiveDay.setPublicHoliday(isPublicHoliday);
        festiveDay.setNationalHoliday(isNationalHoliday);
        festiveDay.setRegionArrayList(regionArrayList);
        return festiveDay;
    }

    // Type 1: To be used to create FestiveDay of type 1
    public static FestiveDay createAnnualFestiveDayWithBeginYear(int nameRes, int imageRes, int culture, int startYear, int month, int dayOfMonth, boolean isVisible, boolean isPublicHoliday, boolean isNationalHoliday, List<Region> regionArrayList){
        // startYear is only stored here; nothing in this class compares it against a year.
        FestiveDay festiveDay = new FestiveDay();
        festiveDay.setNameRes(nameRes);
        festiveDay.setImageRes(imageRes);
        festiveDay.setCulture(culture);
        festiveDay.setStartYear(startYear);
        festiveDay.setMonth(month);
        festiveDay.setDayOfMonth(dayOfMonth);
        festiveDay.setType(TYPE_ANNUAL_WITH_START_YEAR);
        festiveDay.setVisible(isVisible);
        festiveDay.setPublicHoliday(isPublicHoliday);
        festiveDay.setNationalHoliday(isNationalHoliday);
        festiveDay.setRegionArrayList(regionArrayList);
        return festiveDay;
    }

    // Type 2: To be used to create FestiveDay of type 2
    public static FestiveDay createChineseLunarAnnualFestiveDay(int nameRes, int imageRes, int culture, int chineseLunarMonth, int chineseLunarDayOfMonth, boolean isVisible, boolean isPublicHoliday, boolean isNationalHoliday, List<Region> regionArrayList){
        // The lunar month and day are stored unconverted. month and dayOfMonth stay 0, so
        // getMonth() carries no meaning for this type.
        FestiveDay festiveDay = new FestiveDay();
        festiveDay.setNameRes(nameRes);
        festiveDay.setImageRes(imageRes);
        festiveDay.setCulture(culture);
        festiveDay.setChineseLunarMonth(chineseLunarMonth);
        festiveDay.setChineseLunarDayOfMonth(chineseLunarDayOfMonth);
        festiveDay.setType(TYPE_CHINESE_LUNAR_ANNUAL);
        festiveDay.setVisible(isVisible);
        festiveDay.setPublicHoliday(isPublicHoliday);
        festiveDay.setNationalHoliday(isNationalHoliday);
        festiveDay.setRegionArrayList(regionArrayList);
        return festiveDay;
    }

    // Type 3: To be used to create FestiveDay of type 3
    public static FestiveDay createHijriAnnualFestiveDay(int nameRes, int imageRes, int culture, int hijriMonth, int hijriDayOfMonth, boolean isVisible, boolean isPublicHoliday, boolean isNationalHoliday, List<Region> regionArrayList){
        // The Hijri month and day are stored unconverted. month and dayOfMonth stay 0, so
        // getMonth() carries no meaning for this type.
        FestiveDay festiveDay = new FestiveDay();
        festiveDay.setNameRes(nameRes);
        festiveDay.setImageRes(imageRes);
        festiveDay.setCulture(culture);
        festiveDay.setHijriMonth(hijriMonth);
        festiveDay.setHijriDayOfMonth(hijriDayOfMonth);
        festiveDay.setType(TYPE_HIJRI_ANNUAL);
        festiveDay.setVisible(isVisible);
        festiveDay.setPublicHoliday(isPublicHoliday);
        festiveDay.setNationalHoliday(isNationalHoliday);
        festiveDay.setRegionArrayList(regionArrayList);
        return festiveDay;
    }

    // Type 5: To be used to create FestiveDay of type 5
    public static FestiveDay createSpecificWeekAndMonthFestiveDay(int nameRes, int imageRes, int culture, int month, int specificWeekdayIndexInMonth, int dayOfWeek, boolean isVisible, boolean isPublicHoliday, boolean isNationalHoliday, List<Region> regionArrayList){
        // dayOfMonth stays 0. The date has to be derived from month, specificWeekdayIndexInMonth
        // and dayOfWeek, none of which are validated here.
        FestiveDay festiveDay = new FestiveDay();
        festiveDay.setNameRes(nameRes);
        festiveDay.setImageRes(imageRes);
        festiveDay.setCulture(culture);
        festiveDay.setMonth(month);
        festiveDay.setSpecificWeekdayIndexInMonth(specificWeekdayIndexInMonth);
        festiveDay.setDayOfWeek(dayOfWeek);
        festiveDay.setType(TYPE_SPECIFIC_WEEK_AND_MONTH);
        festiveDay.setVisible(isVisible);
        festiveDay.setPublicHoliday(isPublicHoliday);
        festiveDay.setNationalHoliday(isNationalHoliday);
        festiveDay.setRegionArrayList(regionArrayList);
        return festiveDay;
    }

    // Type 6: To be used to create FestiveDay of type 6
    public static FestiveDay createSpecificWeekAndMonthFestiveDayWithStartYear(int nameRes, int imageRes, int culture, int startYear, int month, int specificWeekdayIndexInMonth, int dayOfWeek, boolean isVisible, boolean isPublicHoliday, boolean isNationalHoliday, List<Region> regionArrayList){
        // Same fields as type 5, plus startYear. dayOfMonth stays 0.
        FestiveDay festiveDay = new FestiveDay();
        festiveDay.setNameRes(nameRes);
        festiveDay.setImageRes(imageRes);
        festiveDay.setCulture(culture);
        festiveDay.setStartYear(startYear);
        festiveDay.setMonth(month);
        festiveDay.setSpecificWeekdayIndexInMonth(specificWeekdayIndexInMonth);
        festiveDay.setDayOfWeek(dayOfWeek);
        festiveDay.setType(TYPE_SPECIFIC_WEEK_AND_MONTH_WITH_START_YEAR);
        festiveDay.setVisible(isVisible);
        festiveDay.setPublicHoliday(isPublicHoliday);
        festiveDay.setNationalHoliday(isNationalHoliday);
        festiveDay.setRegionArrayList(regionArrayList);
        return festiveDay;
    }

    // Type 4: To be used to create FestiveDay of type 4
    public static FestiveDay createOneTimeFestiveDay(int nameRes, int imageRes, int culture, int year, int month, int dayOfMonth, boolean isVisible, boolean isPublicHoliday, boolean isNationalHoliday, List<Region> regionArrayList){
        // This is the only factory that records year; the other types leave it at 0.
        FestiveDay festiveDay = new FestiveDay();
        festiveDay.setNameRes(nameRes);
        festiveDay.setImageRes(imageRes);
        festiveDay.setCulture(culture);
        festiveDay.setYear(year);
        festiveDay.setMonth(month);
        festiveDay.setDayOfMonth(dayOfMonth);
        festiveDay.setType(TYPE_ONE_TIME);
        festiveDay.setVisible(isVisible);
        festiveDay.setPublicHoliday(isPublicHoliday);
        festiveDay.setNationalHoliday(isNationalHoliday);
        festiveDay.setRegionArrayList(regionArrayList);
        return festiveDay;
    }


    // ------------------------------------------------------------------------------------------------------------------------------

    // Universal variables
    private Calendar calendar;

    public int getNameRes () {
        return nameRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCulture() {
        return culture;
    }

    public void setCulture(int culture) {
        this.culture = culture;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isPublicHoliday() {
        return isPublicHoliday;
    }

    public void setPublicHoliday(boolean publicHoliday) {
        isPublicHoliday = publicHoliday;
    }

    public List<Region> getOptionalRegionArrayList() {
        return optionalRegionArrayList;
    }

    /**
     * No factory sets this list. It stays null until this setter is called, and until then
     * optionalRegionArrayListHasRegion returns false.
     */
    public void setOptionalRegionArrayList(List<Region> optionalRegionArrayList) {
        this.optionalRegionArrayList = optionalRegionArrayList;
    }

    // Variables for Types 0, 1, 4, 5 and 6
    private int month;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    // Variables for Types 0, 1 and 4
    private int dayOfMonth;

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    // Variables for Type 2
    private int chineseLunarMonth;
    private int chineseLunarDayOfMonth;

    public int getChineseLunarMonth() {
        return chineseLunarMonth;
    }

    public void setChineseLunarMonth(int chineseLunarMonth) {
        this.chineseLunarMonth = chineseLunarMonth;
    }

    public int getChineseLunarDayOfMonth() {
        return chineseLunarDayOfMonth;
    }

    public void setChineseLunarDayOfMonth(int chineseLunarDayOfMonth) {
        this.chineseLunarDayOfMonth = chineseLunarDayOfMonth;
    }

    // Variables for Type 3
    private int hijriMonth;
    private int hijriDayOfMonth;

    public int getHijriMonth() {
        return hijriMonth;
    }

    public void setHijriMonth(int hijriMonth) {
        this.hijriMonth = hijriMonth;
    }

    public int getHijriDayOfMonth() {
        return hijriDayOfMonth;
    }

    public void setHijriDayOfMonth(int hijriDayOfMonth) {
        this.hijriDayOfMonth = hijriDayOfMonth;
    }

    // Variables for Types 1 and 6
    private int startYear;

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    // Variables for Type 4 (To specify which year the Festive Day happens in)
    private int year;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    // Variables for Type 5 and 6
    private int dayOfWeek;
    private int specificWeekdayIndexInMonth;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getSpecificWeekdayIndexInMonth() {
        return specificWeekdayIndexInMonth;
    }

    public void setSpecificWeekdayIndexInMonth(int specificWeekdayIndexInMonth) {
        this.specificWeekdayIndexInMonth = specificWeekdayIndexInMonth;
    }

    public boolean isNationalHoliday() {
        return isNationalHoliday;
    }

    public void setNationalHoliday(boolean nationalHoliday) {
        isNationalHoliday = nationalHoliday;
    }

    public List<Region> getRegionArrayList() {
        return regionArrayList;
    }

    public void setRegionArrayList(List<Region> regionArrayList) {
        this.regionArrayList = regionArrayList;
    }

    /**
     * Regions are matched by id, not by reference, so a separately built Region with the same id
     * counts as present. A null or empty list returns false. A null region throws
     * NullPointerException once the list has at least one entry.
     */
    public boolean regionArrayListHasRegion(Region region) {
        if (regionArrayList != null) {
            for (int i =0; i < regionArrayList.size(); i++) {
                if (regionArrayList.get(i).getId() == region.getId()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Same matching rules as regionArrayListHasRegion, applied to the optional list. That list is
     * null unless set explicitly, in which case this returns false.
     */
    public boolean optionalRegionArrayListHasRegion(Region region) {
        if (optionalRegionArrayList != null) {
            for (int i =0; i < optionalRegionArrayList.size(); i++) {
                if (optionalRegionArrayList.get(i).getId() == region.getId()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public boolean hasPassed() {
        // The calendar must have been set, or getCalendar().getTime() throws NullPointerException.
        // The result is true when the shifted current date is at or after the calendar's instant,
        // so an exact match counts as passed.
        Date currentDate = DateUtils.subtractDay(new Date());
        return !currentDate.before(getCalendar().getTime());
    }


    // ------------------------------------------------------------------------------------------------------------------------------


    @Override
    public int compareTo(FestiveDay o) {
        int comparison;
        // A day with a calendar comes before one without, so the order stays transitive. If both
        // calendars are missing, only public holiday status decides the order. Two non-holidays,
        // or two holidays, compare equal.
        if ((getCalendar() == null) != (o.getCalendar() == null)) {
            comparison = getCalendar() == null ? 1 : -1;
        } else if (getCalendar() == null) {
            // Without both calendars, public holidays are ranked first
            if (isPublicHoliday && !o.isPublicHoliday) {
                comparison = -1;
            } else if (!isPublicHoliday && o.isPublicHoliday) {
                comparison = 1;
            } else {
                comparison = 0;
            }
        } else {
            // The difference is in whole seconds, truncated toward zero. For example, 86,400,000
            // ms apart gives 86,400, while 999 ms apart gives 0, so that pair falls through to the
            // holiday tiebreak.
            comparison = (int) ((this.getCalendar().getTimeInMillis() - o.getCalendar().getTimeInMillis()) / 1000);
            // Within the same second, public holidays sort before non-holidays.
            if (comparison == 0) {
                if (isPublicHoliday && !o.isPublicHoliday) {
                    comparison = -1;
                } else if (!isPublicHoliday && o.isPublicHoliday) {
                    comparison = 1;
                } else {
                    comparison = 0;
                }
            }
        }
        return comparison;
        // FestiveDays that are earlier will be placed first in a sorted Collection
    }


}
