/*
 * Lists festive days in a RecyclerView, one row per entry. Each holder gets the click listener
 * when it is created, so a tap reports the bound FestiveDay back to the caller. A null list is
 * shown as empty.
 */
package com.velrobex.yunocalendar.interactive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrobex.yunocalendar.interactive.holder.FestiveDayViewHolder;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;

import java.util.ArrayList;

public class FestiveDayAdapter extends RecyclerView.Adapter<FestiveDayViewHolder> {

    Context context;
    ArrayList<FestiveDay> festiveDays;
    FestiveDayClickListener listener;
    /**
     * Implemented by the screen that shows the list; it receives the day of the tapped row.
     */
    public interface FestiveDayClickListener {
        void onFestiveDayClick(FestiveDay festiveDay);
    }

    public FestiveDayAdapter(Context context, ArrayList<FestiveDay> festivals, FestiveDayClickListener listener) {
        this.context = context;
        festiveDays = festivals;
        this.listener = listener;
    }

    @Override
    public FestiveDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FestiveDayViewHolder.create(parent, context, listener);
    }

    @Override
    public void onBindViewHolder(FestiveDayViewHolder holder, int position) {
        holder.bind(festiveDays.get(position));
    }

    @Override
    public int getItemCount() {
        return festiveDays == null ? 0 : festiveDays.size();
    }
}
