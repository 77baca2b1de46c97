/*
 * Adapts a list of FestiveDay items to RecyclerView rows that HolidayViewHolder builds and binds.
 * The click listener is passed in when a holder is created, and each item goes to bind with its
 * position. The holder receives the context given to this adapter's constructor, along with the
 * parent view group.
 */
package com.velrobex.yunocalendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrobex.yunocalendar.interactive.model.FestiveDay;
import com.velrobex.yunocalendar.viewholder.HolidayViewHolder;

import java.util.ArrayList;

public class FestiveDayAdapter extends RecyclerView.Adapter<HolidayViewHolder> {
    Context context;
    ArrayList<FestiveDay> festiveDays;
    OnFestiveDayClickListener clickListener;

    public FestiveDayAdapter(Context context, ArrayList<FestiveDay> festiveDays, OnFestiveDayClickListener clickListener) {
        this.context = context;
        this.festiveDays = festiveDays;
        this.clickListener = clickListener;
    }

    public HolidayViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return HolidayViewHolder.create(parent, context, clickListener);
    }

    public void bindItemViewHolder(HolidayViewHolder holder, int position) {
        holder.bind(festiveDays.get(position), position);
    }

    @Override
    public HolidayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HolidayViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return festiveDays == null ? 0 : festiveDays.size();
    }

    public interface OnFestiveDayClickListener {
        void onClick(FestiveDay festiveDay, int index);
    }
}
