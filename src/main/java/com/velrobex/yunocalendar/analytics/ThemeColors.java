/*
 * Returns one fixed background color resource; the theme argument is ignored.
 */
package com.velrobex.yunocalendar.analytics;

import com.velrobex.ukcalendar.hijri.R;

public class ThemeColors {

    public static int getCalendarBackgroundColor(int themeCalendar) {
        return R.color.bg_calendar;
    }

}
