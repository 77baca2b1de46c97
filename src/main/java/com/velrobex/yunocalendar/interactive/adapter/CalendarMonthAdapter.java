/*
 * Backs a RecyclerView grid for one month. Each position in the supplied cell list is drawn by a
 * holder chosen from that cell's type, and the year and month also drive the title text and the
 * row count. The bind step casts each holder by the same type constants that the create step used,
 * so the two must agree. The full constructor also asks CalendarDataModule for the month's dates,
 * and getRowCount counts them. The short constructor sets only the cells, leaving year, month and
 * those dates unset.
 */
package com.velrobex.yunocalendar.interactive.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrator.util.DateUtils;
import com.velrator.ui.ViewUtils;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.holder.CalendarCellViewHolder;
import com.velrobex.yunocalendar.interactive.holder.EmptyCellViewHolder;
import com.velrobex.yunocalendar.interactive.holder.NormalDayCellViewHolder;
import com.velrobex.yunocalendar.interactive.holder.SaturdayCellViewHolder;
import com.velrobex.yunocalendar.interactive.holder.SingleFestiveDayCellViewHolder;
import com.velrobex.yunocalendar.interactive.holder.SundayCellViewHolder;
import com.velrobex.yunocalendar.interactive.holder.WeekdayLabelViewHolder;
import com.velrobex.yunocalendar.interactive.listener.CellClickListener;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.layout.CalendarRowCalculator;
import com.velrobex.yunocalendar.util.layout.hijri.HijriCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;

    protected int year;

    /**
     * Holds the month as 1 to 12. getFirstDay and getLastDay subtract one to reach Calendar's
     * 0-based month.
     */
    protected int month;

    /**
     * These are date strings for the month from CalendarDataModule; only their count is read here,
     * by getRowCount.
     */
    protected ArrayList<String> monthDays;

    /**
     * This is the caller's own list, not a copy, so changes the caller makes through its reference
     * appear here once the adapter is notified.
     */
    protected ArrayList<CalendarCell> cells;

    CellClickListener cellListener;

    /**
     * Passed unchanged to every created holder except the empty one.
     */
    boolean readOnly;

    /**
     * Stays 0 until measureRowHeight runs.
     */
    int rowHeight = 0;

    protected RecyclerView recyclerView;

    public CalendarMonthAdapter(Context context, int month, int year, CellClickListener cellListener, ArrayList<CalendarCell> putCells, boolean readOnly) {
        this.month = month;
        this.year = year;
        this.context = context;
        this.cellListener = cellListener;
        monthDays = CalendarDataModule.getInstance().getDatesForMonth(this.year, this.month, this.context);
        cells = putCells;
        this.readOnly = readOnly;
    }

    public CalendarMonthAdapter(Context context, ArrayList<CalendarCell> putCells, boolean readOnly) {
        this.context = context;
        this.cells = putCells;
        this.readOnly = readOnly;
    }

    public void setRecyclerView(RecyclerView view) {
        recyclerView = view;
    }

    /**
     * Makes each row as tall as one column is wide, so the cells come out square. For example, a
     * 1080-pixel screen with 7 spans gives 1080 / 7 = 154 after integer division. A spanCount of 0
     * throws ArithmeticException.
     */
    public void measureRowHeight(final int spanCount, AppCompatActivity activity) {
        int screenWidth = ViewUtils.getScreenWidth(activity);
        rowHeight = screenWidth / spanCount;
    }

    public int getRowCount() {

        // Delegates to CalendarRowCalculator with the number of dates. monthDays is null after the
        // short constructor, so call this only on an adapter built with a year and month.
        return CalendarRowCalculator.getRowCount(monthDays.size());
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each cell decides its own view type, and onCreateViewHolder switches on that value.
        return cells.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    public Calendar getFirstDay() {
        Calendar firstDay = Calendar.getInstance();
        // Calendar.getInstance starts from the current moment, so only year, month and day are
        // replaced, and the hour and minute keep the current time of day.
        firstDay.set(year, month - 1, 1);
        return firstDay;
    }

    public Calendar getLastDay() {
        Calendar lastDay = Calendar.getInstance();
        lastDay.set(year, month - 1, 1);
        // Moving to the first of the next month and stepping back one day lands on the month's
        // real last day whatever its length. Month 2 in a leap year gives the 29th, and month 12
        // rolls into the next year and back to the 31st.
        lastDay.add(Calendar.MONTH, 1);
        lastDay.add(Calendar.DAY_OF_YEAR, -1);
        return lastDay;
    }

    public String[] getTitles() {
        Calendar first = getFirstDay();
        // The triples passed to HijriCalendar.toHijri hold the year, Calendar's 0-based month and
        // the day of month. The first two entries of each result are read as the year and the
        // month.
        int[] original = {first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DATE)};
        int[] lunar = HijriCalendar.toHijri(original[0], original[1], original[2]);
        String startYear = String.valueOf(lunar[0]);
        String startMonthTitle = HijriCalendar.getMonthAbbreviation(lunar[1]);
        String startMonthLongTitle = HijriCalendar.getMonthName(lunar[1]);
        Calendar last = getLastDay();
        int[] originalLast = {last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DATE)};
        int[] lunarLast = HijriCalendar.toHijri(originalLast[0], originalLast[1], originalLast[2]);
        String endYear = String.valueOf(lunarLast[0]);
        String endMonthTitle = HijriCalendar.getMonthAbbreviation(lunarLast[1]);
        String endMonthLongTitle = HijriCalendar.getMonthName(lunarLast[1]);

        // Years are compared as strings. When both ends share a year, it is written once at the
        // end, as "S - E Y". Index 0 holds the abbreviated titles and index 1 the full names.
        boolean isSameYear = startYear.equalsIgnoreCase(endYear);
        if (isSameYear) {
            return new String[]{startMonthTitle + " - " + endMonthTitle + " " + endYear, startMonthLongTitle + " - " + endMonthLongTitle + " " + endYear};
        } else {
            // When the years differ, each month carries its own year. The short form joins the
            // halves with a bare hyphen, while the long form puts spaces around it.
            return new String[]{startMonthTitle + " " + startYear + "-" + endMonthTitle + " " + endYear, startMonthLongTitle + " " + startYear + " - " + endMonthLongTitle + " " + endYear};
        }
    }

    public String getTitle() {
        Locale locale = LocaleHelper.getLocale(context);
        // Any language code containing zh takes the pattern with 年 and 月 suffixes. Every other
        // locale gets the full month name followed by the year.
        boolean isChinese = locale.getLanguage().contains("zh");
        String title = isChinese ? DateUtils.formatDate(getFirstDay().getTime(), "yyyy年 M月", locale) : DateUtils.formatDate(getFirstDay().getTime(), "MMMM yyyy", locale).toUpperCase();
        // The saved region's key is appended in parentheses, and the whole string is upper-cased
        // again so the suffix matches the rest.
        title = title + " (" + RegionPreferences.loadRegion(context).getKey(context) + ")";
        return title.toUpperCase();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CalendarCell.VIEW_TYPE_EMPTY) {
            return new EmptyCellViewHolder(parent);
        } else if (viewType == CalendarCell.VIEW_TYPE_WEEKDAY_LABEL) {
            return WeekdayLabelViewHolder.create(parent, context, cellListener, readOnly);
        } else if (viewType == CalendarCell.VIEW_TYPE_NORMAL_DAY) {
            return NormalDayCellViewHolder.create(parent, context, cellListener, readOnly);
        } else if (viewType == CalendarCell.VIEW_TYPE_SATURDAY) {
            return SaturdayCellViewHolder.create(parent, context, cellListener, readOnly);
        } else if (viewType == CalendarCell.VIEW_TYPE_SUNDAY) {
            return SundayCellViewHolder.create(parent, context, cellListener, readOnly);
        } else if (viewType == CalendarCell.VIEW_TYPE_SINGLE_FESTIVE_DAY) {
            return SingleFestiveDayCellViewHolder.create(parent, context, cellListener, readOnly);
        } else if (viewType == CalendarCell.VIEW_TYPE_DOUBLE_FESTIVE_DAY) {
            return CalendarCellViewHolder.create(parent, context, cellListener, readOnly);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty cells have nothing to bind. Every other branch casts to the holder class that
        // onCreateViewHolder made for the same type, so both chains must list the same mappings.
        if (holder.getItemViewType() == CalendarCell.VIEW_TYPE_EMPTY) {
            return;
        } else if (holder.getItemViewType() == CalendarCell.VIEW_TYPE_WEEKDAY_LABEL) {
            ((WeekdayLabelViewHolder) holder).bind(cells.get(position));
        } else if (holder.getItemViewType() == CalendarCell.VIEW_TYPE_NORMAL_DAY) {
            ((NormalDayCellViewHolder) holder).bind(cells.get(position));
        } else if (holder.getItemViewType() == CalendarCell.VIEW_TYPE_SATURDAY) {
            ((SaturdayCellViewHolder) holder).bind(cells.get(position));
        } else if (holder.getItemViewType() == CalendarCell.VIEW_TYPE_SUNDAY) {
            ((SundayCellViewHolder) holder).bind(cells.get(position));
        } else if (holder.getItemViewType() == CalendarCell.VIEW_TYPE_SINGLE_FESTIVE_DAY) {
            ((SingleFestiveDayCellViewHolder) holder).bind(cells.get(position));
        } else if (holder.getItemViewType() == CalendarCell.VIEW_TYPE_DOUBLE_FESTIVE_DAY) {
            ((CalendarCellViewHolder) holder).bind(cells.get(position));
        }
    }
}
