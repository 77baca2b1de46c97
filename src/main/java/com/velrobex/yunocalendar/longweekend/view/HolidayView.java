/*
 * A block for one named run of days. It inflates its layout into itself and exposes the name label
 * and the grid that MonthView fills with one DayView per day.
 */
package com.velrobex.yunocalendar.longweekend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;

public class HolidayView extends RelativeLayout {

    TextView tvHolidayName;
    GridLayout gridLayout;

    public HolidayView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Must run before the lookups below, because they search the children this inflation adds.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_long_weekend_holiday, this);
        tvHolidayName = (TextView) findViewById(R.id.text_view_holiday);
        gridLayout = (GridLayout) findViewById(R.id.grid_layout);
    }

    public TextView getTvHolidayName() {
        return tvHolidayName;
    }

    public GridLayout getGridLayout() {
        return gridLayout;
    }

}
