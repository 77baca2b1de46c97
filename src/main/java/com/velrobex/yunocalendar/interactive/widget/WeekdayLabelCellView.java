/*
 * Cell that inflates layout_weekday_label into itself and exposes its container and weekday text
 * view for the caller to fill.
 */
package com.velrobex.yunocalendar.interactive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;

/**
 * All three constructors call initViews, so the children exist whether the view is built in code
 * or from XML.
 */
public class WeekdayLabelCellView extends RelativeLayout {
    /**
     * Package-private fields, set once by initViews; null if the layout lacks the id.
     */
    RelativeLayout relativeLayout;
    TextView dayOfWeekLabel;

    public WeekdayLabelCellView(Context context) {
        super(context);
        initViews();
    }

    public WeekdayLabelCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public WeekdayLabelCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_weekday_label, this);

        relativeLayout = (RelativeLayout)findViewById(R.id.relative_layout);
        dayOfWeekLabel = (TextView)findViewById(R.id.text_view_day_of_week);
    }

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    public TextView getTvWeekdayLabel() {
        return dayOfWeekLabel;
    }
}
