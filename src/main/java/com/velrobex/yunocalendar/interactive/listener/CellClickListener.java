/*
 * Callback contract with two methods, each receiving a CalendarCell.
 */
package com.velrobex.yunocalendar.interactive.listener;

import com.velrobex.yunocalendar.interactive.model.CalendarCell;

public interface CellClickListener {

    void onClick(CalendarCell data);

    void onCellHighlighted(CalendarCell data);
}
