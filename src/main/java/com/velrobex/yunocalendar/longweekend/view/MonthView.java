/*
 * Builds the whole view of one Month once, in the constructor: a title label above a FlowLayout
 * holding one HolidayView per Week, each followed by a 20-pixel spacer, and each HolidayView holds
 * one DayView per Day. Every level reports taps to the one shared SelectionListener. A day tap
 * passes month, week and day; a week tap passes month and week; a title tap passes only the month.
 * Later changes to the Month's lists are not shown, because nothing rebuilds the children.
 */
package com.velrobex.yunocalendar.longweekend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.listener.SelectionListener;
import com.velrobex.yunocalendar.longweekend.model.Day;
import com.velrobex.yunocalendar.longweekend.model.Month;
import com.velrobex.yunocalendar.longweekend.model.Week;

import org.apmem.tools.layouts.FlowLayout;

public class MonthView extends LinearLayout {

    Context context;
    SelectionListener listener;
    Month month;
    TextView tvMonthName;
    FlowLayout flowLayout;

    /**
     * width is applied in pixels to the flow layout, and listener is called directly by every
     * click handler, so a null listener throws on the first tap.
     */
    public MonthView(Context context, int width, SelectionListener listener, Month month) {
        super(context);
        init(context, month, width, listener);
    }

    private void init(Context context, Month month, int width, SelectionListener listener) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_long_weekend_month_item, this);
        this.context = context;
        this.listener = listener;
        this.month = month;

        tvMonthName = (TextView) findViewById(R.id.text_view_month_name);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        // Replaces the width from the layout file with the caller's width, so the FlowLayout wraps
        // week blocks onto new rows at that width.
        flowLayout.getLayoutParams().width = width;
        tvMonthName.setText(month.getTitle());
        // Clears any children the layout file declares, so only the week blocks and spacers built
        // below remain.
        flowLayout.removeAllViews();

        // Each week adds two children, one block and one spacer, so a month with 3 weeks puts 6
        // children in the flow layout.
        for (int i = 0; i < month.getWeeks().size(); i++) {
            HolidayView holidayView = new HolidayView(context);
            // week and day are final so that the anonymous click listeners can capture them; each
            // listener keeps the values of its own iteration.
            final Week week = month.getWeeks().get(i);
            for (int k = 0; k < week.getDays().size(); k++) {
                final Day day = week.getDays().get(k);
                DayView dayView = new DayView(context);
                dayView.getTvDayOfWeek().setText(day.formatDayOfWeek(context));
                dayView.getTvDayOfMonth().setText(day.formatDayOfMonth(context));

                // Day type: 0 = holiday, 1 = weekend, 2 = leave
                switch (day.getType()) {
                    case 0:
                        dayView.getRelativeLayout().setBackgroundResource(R.drawable.bg_long_weekend_holiday_selector);
                        break;

                    case 2:
                        dayView.getRelativeLayout().setBackgroundResource(R.drawable.bg_long_weekend_leave_selector);
                        break;

                    case 1:
                        dayView.getRelativeLayout().setBackgroundResource(R.drawable.bg_long_weekend_weekends_selector);
                        break;

                    // Any type code other than 0, 1 or 2 gets the weekend background, the same as
                    // type 1.
                    default:
                        dayView.getRelativeLayout().setBackgroundResource(R.drawable.bg_long_weekend_weekends_selector);
                        break;
                }

                // A day tap hands the listener all three levels, so the handler knows which cell
                // in which week was chosen.
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MonthView.this.listener.onClick(MonthView.this.month, week, day);
                    }
                });
                // Runs once per day with the same text each time; a week with no days never gets
                // its name set and keeps the text from the layout.
                holidayView.getTvHolidayName().setText(week.getName());
                holidayView.getGridLayout().addView(dayView);
            }

            // Set on the whole block, but taps on a day cell go to that cell's own listener,
            // because a view with a click listener consumes the touch.
            holidayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MonthView.this.listener.onClick(MonthView.this.month, week);
                }
            });
            flowLayout.addView(holidayView);
            // The 20x20 pixel empty view separates consecutive blocks; one is also added after the
            // last week.
            View itemSpacer = new View(context);
            itemSpacer.setLayoutParams(new FlowLayout.LayoutParams(20, 20));
            flowLayout.addView(itemSpacer);
        }

        // A title tap reports only the month, with no week or day.
        tvMonthName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthView.this.listener.onClick(MonthView.this.month);
            }
        });
    }

}
