/*
 * Produces the "yyyyMMdd" keys for a month grid made of whole weeks that start on firstDayOfWeek.
 * The grid is padded with trailing days of the previous month at the front and leading days of the
 * next month at the end. In top-to-down layout, a sixth row is folded into the first row so the
 * grid fits five rows.
 */
package com.velrobex.yunocalendar.interactive.settings;

import com.velrator.util.DateUtils;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarMonthDays {
    /**
     * month is 0-based, as it is passed straight to Calendar.set and compared with Calendar.MONTH.
     * firstDayOfWeek uses Calendar's 1 (Sunday) to 7 (Saturday).
     */
    public static ArrayList<String> getMonthDayKeys(int year, int month, int firstDayOfWeek){
        ArrayList<Calendar> calendarDays = new ArrayList<>();
        Calendar firstDayInMonth = Calendar.getInstance();
        firstDayInMonth.set(year,month,1,00,00,00);
        Calendar endDayInMonth = (Calendar) firstDayInMonth.clone();
        endDayInMonth.add(Calendar.MONTH, 1);
        endDayInMonth.add(Calendar.DAY_OF_YEAR, -1);
        int firstDayOfMonth = firstDayInMonth.get(Calendar.DAY_OF_WEEK);
        // Adding 7 keeps the offset below non-negative. With a Monday start (2) and a month
        // beginning on Sunday (1), the value becomes 8, and the loop adds the six previous days.
        if (firstDayOfMonth<firstDayOfWeek){
            firstDayOfMonth+=7;
        }
        // Leading days of the previous month that fill the first week.
        int i=firstDayOfMonth;
        // Example: a month starts on Wednesday (4) with a Sunday start (1). The offsets tried are
        // -3, -2, -1 and then 0. The 0 offset is not before the 1st, so the loop breaks, leaving
        // three padding days in date order.
        while (i>0){
            Calendar calendarDay = (Calendar) firstDayInMonth.clone();
            calendarDay.add(Calendar.DAY_OF_YEAR,firstDayOfWeek-i);
            if (calendarDay.before(firstDayInMonth)){
                calendarDays.add(calendarDay);
            }else{
                break;
            }
            i--;
        }

        // endDayInMonth's day-of-month is the month length, so this adds one entry for each day of
        // the month.
        for (i=0; i<endDayInMonth.get(Calendar.DAY_OF_MONTH);i++){
            Calendar calendarDay = (Calendar) firstDayInMonth.clone();
            calendarDay.add(Calendar.DAY_OF_YEAR, i);
            calendarDays.add(calendarDay);
        }

        // The week ends on the day before firstDayOfWeek, so a Sunday start (1) wraps around to
        // Saturday.
        int lastDayOfWeek = firstDayOfWeek - 1;
        if (lastDayOfWeek == 0){
            lastDayOfWeek = Calendar.SATURDAY;
        }
        int j = 1;
        // Next-month days are added until one falls on the week's last day; the loop is skipped
        // when the month already ends on that day.
        if (endDayInMonth.get(Calendar.DAY_OF_WEEK) != lastDayOfWeek){
            while(true){
                Calendar calendarDay = (Calendar)endDayInMonth.clone();
                calendarDay.add(Calendar.DAY_OF_YEAR, j);
                calendarDays.add(calendarDay);
                if (calendarDay.get(Calendar.DAY_OF_WEEK) == lastDayOfWeek){
                    break;
                }
                j++;
            }
        }

        // Fold a sixth week into the first row so the month fits into five rows.
        if (CalendarDataModule.getInstance().isTopToDownLayout()){
            // The list is always a whole number of weeks here, so this is true only for 42
            // entries. The month's days in the last row overwrite positions 0 onward, and then the
            // last seven entries are dropped. A month has at most 31 days, so that overflow is at
            // least four less than the leading padding, and only previous-month days get replaced.
            // Example: a 31-day month starting on Saturday with a Sunday start puts the 30th and
            // 31st into slots 0 and 1, leaving 35 keys.
            if (calendarDays.size()/7 == 6){
                ArrayList<Calendar> lastRow = new ArrayList<>();
                List<Calendar> lastSevenDays = calendarDays.subList(calendarDays.size() - 7, calendarDays.size());
                for (Calendar day : lastSevenDays){
                    if (day.get(Calendar.MONTH) == month){
                        lastRow.add(day);
                    }
                }
                i=0;
                while (i<lastRow.size()){
                    calendarDays.remove(i);
                    calendarDays.add(i, lastRow.get(i));
                    i++;
                }
                int size = calendarDays.size();
                i=size-7;
                while (i<size){
                    calendarDays.remove(calendarDays.size()-1);
                    i++;
                }
            }
        }

        ArrayList<String> monthlyDayKeys = new ArrayList<>();
        for (Calendar calendar : calendarDays){
            monthlyDayKeys.add(DateUtils.formatDate(calendar.getTime(),"yyyyMMdd"));
        }


        return monthlyDayKeys;
    }
}
