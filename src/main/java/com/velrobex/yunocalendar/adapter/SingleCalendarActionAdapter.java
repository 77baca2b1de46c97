/*
 * Shows action tiles for the single-calendar screen in the same way as the main-screen adapter,
 * but with smaller tiles and a selected state. The thumbnail follows the item's type code and, for
 * type 1, its month. A selected tile is darkened by a translucent overlay and ignores taps. Other
 * tiles show a touch selector and report the item and position.
 */
package com.velrobex.yunocalendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrator.ui.ViewUtils;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.model.SingleCalendarScreenActionItem;

import java.util.ArrayList;

public class SingleCalendarActionAdapter extends RecyclerView.Adapter<SingleCalendarActionAdapter.SingleCalendarActionViewHolder> {

    Context context;
    ArrayList<SingleCalendarScreenActionItem> actions;
    OnSingleCalendarActionClickListener clickListener;

    public SingleCalendarActionAdapter(Context context, ArrayList<SingleCalendarScreenActionItem> actions, OnSingleCalendarActionClickListener clickListener) {
        this.context = context;
        this.actions = actions;
        this.clickListener = clickListener;
    }

    public SingleCalendarActionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the adapter's context, which Glide and the drawable lookup use, while
        // inflation uses the parent's context.
        return new SingleCalendarActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_square_action_item_small, null), context, clickListener);
    }

    public void bindItemViewHolder(SingleCalendarActionViewHolder holder, int position) {
        holder.bind(actions.get(position), position);
    }

    @Override
    public SingleCalendarActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SingleCalendarActionViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return actions == null ? 0 : actions.size();
    }

    public interface OnSingleCalendarActionClickListener {
        void onClick(SingleCalendarScreenActionItem action, int position);
    }

    public static class SingleCalendarActionViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        View translucentLayer;
        ImageView iconView;
        TextView titleView;

        Context context;
        OnSingleCalendarActionClickListener clickListener;

        public SingleCalendarActionViewHolder(View itemView, Context context, OnSingleCalendarActionClickListener clickListener) {
            super(itemView);
            container = itemView.findViewById(R.id.relative_layout);
            translucentLayer = itemView.findViewById(R.id.view_translucent_layer);
            iconView = itemView.findViewById(R.id.image_view);
            titleView = itemView.findViewById(R.id.text_view_display);
            this.context = context;
            this.clickListener = clickListener;
        }

        public void bind(final SingleCalendarScreenActionItem action, final int position) {
            // Types 2 and 3 share a thumbnail, and type 4 has its own. Other types load nothing
            // and keep whatever icon the recycled holder had.
            if (action.getType() == 1) {
                // This uses the same rotation as the main screen, suffix ((month + 1) % 4) + 1.
                // Month 5 gives (6 % 4) + 1 = 3, and month 7 gives (8 % 4) + 1 = 1.
                String drawableTitle = "thumb_calendar_" + String.valueOf(((action.getMonth() + 1) % 4) + 1);
                Glide.with(context).load(ViewUtils.getDrawableId(context, drawableTitle)).into(iconView);
            } else if (action.getType() == 2 || action.getType() == 3) {
                Glide.with(context).load(R.drawable.thumb_long_weekend).into(iconView);
            } else if (action.getType() == 4) {
                Glide.with(context).load(R.drawable.thumb_school).into(iconView);
            }

            titleView.setText(action.getDisplayText());

            // Both branches set the container background, the overlay and the click listener. So a
            // recycled holder never keeps the selected look or the listener of a tile it showed
            // before.
            if (action.isSelected()) {
                container.setBackgroundResource(R.drawable.bg_action_item_normal);
                translucentLayer.setBackgroundResource(R.color.three_quarter_transparent_black);
                // With the listener removed, tapping the tile that is already selected reports
                // nothing.
                container.setOnClickListener(null);
            } else {
                container.setBackgroundResource(R.drawable.bg_cell_selector);
                translucentLayer.setBackgroundResource(android.R.color.transparent);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position captured when this tile was bound.
                        clickListener.onClick(action, position);
                    }
                });
            }
        }
    }
}
