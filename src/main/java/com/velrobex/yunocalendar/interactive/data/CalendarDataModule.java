/*
 * A process-wide, lazily built cache of calendar data for the interactive view, keyed by a year
 * string such as "2024" or by year plus a two-digit month such as "202403". getCellsForYear and
 * getMonthCells call loadYear. It stores the year's cell map first, then builds each month's list:
 * seven weekday label cells followed by the month's date cells, with days from other months
 * blanked. The list is then either reordered column by column (fillMonth) or kept row by row
 * (fillMonthFallback). Holidays, festivals, labels, remarks and the region are loaded on first
 * request, and events are queried for a three-year span and filtered per day by getEventsOn. First
 * day of week, layout direction and the event-icon flag are read together from
 * CalendarSettingsData on first need and kept until a setter or clearInstance changes them.
 */
package com.velrobex.yunocalendar.interactive.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.velrobex.yunocalendar.holidays.FestiveDayRegistry;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.holidays.SchoolHolidayDates;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;
import com.velrobex.yunocalendar.interactive.model.Region;
import com.velrobex.yunocalendar.interactive.settings.CalendarCellMapFactory;
import com.velrobex.yunocalendar.interactive.settings.CalendarMonthDays;
import com.velrobex.yunocalendar.interactive.settings.CalendarSettingsData;
import com.velrobex.yunocalendar.layout.CalendarRowCalculator;
import com.velrobex.yunocalendar.provider.CalendarEvent;
import com.velrobex.yunocalendar.provider.CalendarEventQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class CalendarDataModule {
    private static CalendarDataModule instance = null;

    /**
     * Creates the shared instance on first call; loadYear and the fill methods reach the caches
     * through getInstance() rather than through this.
     */
    public static CalendarDataModule getInstance() {
        if (instance == null) {
            instance = new CalendarDataModule();
        }
        return instance;
    }

    /**
     * Drops the instance with all its caches; the next getInstance() starts with empty maps and
     * reads the settings again.
     */
    public static void clearInstance(){
        instance = null;
    }

    protected CalendarDataModule() {
    }

    /**
     * Year string to the cell map from CalendarCellMapFactory, which getCellsForYear looks cells
     * up in by date key.
     */
    HashMap<String, HashMap<String, CalendarCell>> cellsByYear = new HashMap<>();

    /**
     * Keyed by year plus two-digit month, e.g. "202403", holding that month's date keys in the
     * order CalendarMonthDays returns them for the cached first day of week.
     */
    HashMap<String, ArrayList<String>> datesByYear = new HashMap<>();

    /**
     * Same year-month key; each list holds seven weekday label cells and the month's grid, with
     * days outside the month as blank cells.
     */
    HashMap<String, ArrayList<CalendarCell>> cellsByMonth = new HashMap<>();

    HashMap<String, HashMap<String, Boolean>> schoolHolidays = new HashMap<>();

    HashMap<String, HashMap<String, ArrayList<FestiveDay>>> festivals = new HashMap<>();

    /**
     * Per-year maps created empty on first access and filled by callers through the returned
     * instance.
     */
    HashMap<String, HashMap<String, String>> labels = new HashMap<>();

    HashMap<String, HashMap<String, String>> remarks = new HashMap<>();

    /**
     * Null until getEvents runs; an empty list counts like null and triggers a fresh query.
     */
    ArrayList<CalendarEvent> events;

    Region region;

    /**
     * Only meaningful once the settings load has run, which also sets firstDayOfWeek.
     */
    private boolean topToDownLayout = false;

    public HashMap<String, HashMap<String, CalendarCell>> getCellsByYear() {
        return cellsByYear;
    }

    public HashMap<String, ArrayList<CalendarCell>> getCellsByMonth() {
        return cellsByMonth;
    }

    public HashMap<String, ArrayList<String>> getDatesByYear() {
        return datesByYear;
    }

    public HashMap<String, HashMap<String, Boolean>> getSchoolHolidays() {
        return schoolHolidays;
    }

    public HashMap<String, HashMap<String, ArrayList<FestiveDay>>> getFestivals() {
        return festivals;
    }

    public HashMap<String, HashMap<String, String>> getLabels() {
        return labels;
    }

    public HashMap<String, HashMap<String, String>> getRemarks() {
        return remarks;
    }

    public ArrayList<CalendarEvent> getEvents(Context context) {
        if (events == null || events.isEmpty()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                // The span runs from January 1 of last year to December 31 of next year; only
                // year, month and day are set, so both ends keep the current time of day.
                Calendar calStart = Calendar.getInstance();
                calStart.add(Calendar.YEAR, -1);
                calStart.set(Calendar.MONTH, 0);
                calStart.set(Calendar.DAY_OF_MONTH, 1);
                Calendar calEnd = Calendar.getInstance();
                calEnd.add(Calendar.YEAR, 1);
                calEnd.set(Calendar.MONTH, 11);
                calEnd.set(Calendar.DAY_OF_MONTH, 31);
                this.events = CalendarEventQuery.queryEvents(context, calStart, calEnd);
            } else {
                // Without permission the list stays empty, so the permission check repeats on
                // every later call.
                Log.e("CalendarCellDataModule", "Read Calendar Permission NOT GRANTED!");
                this.events = new ArrayList<>();
            }
        }
        return events;
    }

    public void setEvents(ArrayList<CalendarEvent> events) {
        this.events = events;
    }

    /**
     * Builds the whole year, including all twelve month lists, the first time any of its cells are
     * asked for.
     */
    public HashMap<String, CalendarCell> getCellsForYear(int year, Context context) {
        if (!getCellsByYear().containsKey(String.valueOf(year))) {
            loadYear(year, context);
        }
        return getCellsByYear().get(String.valueOf(year));
    }

    public void loadYear(int year, Context context) {
        HashMap<String, CalendarCell> yearCells = CalendarCellMapFactory.createCellMap(year, context);
        // Stored before the month loop, because getCellsForYear inside the loop would otherwise
        // call loadYear again and never return.
        getCellsByYear().put(String.valueOf(year), yearCells);
        for (int i = 1; i <= 12; i++) {
            ArrayList<String> monthDays = getInstance().getDatesForMonth(year, i, context);
            ArrayList<CalendarCell> monthlyCells = new ArrayList<>();
            if (getInstance().isTopToDownLayout(context)) {
                // Labels start at the configured first day and wrap from Saturday (7) to Sunday
                // (1); with Monday (2) first the order is 2, 3, 4, 5, 6, 7, 1.
                int firstDay = getFirstDayOfWeek(context);
                for (int j = 0; j < 7; j++) {
                    monthlyCells.add(new CalendarCell(firstDay));
                    if (firstDay == Calendar.SATURDAY) {
                        firstDay = Calendar.SUNDAY;
                    } else {
                        firstDay++;
                    }
                }
                for (String monthCell : monthDays) {
                    monthlyCells.add(getInstance().getCellsForYear(year, context).get(monthCell));
                }
                fillMonth(year, i, monthlyCells, monthDays);
            } else {
                fillMonthFallback(context, year, i, monthDays);
            }
        }
    }

    /**
     * The key zero-pads the 1-based month: year 2024, month 3 gives "202403".
     */
    public ArrayList<String> getDatesForMonth(int year, int month, Context context) {
        String monthKey = String.valueOf(month);
        if (month < 10) {
            monthKey = "0" + monthKey;
        }
        if (!getDatesByYear().containsKey(String.valueOf(year) + monthKey)) {
            loadDates(context, year, month);
        }
        return getDatesByYear().get(String.valueOf(year) + monthKey);
    }

    public void loadDates(Context context, int year, int month) {
        String monthKey = String.valueOf(month);
        if (month < 10) {
            monthKey = "0" + monthKey;
        }
        String yearKey = String.valueOf(year);
        int firstDay = getFirstDayOfWeek(context);
        // The month is passed as month - 1, the zero-based form Calendar.MONTH uses.
        getDatesByYear().put(yearKey + monthKey, CalendarMonthDays.getMonthDayKeys(year, month - 1, firstDay));
    }

    /**
     * Reads SchoolHolidayDates once per year and serves the cached map afterwards.
     */
    public HashMap<String, Boolean> getSchoolHolidaysForYear(int year) {
        if (!getSchoolHolidays().containsKey(String.valueOf(year))) {
            loadSchoolHolidays(year);
        }
        return getSchoolHolidays().get(String.valueOf(year));
    }

    public void loadSchoolHolidays(int year) {
        getSchoolHolidays().put(String.valueOf(year), SchoolHolidayDates.getSchoolHolidayDates(year));
    }

    /**
     * Reads FestiveDayRegistry once per year and serves the cached map afterwards.
     */
    public HashMap<String, ArrayList<FestiveDay>> getFestivalsForYear(int year) {
        if (!getFestivals().containsKey(String.valueOf(year))) {
            loadFestivals(year);
        }
        return getFestivals().get(String.valueOf(year));
    }

    public void loadFestivals(int year) {
        getFestivals().put(String.valueOf(year), FestiveDayRegistry.getFestiveDaysByYear(year));
    }

    /**
     * Returns the stored map itself, so entries a caller puts in last as long as the instance.
     */
    public HashMap<String, String> getLabelsForYear(int year) {
        if (!getLabels().containsKey(String.valueOf(year))) {
            getLabels().put(String.valueOf(year), new HashMap<String, String>());
        }
        return getLabels().get(String.valueOf(year));
    }

    public HashMap<String, String> getRemarksForYear(int year) {
        if (!getRemarks().containsKey(String.valueOf(year))) {
            getRemarks().put(String.valueOf(year), new HashMap<String, String>());
        }
        return getRemarks().get(String.valueOf(year));
    }

    /**
     * Compares whole days only: an event matches when the selected day lies between its first and
     * last day, both inclusive.
     */
    public ArrayList<CalendarEvent> getEventsOn(Context context, Calendar selectedDate) {
        ArrayList<CalendarEvent> results = new ArrayList<>();
        ArrayList<CalendarEvent> events = getEvents(context);
        // Days compare as year * 1000 + day of year, so a span over New Year matches too.
        int selectedDay = selectedDate.get(Calendar.YEAR) * 1000 + selectedDate.get(Calendar.DAY_OF_YEAR);
        // selectedDay uses selectedDate's own time zone, while event days are taken in UTC for
        // all-day events and in the default zone for the rest.
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).getAllDay() == 1) {
                // All-day events are read in UTC
                Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                startDate.setTimeInMillis(events.get(i).getStartTime());
                // set to the beginning of day
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                startDate.set(Calendar.MILLISECOND, 0);
                Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                endDate.setTimeInMillis(events.get(i).getEndTime());
                // set to one second before end date, then to the end of that day
                endDate.add(Calendar.SECOND, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                endDate.set(Calendar.MILLISECOND, 0);
                if (selectedDay >= startDate.get(Calendar.YEAR) * 1000 + startDate.get(Calendar.DAY_OF_YEAR)
                        && selectedDay <= endDate.get(Calendar.YEAR) * 1000 + endDate.get(Calendar.DAY_OF_YEAR)) {
                    results.add(events.get(i));
                }
            } else {
                Calendar startDate = Calendar.getInstance();
                startDate.setTimeInMillis(events.get(i).getStartTime());
                // again set to the start of day
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                startDate.set(Calendar.MILLISECOND, 0);

                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(events.get(i).getEndTime());
                // Subtracting a second keeps an event ending exactly at midnight off the next day,
                // so 09:00 to 00:00 matches a single day.
                endDate.add(Calendar.SECOND, -1);
                if (selectedDay >= startDate.get(Calendar.YEAR) * 1000 + startDate.get(Calendar.DAY_OF_YEAR)
                        && selectedDay <= endDate.get(Calendar.YEAR) * 1000 + endDate.get(Calendar.DAY_OF_YEAR)) {
                    results.add(events.get(i));
                }
            }
        }
        return results;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    /**
     * Falls back to RegionProvider's default the first time no region has been set.
     */
    public Region getRegion() {
        if (region == null) {
            region = RegionProvider.getDefaultRegion();
        }
        return region;
    }

    // Rearranges the cells so that they are laid out column by column.
    private void fillMonth(int year, int month, ArrayList<CalendarCell> cells, ArrayList<String> dates) {
        // Each weekday column takes rows + 1 slots, the label plus one per week, so indexes stay
        // in range only when cells holds 7 * (rows + 1) entries.
        int rows = CalendarRowCalculator.getRowCount(dates.size());
        // Writes go to a copy so that cells keeps its row-by-row order while being read.
        ArrayList<CalendarCell> monthlyCells = (ArrayList<CalendarCell>) cells.clone();
        for (int i = 0; i < cells.size(); i++) {
            int r = i % 7;
            int c = i / 7;
            // Remove then add at one index replaces a slot without changing the size; the entry at
            // grid row c, column r moves to r * (rows + 1) + c, e.g. with rows = 5, i = 8 lands at
            // 1 * 6 + 1 = 7.
            monthlyCells.remove(r * (rows + 1) + c);
            if (cells.get(i).getType() != CalendarCell.VIEW_TYPE_WEEKDAY_LABEL) {
                // Calendar.MONTH is zero-based, hence + 1; label cells skip this check and keep
                // their place.
                if (cells.get(i).getDateTime().get(Calendar.MONTH) + 1 != month) {
                    monthlyCells.add(r * (rows + 1) + c, new CalendarCell());
                } else {
                    monthlyCells.add(r * (rows + 1) + c, cells.get(i));
                }
            } else {
                monthlyCells.add(r * (rows + 1) + c, cells.get(i));
            }
        }
        String monthKey = String.valueOf(month);
        if (month < 10) {
            monthKey = "0" + monthKey;
        }
        cellsByMonth.put(String.valueOf(year) + monthKey, monthlyCells);
    }

    /**
     * Builds the same content as the top-to-down path but keeps it row by row, replacing
     * out-of-month days in place.
     */
    private void fillMonthFallback(Context context, int year, int month, ArrayList<String> dates) {
        ArrayList<CalendarCell> monthlyCells = new ArrayList<>();
        int firstDay = getFirstDayOfWeek(context);
        for (int j = 0; j < 7; j++) {
            monthlyCells.add(new CalendarCell(firstDay));
            if (firstDay == Calendar.SATURDAY) {
                firstDay = Calendar.SUNDAY;
            } else {
                firstDay++;
            }
        }
        for (String monthCell : dates) {
            monthlyCells.add(getInstance().getCellsForYear(year, context).get(monthCell));
        }
        for (int i = 0; i < monthlyCells.size(); i++) {
            if (monthlyCells.get(i).getType() != CalendarCell.VIEW_TYPE_WEEKDAY_LABEL) {
                if (monthlyCells.get(i).getDateTime().get(Calendar.MONTH) + 1 != month) {
                    monthlyCells.set(i, new CalendarCell());
                }
            }
        }
        String monthKey = String.valueOf(month);
        if (month < 10) {
            monthKey = "0" + monthKey;
        }
        cellsByMonth.put(String.valueOf(year) + monthKey, monthlyCells);
    }

    /**
     * Loads the whole year only when its cell map is missing, then returns the month list, or null
     * for a month outside 1 to 12.
     */
    public ArrayList<CalendarCell> getMonthCells(Context context, int year, int month) {
        if (!getCellsByYear().containsKey(String.valueOf(year))) {
            loadYear(year, context);
        }
        String monthKey = String.valueOf(month);
        if (month < 10) {
            monthKey = "0" + monthKey;
        }
        String key = String.valueOf(year) + monthKey;
        return getCellsByMonth().get(key);
    }

    private boolean showEventIcon = false;

    /**
     * -1 means the settings have not been read; the first getter that takes a Context loads first
     * day, layout and icon flag together.
     */
    private int firstDayOfWeek = -1;

    public boolean isTopToDownLayout(Context context){
        if(this.firstDayOfWeek == -1){
            this.firstDayOfWeek = getFirstDayOfWeek(context);
            this.topToDownLayout = CalendarSettingsData.isTopToDownLayout(context);
            this.showEventIcon = CalendarSettingsData.isShowEventIcon(context);
        }
        return topToDownLayout;
    }

    /**
     * Without a Context it cannot load, so it reports false until a Context-taking getter has run.
     */
    public boolean isTopToDownLayout() {
        if(this.firstDayOfWeek ==-1){
            return false;
        }else{
            return this.topToDownLayout;
        }
    }

    /**
     * If called before the first settings load, that load overwrites this value, since
     * firstDayOfWeek is still -1.
     */
    public void setTopToDownLayout(boolean topToDownLayout) {
        this.topToDownLayout = topToDownLayout;
    }

    public int getFirstDayOfWeek(Context context) {
        if(this.firstDayOfWeek ==-1){
            this.firstDayOfWeek = CalendarSettingsData.getFirstDayOfWeek(context);
            this.topToDownLayout = CalendarSettingsData.isTopToDownLayout(context);
            this.showEventIcon = CalendarSettingsData.isShowEventIcon(context);
        }
        return firstDayOfWeek;
    }

    /**
     * Passing -1 makes the next Context-taking getter reload all three settings; month dates and
     * cells already cached keep their old order.
     */
    public void setFirstDayOfWeek(int fdow) {
        this.firstDayOfWeek = fdow;
    }

    public boolean isShowEventIcon(Context context) {
        if(this.firstDayOfWeek ==-1){
            this.firstDayOfWeek = CalendarSettingsData.getFirstDayOfWeek(context);
            this.topToDownLayout = CalendarSettingsData.isTopToDownLayout(context);
            loadShowEventIcon(context);
        }
        return this.showEventIcon;
    }

    /**
     * Like setTopToDownLayout, a value set before the first settings load is replaced by it.
     */
    public void setShowEventIcon(boolean showEventIcon) {
        this.showEventIcon = showEventIcon;
    }

    public void loadShowEventIcon(Context context) {
        this.showEventIcon = CalendarSettingsData.isShowEventIcon(context);
    }
}
