/*
 * Builds the ordered action lists for the main screen and the single-calendar screen for a given
 * year. Both lists are built the same way: an extra long-weekend item comes first for 2017, 2018
 * and 2019, followed by items for indexes 0 to 11. createDefaultMainScreenActions only looks up
 * the saved year from YearPreferences and delegates.
 */
package com.velrobex.yunocalendar.holidays;

import android.content.Context;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.model.MainScreenActionItem;
import com.velrobex.yunocalendar.model.SingleCalendarScreenActionItem;

import java.util.ArrayList;

public class MainScreenActions {

    /**
     * One item per index 0 to 11 in that order. For 2017, 2018 and 2019 only, a long-weekend item
     * of TYPE_LONG_WEEKEND and its title goes in front, so index positions shift by one in those years.
     */
    public static ArrayList<MainScreenActionItem> createMainScreenActions(Context context, int calendarYear) {
        // The list holds 13 items for 2017 to 2019 and 12 for any other year.
        ArrayList<MainScreenActionItem> actions = new ArrayList<>();
        // These three years match the span of the one-time entries in FestiveDayRegistry.
        if (calendarYear == 2017 || calendarYear == 2018 || calendarYear == 2019) {
            actions.add(new MainScreenActionItem(MainScreenActionItem.TYPE_LONG_WEEKEND, context.getString(R.string.long_weekend), calendarYear));
        }
        // Indexes go in ascending order, so item k of the twelve sits at list position k, or at k
        // + 1 in years with the long-weekend item.
        actions.add(new MainScreenActionItem(context, 0, calendarYear));
        actions.add(new MainScreenActionItem(context, 1, calendarYear));
        actions.add(new MainScreenActionItem(context, 2, calendarYear));
        actions.add(new MainScreenActionItem(context, 3, calendarYear));
        actions.add(new MainScreenActionItem(context, 4, calendarYear));
        actions.add(new MainScreenActionItem(context, 5, calendarYear));
        actions.add(new MainScreenActionItem(context, 6, calendarYear));
        actions.add(new MainScreenActionItem(context, 7, calendarYear));
        actions.add(new MainScreenActionItem(context, 8, calendarYear));
        actions.add(new MainScreenActionItem(context, 9, calendarYear));
        actions.add(new MainScreenActionItem(context, 10, calendarYear));
        actions.add(new MainScreenActionItem(context, 11, calendarYear));
        return actions;
    }

    /**
     * Uses the year saved in YearPreferences, so the result follows that preference whenever it
     * changes.
     */
    public static ArrayList<MainScreenActionItem> createDefaultMainScreenActions(Context context) {
        int calendarYear = YearPreferences.getPreferredYear(context);
        return createMainScreenActions(context, calendarYear);
    }

    /**
     * Has the same order and size as createMainScreenActions for the same year, with
     * SingleCalendarScreenActionItem as the item type.
     */
    public static ArrayList<SingleCalendarScreenActionItem> createSingleCalendarActions(Context context, int calendarYear) {
        ArrayList<SingleCalendarScreenActionItem> actions = new ArrayList<>();
        if (calendarYear == 2017 || calendarYear == 2018 || calendarYear == 2019) {
            // The type constant comes from MainScreenActionItem even though the item is a
            // SingleCalendarScreenActionItem, so both lists tag this item with the same value.
            actions.add(new SingleCalendarScreenActionItem(MainScreenActionItem.TYPE_LONG_WEEKEND, context.getString(R.string.long_weekend), calendarYear));
        }
        // As in the main list, item k sits at position k + 1 when the long-weekend item is
        // present.
        actions.add(new SingleCalendarScreenActionItem(context, 0, calendarYear));
        actions.add(new SingleCalendarScreenActionItem(context, 1, calendarYear));
        actions.add(new SingleCalendarScreenActionItem(context, 2, calendarYear));
        actions.add(new SingleCalendarScreenActionItem(context, 3, calendarYear));
        actions.add(new SingleCalendarScreenActionItem(context, 4, calendarYear));
        actions.add(new SingleCalendarScreenActionItem(context, 5, calendarYear));
        actions.add(new SingleCalendarScreenActionItem(context, 6, calendarYear));
        actions.add(new SingleCalendarScreenActionItem(context, 7, calendarYear));
        actions.add(new SingleCalendarScreenActionItem(context, 8, calendarYear));
        actions.add(new SingleCalendarScreenActionItem(context, 9, calendarYear));
        actions.add(new SingleCalendarScreenActionItem(context, 10, calendarYear));
        actions.add(new SingleCalendarScreenActionItem(context, 11, calendarYear));
        return actions;
    }

}
