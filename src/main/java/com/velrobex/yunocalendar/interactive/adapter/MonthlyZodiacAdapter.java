/*
 * Shows one row per monthly Chinese zodiac entry. Each holder is created with the ZodiacListener
 * and then bound with the context and the item at its position. A null list counts as no rows.
 */
package com.velrobex.yunocalendar.interactive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrobex.yunocalendar.interactive.holder.ZodiacViewHolder;
import com.velrobex.yunocalendar.interactive.listener.ZodiacListener;
import com.velrobex.yunocalendar.interactive.model.MonthlyChineseZodiac;

import java.util.ArrayList;

public class MonthlyZodiacAdapter extends RecyclerView.Adapter<ZodiacViewHolder> {

    private Context context;
    private ArrayList<MonthlyChineseZodiac> zodiacs;
    /**
     * Passed to every holder when it is created, not on each bind.
     */
    private ZodiacListener dataSource;

    public MonthlyZodiacAdapter(Context context, ArrayList<MonthlyChineseZodiac> items, ZodiacListener dataSource) {
        this.context = context;
        this.zodiacs = items;
        this.dataSource = dataSource;
    }

    @Override
    public ZodiacViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ZodiacViewHolder.create(parent, dataSource);
    }

    @Override
    public void onBindViewHolder(ZodiacViewHolder holder, int position) {
        holder.bind(context, zodiacs.get(position));
    }

    @Override
    public int getItemCount() {
        return zodiacs == null ? 0 : zodiacs.size();
    }
}
