/*
 * Supplies the month pages of a swipeable calendar in one of two modes. In year mode, twelve
 * fragments for months 1 to 12 of the start date's year are built once in the constructor and
 * returned by index. Otherwise there are pageCount pages with the start date's month on the middle
 * one. Each page's Calendar is computed once and cached by position, and getItem and getPageTitle
 * both read that cache, so a position always maps to the same month.
 */
package com.velrobex.yunocalendar.interactive.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrator.util.DateUtils;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarMonthFragment2;
import com.velrobex.yunocalendar.interactive.listener.CellClickListener;
import com.velrobex.yunocalendar.interactive.listener.DateRangeListener;
import com.velrobex.yunocalendar.interactive.listener.ZodiacListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class CalendarPagerAdapter extends FragmentPagerAdapter {

    Context context;
    HashMap<Integer, Calendar> calendarCache = new HashMap<>();
    DateRangeListener titleClickListener;
    CellClickListener cellListener;
    ZodiacListener zodiacListener;
    /**
     * The middle page, pageCount / 2 = 1000, shows startDate's month. The 1000 pages before it and
     * the 999 after it reach back and forward that many months.
     */
    public static int pageCount = 2000;
    Calendar startDate;
    //0 is January, 1 is February, 2 is March, 3 is April, 4 is May, 5 is June, 6 is July, 7 is August, 8 is September, 9 is October, 10 is November, 11 is December
    ArrayList<CalendarMonthFragment2> fragments;
    /**
     * Fixed at construction; fragments exists only when this is true.
     */
    boolean isYearMode;

    public CalendarPagerAdapter(Context context, FragmentManager fm, DateRangeListener titleClickListener, CellClickListener cellListener, ZodiacListener zodiacListener, Calendar date, boolean isYearMode) {
        super(fm);
        this.titleClickListener = titleClickListener;
        this.cellListener = cellListener;
        this.zodiacListener = zodiacListener;
        this.context = context;
        startDate = date;
        this.isYearMode = isYearMode;
        if (isYearMode) {
            createYearFragments(date.get(Calendar.YEAR));
        }
    }

    private void createYearFragments(int year) {
        fragments = new ArrayList<>();
        // i runs from 0 to 11, while newInstance receives the 1-based month i + 1.
        for (int i = 0; i < 12; i++) {
            CalendarMonthFragment2 fragment = CalendarMonthFragment2.newInstance(year, (i + 1));
            fragment.setTitleClickListener(titleClickListener);
            fragment.setCellListener(cellListener);
            fragment.setInteractiveListener(zodiacListener);
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (isYearMode) {
            return fragments.get(position);
        } else {
            // Positions at or beyond pageCount get no fragment.
            if (position < pageCount) {
                Calendar calendar = getCalendarAt(position);
                CalendarMonthFragment2 fragment = CalendarMonthFragment2.newInstance(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1));
                fragment.setTitleClickListener(titleClickListener);
                fragment.setCellListener(cellListener);
                fragment.setInteractiveListener(zodiacListener);
                return fragment;
            } else {
                return null;
            }
        }
    }

    private Calendar getCalendarAt(int position) {
        if (position < pageCount) {
            boolean alreadyHasData = calendarCache.containsKey(position);
            if (!alreadyHasData) {
                // Position 1000 gives an offset of 0, position 1003 gives +3 months and position
                // 998 gives -2.
                int offset = position - (pageCount / 2);
                // Cloning leaves startDate itself unchanged. Calendar.add carries across year
                // boundaries, so 13 months forward lands in the following year.
                Calendar nextCalendar = (Calendar) startDate.clone();
                nextCalendar.add(Calendar.MONTH, offset);
                calendarCache.put(position, nextCalendar);
            }
            // The cached instance itself is returned, so a caller that changed it would alter
            // every later lookup for that position.
            return calendarCache.get(position);
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // In month mode a page is a month counted from startDate, as getItem builds it.
        Calendar date = isYearMode ? Calendar.getInstance() : getCalendarAt(position);
        if (isYearMode) {
            // The position is used directly as Calendar's 0-based month, matching the 0-to-11
            // index of fragments.
            date.set(startDate.get(Calendar.YEAR), position, 1);
        }
        return DateUtils.formatDate(date.getTime(), "MMM yyyy", Locale.getDefault()).toUpperCase();
    }

    @Override
    public int getCount() {
        return isYearMode ? 12 : pageCount;
    }
}
