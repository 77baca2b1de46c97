/*
 * Binds a list of Region items to RecyclerView rows through RegionViewHolder. The listener goes to
 * each holder when it is created, and only the Region reaches bind. So this adapter passes no row
 * position to the holder.
 */
package com.velrobex.yunocalendar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrobex.yunocalendar.interactive.listener.RegionListener;
import com.velrobex.yunocalendar.interactive.model.Region;
import com.velrobex.yunocalendar.viewholder.RegionViewHolder;

import java.util.ArrayList;

public class RegionAdapter extends RecyclerView.Adapter<RegionViewHolder> {

    ArrayList<Region> regions;
    RegionListener listener;

    public RegionAdapter(ArrayList<Region> regions, RegionListener listener) {
        this.regions = regions;
        this.listener = listener;
    }

    public RegionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return RegionViewHolder.create(parent.getContext(), listener);
    }

    public void bindItemViewHolder(RegionViewHolder holder, int position) {
        holder.bind(regions.get(position));
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, and a null list counts as zero rows.
        return regions == null ? 0 : regions.size();
    }

}
