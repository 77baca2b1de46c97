/*
 * Shows a list of activity strings as coloured cards. The single isYi flag chooses the same
 * background colour, tongsheng_yi or tongsheng_ji, for every card in the list. Each row inflates
 * layout_tongsheng_activity, and its holder keeps the text and card views so binding only sets the
 * text and the colour.
 */
package com.velrobex.yunocalendar.tongsheng.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrator.ui.ViewUtils;
import com.velrobex.ukcalendar.hijri.R;

import java.util.ArrayList;

public class TongShengAdapter extends RecyclerView.Adapter<TongShengAdapter.TongShengViewHolder> {

    Context context;
    private ArrayList<String> items;
    boolean isYi = false;

    public TongShengAdapter(Context context, ArrayList<String> activities, boolean isYi) {
        this.context = context;
        items = activities;
        this.isYi = isYi;
    }

    @Override
    public TongShengViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with no parent means the root's layout_width and layout_height are not applied
        // as layout params; the LayoutManager supplies default ones instead.
        return new TongShengViewHolder(inflater.inflate(R.layout.layout_tongsheng_activity, null));
    }

    @Override
    public void onBindViewHolder(TongShengViewHolder holder, int position) {
        holder.textView.setText(items.get(position));

        // Both branches set a colour on every bind, so a recycled card never keeps a colour from
        // an earlier row.
        if (this.isYi) {
            holder.cardView.setCardBackgroundColor(ViewUtils.getColor(context, R.color.tongsheng_yi));
        } else {
            holder.cardView.setCardBackgroundColor(ViewUtils.getColor(context, R.color.tongsheng_ji));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class TongShengViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public CardView cardView;

        /**
         * Both ids must exist in the inflated layout; a missing one leaves its field null.
         */
        public TongShengViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.text_view_activity);
            this.cardView = (CardView) view.findViewById(R.id.card_view_activity);
        }
    }
}
