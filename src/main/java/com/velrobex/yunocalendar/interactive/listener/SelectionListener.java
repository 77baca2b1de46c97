/*
 * Callback contract with three onClick overloads taking a longweekend Month, optionally with a
 * Week, or with a Week and a Day.
 */
package com.velrobex.yunocalendar.interactive.listener;

import com.velrobex.yunocalendar.longweekend.model.Day;
import com.velrobex.yunocalendar.longweekend.model.Month;
import com.velrobex.yunocalendar.longweekend.model.Week;

public interface SelectionListener {
    void onClick(Month month, Week selectedWeek);

    void onClick(Month month);

    void onClick(Month selectedMonth, Week selectedWeek, Day selectedDay);
}
