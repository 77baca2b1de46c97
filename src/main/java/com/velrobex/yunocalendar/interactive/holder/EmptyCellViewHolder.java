/*
 * Holds an inflated empty-cell layout and binds no data, so it can fill a blank position in the
 * calendar grid.
 */
package com.velrobex.yunocalendar.interactive.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velrobex.ukcalendar.hijri.R;

public class EmptyCellViewHolder extends RecyclerView.ViewHolder {


    public EmptyCellViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_cell_view, null));
    }
}
