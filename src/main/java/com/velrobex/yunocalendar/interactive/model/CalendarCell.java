/*
 * Holds what one calendar grid cell needs: whether it is empty, a weekday header or a day, and for
 * days its notes, hijri and lunar dates, festive days and school-holiday flag. The day constructor
 * picks the view type from visible festive days and weekday, reads the saved notes for the date,
 * computes the hijri fields and records a hijri-to-date entry in the shared CalendarDataModule.
 * Lunar fields are filled later through setMyLunarObject, and updateViewType recomputes the type
 * after festive-day visibility changes. Cells round-trip through Gson with toJson and fromJson.
 */
package com.velrobex.yunocalendar.interactive.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.velrator.util.DateUtils;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.util.layout.lunar.LunarConverter;
import com.velrobex.yunocalendar.util.layout.hijri.HijriCalendar;
import com.velrobex.yunocalendar.provider.EventQueryCallback;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Describes each cell on the calendar.
 */
public class CalendarCell {
    private static final String TAG = "CalendarCell";

    /**
     * View types are plain ints compared with ==; WeekdayLabelViewHolder checks for
     * VIEW_TYPE_WEEKDAY_LABEL before styling a label.
     */
    public static int VIEW_TYPE_WEEKDAY_LABEL = 0;
    public static int VIEW_TYPE_NORMAL_DAY = 1;
    public static int VIEW_TYPE_SATURDAY = 2;
    public static int VIEW_TYPE_SUNDAY = 3;
    public static int VIEW_TYPE_SINGLE_FESTIVE_DAY = 4;
    public static int VIEW_TYPE_DOUBLE_FESTIVE_DAY = 5;
    public static int VIEW_TYPE_EMPTY = 6;


    private int type;
    private ArrayList<FestiveDay> festiveDayArrayList;
    private String notes;
    private int weekday;
    private Calendar dateTime;
    private String chineseDate;
    private String hijriDate;
    private String hijriDayOfMonth;
    private String hijriMonth;
    private String hijriYear;
    private String jawaPasaran;
    private String jawaDate;



    private boolean isChineseFirstOfMonth = false;
    private boolean isChineseFifteenOfMonth = false;
    private boolean isHijriFirstDayOfMonth = false;
    private boolean isSchoolHoliday = false;


    private LunarConverter.LunarDate myLunarObject;


    public CalendarCell() {
        type = VIEW_TYPE_EMPTY;
    }

    /**
     * weekday should be a Calendar day constant, SUNDAY = 1 to SATURDAY = 7, because
     * getWeekdayLabel uses it as an index into the short weekday names.
     */
    public CalendarCell(int weekday) {
        type = VIEW_TYPE_WEEKDAY_LABEL;
        this.weekday = weekday;
    }

    public CalendarCell(Calendar dateTime,
                        boolean isSchoolHoliday,
                        ArrayList<FestiveDay> festiveDayArrayList,
                        Context context) {

        // Only visible festive days count, and a null list counts as zero. The type is chosen in
        // this order: two or more festive days, then one, then Saturday, then Sunday, then a
        // normal day. A Saturday with one visible festive day therefore becomes
        // VIEW_TYPE_SINGLE_FESTIVE_DAY.
        int numOfFestiveDay = 0;
        if (festiveDayArrayList != null) {
            for (int i = 0; i < festiveDayArrayList.size(); i++) {
                if (festiveDayArrayList.get(i).isVisible())
                    numOfFestiveDay += 1;
            }
        }

        if (numOfFestiveDay >= 2) {
            type = VIEW_TYPE_DOUBLE_FESTIVE_DAY;
        } else if (numOfFestiveDay == 1) {
            type = VIEW_TYPE_SINGLE_FESTIVE_DAY;
        } else if (dateTime.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            type = VIEW_TYPE_SATURDAY;

        } else if (dateTime.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            type = VIEW_TYPE_SUNDAY;
        } else {
            type = VIEW_TYPE_NORMAL_DAY;
        }


        this.dateTime = dateTime;

        // This eight-digit year-month-day string keys the notes lookup. It is also stored in the
        // year's remarks map under "month+1_day", so hijri month 8, day 10 files it under the key
        // "9_10".
        String dateStringForNotes = DateUtils.formatDate(dateTime.getTime(), "yyyyMMdd");
        // Read in the calendar notes
        CalendarNotes calendarNotes = new CalendarNotes();
        calendarNotes = calendarNotes.get(dateStringForNotes);

        // notes stays null when no saved notes exist for this date.
        if (calendarNotes != null) {
            notes = calendarNotes.getNotes();
        }

        Log.d(TAG, "after calendar notes: " + dateStringForNotes);

        // Now we calculate the hijri date.
        int[] h = HijriCalendar.toHijri(
                dateTime.get(Calendar.YEAR),
                dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH));

        // h is read as year, month index and day; the month goes through getMonthName, and the
        // first-day flag is set only when the day text is exactly "1".
        hijriYear = String.valueOf(h[0]);
        hijriMonth = HijriCalendar.getMonthName(h[1]);
        hijriDayOfMonth = String.valueOf(h[2]);
        isHijriFirstDayOfMonth = hijriDayOfMonth.equalsIgnoreCase("1");
        hijriDate = HijriCalendar.formatShortDate(h);


        // Map the hijri month and day of this cell to its date string
        CalendarDataModule.getInstance()
                .getRemarksForYear(dateTime.get(Calendar.YEAR))
                .put(String.valueOf(h[1] + 1) + "_" + String.valueOf(h[2]),
                        dateStringForNotes);


        this.isSchoolHoliday = isSchoolHoliday;

        // A null festive list is replaced with an empty one, so day cells never return null from
        // getFestiveDayArrayList; empty and weekday cells leave it null.
        if (festiveDayArrayList != null)
            this.festiveDayArrayList = festiveDayArrayList;
        else
            this.festiveDayArrayList = new ArrayList<>();


    }

    private void updateChineseDates(LunarConverter.LunarDate lunarDate) {
        // The flags come from substring matches on the day string, and a day string matching
        // neither marker clears both.
        if (lunarDate.getDayString().contains("初一")) {
            isChineseFirstOfMonth = true;
        } else if (lunarDate.getDayString().contains("十五")) {
            isChineseFifteenOfMonth = true;
        } else {
            isChineseFirstOfMonth = false;
            isChineseFifteenOfMonth = false;
        }

        String chineseDayOfMonth = lunarDate.getLabel();
        String stringToBeSet = "";

        // Put each character on its own line
        for (int i = 0; i < chineseDayOfMonth.length(); i++) {
            // Trimming before each append drops the leading newline from the first pass. A label
            // "AB" becomes "\nA", then "A\nB", and the final trim removes any remaining edge
            // whitespace.
            stringToBeSet = stringToBeSet.trim() + "\n" + chineseDayOfMonth.charAt(i);
        }

        chineseDate = stringToBeSet.trim();

    }



    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Applies the constructor's type rule to the current list. Call it after changing the
     * visibility of festive days obtained through getFestiveDayArrayList, which returns the stored
     * list itself. dateTime must be non-null whenever no festive day is visible.
     */
    public void updateViewType() {
        int numOfFestiveDay = 0;
        if (festiveDayArrayList != null) {
            for (int i = 0; i < festiveDayArrayList.size(); i++) {
                if (festiveDayArrayList.get(i).isVisible())
                    numOfFestiveDay += 1;
            }
        }

        if (numOfFestiveDay >= 2) {
            type = VIEW_TYPE_DOUBLE_FESTIVE_DAY;
        } else if (numOfFestiveDay == 1) {
            type = VIEW_TYPE_SINGLE_FESTIVE_DAY;
        } else if (dateTime.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            type = VIEW_TYPE_SATURDAY;

        } else if (dateTime.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            type = VIEW_TYPE_SUNDAY;
        } else {
            type = VIEW_TYPE_NORMAL_DAY;
        }
    }

    public String getWeekdayLabel(Context context) {

        DateFormatSymbols symbols;
        String currentLanguage = LocaleHelper.getPreferredLanguage(context);
        // Matching is a case-sensitive substring search: "zh-tw" picks Taiwan names, "zh-hk" Hong
        // Kong names, and any other zh value Chinese. Any other language string becomes a Locale
        // of its own.
        if (currentLanguage.contains("zh")) {
            if (currentLanguage.contains("tw")) {
                symbols = new DateFormatSymbols(Locale.TAIWAN);
            } else if (currentLanguage.contains("hk")) {
                Locale locale = new Locale("zh", "HK");
                symbols = new DateFormatSymbols(locale);
            } else {
                symbols = new DateFormatSymbols(Locale.CHINESE);
            }

        } else {

            symbols = new DateFormatSymbols(new Locale(currentLanguage));

        }


        // getShortWeekdays is indexed by Calendar day constants with element 0 unused, so weekday
        // 1 yields the short name for Sunday.
        return symbols.getShortWeekdays()[getWeekday()];
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public Calendar getDateTime() {
        return dateTime;
    }

    public void setDateTime(Calendar dateTime) {
        this.dateTime = dateTime;
    }

    public String getChineseDate() {
        return chineseDate;
    }

    public void setChineseDate(String chineseDate) {
        this.chineseDate = chineseDate;
    }

    public String getHijriDate() {
        return hijriDate;
    }

    public void setHijriDate(String hijriDate) {
        this.hijriDate = hijriDate;
    }

    public LunarConverter.LunarDate getMyLunarObject() {
        return myLunarObject;
    }

    public void setMyLunarObject(LunarConverter.LunarDate myLunarObject) {
        // Setting the lunar object also recomputes the lunar flags and chineseDate, so the
        // argument must not be null.
        this.myLunarObject = myLunarObject;
        updateChineseDates(myLunarObject);
    }

    public String getHijriDayOfMonth() {
        return hijriDayOfMonth;
    }

    public void setHijriDayOfMonth(String hijriDayOfMonth) {
        this.hijriDayOfMonth = hijriDayOfMonth;
    }

    public String getHijriMonth() {
        return hijriMonth;
    }

    public void setHijriMonth(String hijriMonth) {
        this.hijriMonth = hijriMonth;
    }

    public String getHijriYear() {
        return hijriYear;
    }

    public void setHijriYear(String hijriYear) {
        this.hijriYear = hijriYear;
    }

    public String getJawaPasaran() {
        return jawaPasaran;
    }

    public void setJawaPasaran(String jawaPasaran) {
        this.jawaPasaran = jawaPasaran;
    }

    public String getJawaDate() {
        return jawaDate;
    }

    public void setJawaDate(String jawaDate) {
        this.jawaDate = jawaDate;
    }

    public boolean isChineseFirstOfMonth() {
        return isChineseFirstOfMonth;
    }

    public boolean isChineseFifteenOfMonth() {
        return isChineseFifteenOfMonth;
    }

    public boolean isHijriFirstDayOfMonth() {
        return isHijriFirstDayOfMonth;
    }

    public boolean isSchoolHoliday() {
        return isSchoolHoliday;
    }

    public ArrayList<FestiveDay> getFestiveDayArrayList() {
        return festiveDayArrayList;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Delivers this cell's events through getEventListener on the UI thread, and context must be
     * an Activity because it is cast for runOnUiThread. The worker thread only builds the
     * end-of-day time; getEventsOn and the callback both run inside the UI-thread runnable.
     */
    public void getCalendarEvents(final Context context, final EventQueryCallback getEventListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Last millisecond of this cell's day in UTC
                Calendar _calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                // set(year, month, day) leaves the current time of day in place, so the four time
                // fields are zeroed. Adding one day and subtracting one millisecond then gives
                // 23:59:59.999 UTC of the date as read in dateTime's own time zone.
                _calendar.set(
                        dateTime.get(Calendar.YEAR),
                        dateTime.get(Calendar.MONTH),
                        dateTime.get(Calendar.DAY_OF_MONTH)
                );
                _calendar.set(Calendar.HOUR_OF_DAY, 0);
                _calendar.set(Calendar.MINUTE, 0);
                _calendar.set(Calendar.SECOND, 0);
                _calendar.set(Calendar.MILLISECOND, 0);
                _calendar.add(Calendar.DAY_OF_YEAR, 1);
                _calendar.add(Calendar.MILLISECOND, -1);

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getEventListener.onEventsLoaded(
                                CalendarDataModule.getInstance().getEventsOn(context, _calendar)
                        );
                    }
                });
            }
        }).start();


    }


    /**
     * Gson serialises every non-transient field, including dateTime, the festive days and the
     * lunar object.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Gson builds the object through the no-argument constructor, so any field absent from the
     * JSON keeps that constructor's values, such as type VIEW_TYPE_EMPTY.
     */
    public static CalendarCell fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, CalendarCell.class);
    }
}
