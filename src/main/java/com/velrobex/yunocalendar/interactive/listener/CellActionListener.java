/*
 * Callback contract with four methods: two take a CalendarCell, one a MonthlyChineseZodiac, one a
 * type, remark and image path.
 */
package com.velrobex.yunocalendar.interactive.listener;

import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.MonthlyChineseZodiac;

public interface CellActionListener {

    void onCellSelected(CalendarCell cell);

    void onZodiacSelected(MonthlyChineseZodiac zodiac);

    void onDateRangeSelected(String selectedType, String remark, String imagePath);

    void onCellCleared(CalendarCell cell);
}
