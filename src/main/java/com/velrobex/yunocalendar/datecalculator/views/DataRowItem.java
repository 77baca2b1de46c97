/*
 * Shows one DataRow as a row view by inflating its layout into itself and writing the row's label
 * and value into the two text views. DataRowGroupView stacks these rows under a title.
 */
package com.velrobex.yunocalendar.datecalculator.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.datecalculator.customclasses.DataRow;

/** A row showing a DataRow's label and value. */
public class DataRowItem extends LinearLayout {

    public DataRowItem(Context context, DataRow row) {
        super(context);
        inflate(context, R.layout.view_data_row_item, this);
        ((TextView) findViewById(R.id.text_view_data_row_label)).setText(row.getLabel());
        ((TextView) findViewById(R.id.text_view_data_row_value)).setText(row.getValue());
    }
}
