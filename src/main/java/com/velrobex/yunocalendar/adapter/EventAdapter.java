/*
 * Shows calendar events as cards with a coloured dot, a title and an optional description, and
 * reports card taps with the event and its list position. The listener is handed to each holder
 * when the holder is created. bind then wires it to the card together with the event and position
 * current at bind time.
 */
package com.velrobex.yunocalendar.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrator.ui.ViewUtils;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.decoration.ColorCircleDrawable;
import com.velrobex.yunocalendar.provider.CalendarEvent;

import java.util.ArrayList;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

    /**
     * The list is held by reference, and a null list counts as zero rows.
     */
    ArrayList<CalendarEvent> events;
    OnEventClickListener clickListener;

    public EventAdapter(ArrayList<CalendarEvent> events, OnEventClickListener clickListener) {
        this.events = events;
        this.clickListener = clickListener;
    }

    public EventViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return EventViewHolder.create(parent.getContext(), clickListener);
    }

    public void bindItemViewHolder(EventViewHolder holder, int position) {
        holder.bind(events.get(position), position);
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return events == null ? 0 : events.size();
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {

        Context context;
        OnEventClickListener clickListener;
        CardView card;
        ImageView iconView;
        TextView nameView, descriptionView;

        public static EventViewHolder create(Context context, OnEventClickListener clickListener) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_calendar_cell_details_events, null);
            return new EventViewHolder(view, context, clickListener);
        }

        public EventViewHolder(View itemView, Context context, OnEventClickListener clickListener) {
            super(itemView);
            this.context = context;
            this.clickListener = clickListener;

            card = itemView.findViewById(R.id.card_view);
            iconView = itemView.findViewById(R.id.image_view_event);
            nameView = itemView.findViewById(R.id.text_view_event_name);
            descriptionView = itemView.findViewById(R.id.text_view_event_description);

        }

        /**
         * Every view property is set on each bind, in both branches, so a recycled holder shows
         * nothing from the event it showed before.
         */
        public void bind(final CalendarEvent event, final int position) {
            nameView.setText(event.getTitle());
            // TextUtils.isEmpty covers both null and an empty string. Either one hides the
            // description row entirely with GONE, rather than leaving a blank line.
            if (!TextUtils.isEmpty(event.getDescription())) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(event.getDescription());
            } else {
                descriptionView.setVisibility(View.GONE);
            }

            // A display colour of 0, which is also fully transparent black, counts as unset and
            // falls back to the theme's accent colour. Any other value is used as is; for example,
            // 0xFFFF0000 draws a red dot.
            if (event.getDisplayColor() != 0) {
                iconView.setImageDrawable(new ColorCircleDrawable(event.getDisplayColor()));
            } else {
                iconView.setImageDrawable(new ColorCircleDrawable(ViewUtils.getAccentColor(context)));
            }

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when this holder was last bound.
                    clickListener.onClick(event, position);
                }
            });
        }
    }

    public interface OnEventClickListener {
        void onClick(CalendarEvent event, int index);
    }
}
