/*
 * A card for one day cell. Construction inflates the day layout into the card and caches its
 * background container and both text views, which callers then fill and style through the getters.
 * Lookups that find no matching id leave that field null.
 */
package com.velrobex.yunocalendar.longweekend.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;

public class DayView extends CardView {

    RelativeLayout relativeLayout;
    TextView tvDayOfWeek;
    TextView tvDayOfMonth;

    public DayView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated views under the card, so the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_long_weekend_day, this);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative_layout);
        tvDayOfWeek = (TextView) findViewById(R.id.text_view_day_of_week);
        tvDayOfMonth = (TextView) findViewById(R.id.text_view_day_of_month);
    }

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    public TextView getTvDayOfWeek() {
        return tvDayOfWeek;
    }

    public TextView getTvDayOfMonth() {
        return tvDayOfMonth;
    }

}
