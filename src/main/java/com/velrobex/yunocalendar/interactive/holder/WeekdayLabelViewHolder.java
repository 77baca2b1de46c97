/*
 * Binds one weekday-header cell of the calendar grid to an inflated label view. create inflates
 * the layout and passes it to the constructor, which caches the label text and its container. bind
 * is then called with each CalendarCell the RecyclerView assigns: it wires tap and long-press to
 * the shared CellClickListener and styles the label by weekday. The stored context, not the view's
 * own, supplies the label text, drawables and colours.
 */
package com.velrobex.yunocalendar.interactive.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.listener.CellClickListener;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;

import java.util.Calendar;

public class WeekdayLabelViewHolder extends RecyclerView.ViewHolder {
    Context context;
    CellClickListener listener;

    TextView dayLabel;
    RelativeLayout labelLayout;
    boolean readOnly;

    /**
     * Inflates with the parent's context but passes the caller's context, listener and read-only
     * flag through unchanged, so each holder keeps its own references to them.
     */
    public static WeekdayLabelViewHolder create(ViewGroup parent,
                                                Context context,
                                                CellClickListener listener,
                                                boolean readOnly) {
        return new WeekdayLabelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_weekday_label,
                        null),
                context,
                listener,
                readOnly);

    }

    public WeekdayLabelViewHolder(View v,
                                  Context context,
                                  CellClickListener listener,
                                  boolean readOnly) {
        super(v);
        this.context = context;
        this.listener = listener;
        this.readOnly = readOnly;

        // Both ids must exist in layout_weekday_label; findViewById returns null otherwise, and
        // bind would then fail on first use.
        labelLayout = v.findViewById(R.id.relative_layout);
        dayLabel = v.findViewById(R.id.text_view_day_of_week);

    }

    public void bind(final CalendarCell cell) {

        // Listeners are replaced on every bind, so a recycled holder reports the cell it currently
        // shows rather than an earlier one.
        labelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(cell);
            }
        });

        labelLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press only when a listener exists; with no
                // listener, returning false leaves the event unhandled.
                if (listener != null) {
                    listener.onCellHighlighted(cell);
                    return true;
                }
                return false;
            }
        });

        // Only weekday-label cells get text and styling; a cell of any other type keeps whatever
        // the recycled view last showed.
        if (cell.getType() == CalendarCell.VIEW_TYPE_WEEKDAY_LABEL) {
            dayLabel.setText(cell.getWeekdayLabel(context));

            // getWeekday is matched against the Calendar day constants 1 to 7, each with its own
            // background drawable; a value outside them hits no case and leaves background and
            // colour unchanged.
            switch (cell.getWeekday()) {
                case Calendar.MONDAY:
                    labelLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_weekday_label_monday));
                    dayLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                    break;

                case Calendar.TUESDAY:
                    labelLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_weekday_label_tuesday));
                    dayLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                    break;

                case Calendar.WEDNESDAY:
                    labelLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_weekday_label_wednesday));
                    dayLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                    break;

                case Calendar.THURSDAY:
                    labelLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_weekday_label_thursday));
                    dayLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                    break;

                case Calendar.FRIDAY:
                    labelLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_weekday_label_friday));
                    dayLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                    break;

                case Calendar.SATURDAY:
                    labelLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_weekday_label_saturday));
                    dayLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                    break;

                // Sunday is the one label drawn in the Sunday and public-holiday colour instead of
                // black.
                case Calendar.SUNDAY:
                    labelLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_weekday_label_sunday));
                    dayLabel.setTextColor(ContextCompat.getColor(context, R.color.colorSundayAndPublicHoliday));
                    break;
            }
        }


    }
}
