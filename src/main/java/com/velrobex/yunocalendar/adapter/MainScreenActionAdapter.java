/*
 * Shows main-screen action items as square tiles with a thumbnail and a caption, and reports tile
 * taps with the item and its position. The thumbnail is chosen from the item's type code, and for
 * calendar-type items also from its month. Glide then loads it.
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
import com.velrobex.yunocalendar.model.MainScreenActionItem;

import java.util.ArrayList;

public class MainScreenActionAdapter extends RecyclerView.Adapter<MainScreenActionAdapter.MainScreenActionViewHolder> {

    Context context;
    ArrayList<MainScreenActionItem> actions;
    OnMainScreenActionClickListener clickListener;

    public MainScreenActionAdapter(Context context, ArrayList<MainScreenActionItem> actions, OnMainScreenActionClickListener clickListener) {
        this.context = context;
        this.actions = actions;
        this.clickListener = clickListener;
    }

    public MainScreenActionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's context, but the holder gets the adapter's own
        // context, which it uses for Glide and drawable lookups.
        return new MainScreenActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_square_action_item, null), context, clickListener);
    }

    public void bindItemViewHolder(MainScreenActionViewHolder holder, int position) {
        holder.bind(actions.get(position), position);
    }

    @Override
    public MainScreenActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MainScreenActionViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return actions == null ? 0 : actions.size();
    }

    public interface OnMainScreenActionClickListener {
        void onClick(MainScreenActionItem action, int position);
    }

    public static class MainScreenActionViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        ImageView iconView;
        TextView titleView;

        Context context;
        OnMainScreenActionClickListener clickListener;

        public MainScreenActionViewHolder(View itemView, Context context, OnMainScreenActionClickListener clickListener) {
            super(itemView);
            container = itemView.findViewById(R.id.relative_layout);
            iconView = itemView.findViewById(R.id.image_view);
            titleView = itemView.findViewById(R.id.text_view_display);
            this.context = context;
            this.clickListener = clickListener;
        }

        public void bind(final MainScreenActionItem action, final int position) {
            // Type 1 maps its month to one of four rotating calendar thumbnails. Types 2 and 3
            // share one thumbnail, and type 4 has its own. Any other type loads nothing and leaves
            // the icon as it was.
            if (action.getType() == 1) {
                // The suffix is ((month + 1) % 4) + 1. Month 0 gives 2, month 2 gives 4 and month
                // 3 gives 1, so for non-negative months it cycles through 1 to 4 and repeats every
                // four months.
                String drawableTitle = "thumb_calendar_" + String.valueOf(((action.getMonth() + 1) % 4) + 1);
                Glide.with(context).load(ViewUtils.getDrawableId(context, drawableTitle)).into(iconView);
            } else if(action.getType() == 2 || action.getType() == 3){
                Glide.with(context).load(R.drawable.thumb_long_weekend).into(iconView);
            } else if(action.getType() == 4){
                Glide.with(context).load(R.drawable.thumb_school).into(iconView);
            }

            titleView.setText(action.getDisplayText());

            // A new listener is set on every bind, so a recycled tile reports the action and
            // position it shows now.
            container.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    clickListener.onClick(action, position);
                }
            });
        }
    }
}
