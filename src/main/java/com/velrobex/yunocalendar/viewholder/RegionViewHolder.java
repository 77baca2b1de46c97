/*
 * Shows one region's localized name in a row of a selection list and passes a tap on the row to
 * the listener with that region. create inflates the row layout from the given context, and bind
 * sets the click handler and the name each time the holder is reused.
 */
package com.velrobex.yunocalendar.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.listener.RegionListener;
import com.velrobex.yunocalendar.interactive.model.Region;

public class RegionViewHolder extends RecyclerView.ViewHolder {
    Context context;
    RegionListener listener;
    RelativeLayout container;
    TextView regionNameView;

    public static RegionViewHolder create(Context context, RegionListener listener) {
        // A null root means the layout parameters of the row layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_region_selection, null);
        return new RegionViewHolder(view, context, listener);
    }

    public RegionViewHolder(@NonNull View itemView, Context context, RegionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        container = itemView.findViewById(R.id.relative_layout);
        regionNameView = itemView.findViewById(R.id.text_view_region_name);
    }

    public void bind(Region region) {
        // Set on every bind so a reused row reports the region it shows now, not the one it showed
        // before.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRegionSelected(region);
            }
        });
        regionNameView.setText(region.getName(context));
    }
}
