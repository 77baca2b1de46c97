/*
 * Builds a block for a results screen: it inflates a layout with a title and an empty row
 * container, then adds the given DataRowItem views under the title.
 */
package com.velrobex.yunocalendar.datecalculator.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;

import java.util.List;

/** A title above a list of DataRowItems. */
public class DataRowGroupView extends LinearLayout {

    public DataRowGroupView(Context context, String title, List<DataRowItem> items) {
        super(context);
        // The layout is inflated straight into this view, so the findViewById calls below search
        // its children.
        inflate(context, R.layout.view_data_row_group, this);
        ((TextView) findViewById(R.id.text_view_data_row_group_title)).setText(title);
        LinearLayout rows = (LinearLayout) findViewById(R.id.linear_layout_data_rows);
        // Rows appear in list order, and each item must not already have a parent, since addView
        // rejects a view that has one.
        for (DataRowItem item : items) {
            rows.addView(item);
        }
    }
}
