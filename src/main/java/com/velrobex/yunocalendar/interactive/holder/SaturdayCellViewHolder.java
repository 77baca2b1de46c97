package com.velrobex.yunocalendar.interactive.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.provider.CalendarEvent;
import com.velrobex.yunocalendar.provider.EventQueryCallback;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.listener.CellClickListener;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SaturdayCellViewHolder extends RecyclerView.ViewHolder {

    /**
     * Saturday cells inflate the same layout as normal days, without attaching it to a parent. The
     * passed context is stored for colors and event queries.
     */
    public static SaturdayCellViewHolder create(ViewGroup parent, Context context, CellClickListener listener, boolean readOnly){
        return new SaturdayCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_normal_day_cell_view, null), context, listener, readOnly);
    }

    /**
     * Serves color lookups, the event-icon setting and the event query.
     */
    Context context;
    RelativeLayout cellLayout;
    TextView dayOfMonthText;
    TextView hijriDateText;
    TextView chineseDateText;
    LinearLayout iconsLayout;
    IconTextView eventIcon;
    IconTextView notesIcon;
    /**
     * Optional target for clicks and long presses, checked for null in each handler.
     */
    CellClickListener listener;
    /**
     * Fixed for the holder's lifetime. When true, the today background and the icons layout are
     * suppressed.
     */
    boolean readOnly;

    /**
     * Resolves the child views once, so later binds only restyle them.
     */
    public SaturdayCellViewHolder(View itemView, Context context, CellClickListener listener, boolean readOnly) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.readOnly = readOnly;
        cellLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
        dayOfMonthText = (TextView) itemView.findViewById(R.id.text_view_day_of_month);
        hijriDateText = (TextView) itemView.findViewById(R.id.text_view_hijri_date);
        chineseDateText = (TextView) itemView.findViewById(R.id.text_view_chinese_date);
        iconsLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_icons);
        eventIcon = (IconTextView) itemView.findViewById(R.id.icon_text_view_event);
        notesIcon = (IconTextView) itemView.findViewById(R.id.icon_text_view_notes);
    }

    /**
     * Handlers are installed before the type check and capture this cell, so a reused holder stops
     * forwarding its old cell.
     */
    public void bind(final CalendarCell cell){
        cellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(cell);
                }
            }
        });

        // Returns true, which consumes the long press, only when a listener handled it. With no
        // listener the press is not consumed.
        cellLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean success = false;
                if (listener != null){
                    listener.onCellHighlighted(cell);
                    success = true;
                }
                return success;
            }
        });

        // Any cell that is not a Saturday leaves the text and styling untouched, though its click
        // handlers are already replaced.
        if (cell.getType() != CalendarCell.VIEW_TYPE_SATURDAY) return;

        Calendar calendar = cell.getDateTime();
        // Unlike the Sunday holder, no day-number color is set here, so it keeps whatever the
        // layout or an earlier bind gave it.
        dayOfMonthText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        chineseDateText.setText(cell.getChineseDate());

        // Setting a null background in the else branch removes a highlight left by the previous
        // cell.
        if (cell.isChineseFirstOfMonth() || cell.isChineseFifteenOfMonth()) {
            chineseDateText.setBackgroundResource(R.drawable.bg_chinese_first_fifteen_day);
        } else {
            chineseDateText.setBackground(null);
        }

        hijriDateText.setText(cell.getHijriDate());
        // Both color and background are set in each branch, because the first-of-month styling
        // changes both.
        if (cell.isHijriFirstDayOfMonth()) {
            hijriDateText.setTextColor(ContextCompat.getColor(context, R.color.colorHijriDateFirstDayOfMonth));
            hijriDateText.setBackgroundResource(R.drawable.bg_hijri_first_day_of_month);
        } else {
            hijriDateText.setTextColor(ContextCompat.getColor(context, R.color.colorHijriDate));
            hijriDateText.setBackground(null);
        }
        hijriDateText.setVisibility(View.VISIBLE);

        // Today, at the same time of day as the cell's date time
        Calendar today = Calendar.getInstance();
        // Giving now the cell's time of day makes the difference a whole number of days, apart
        // from a clock change. For example, a cell two days ahead gives 172,800,000 ms, which is
        // 2. If a 25-hour day falls between them, it gives 176,400,000 ms, about 2.04, which still
        // rounds to 2.
        today.set(Calendar.HOUR_OF_DAY, cell.getDateTime().get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, cell.getDateTime().get(Calendar.MINUTE));
        today.set(Calendar.SECOND, cell.getDateTime().get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, cell.getDateTime().get(Calendar.MILLISECOND));

        // Calculate difference in milliseconds
        long differenceInMilliseconds = cell.getDateTime().getTimeInMillis() - today.getTimeInMillis();

        // Convert to number of days, rounded: across a clock change a day is 23 or 25 hours long
        long differenceInDays = Math.round((double) differenceInMilliseconds / TimeUnit.DAYS.toMillis(1));

        // Only the current day gives 0. Read-only grids never get the today background.
        if (!readOnly && differenceInDays == 0){
            // The today flag and the school-holiday flag together choose one of four selector
            // backgrounds.
            if (cell.isSchoolHoliday()){
                cellLayout.setBackgroundResource(R.drawable.bg_school_holiday_cell_selector_today);
            } else {
                cellLayout.setBackgroundResource(R.drawable.bg_cell_selector_today);
            }

        } else {
            if (cell.isSchoolHoliday()){
                cellLayout.setBackgroundResource(R.drawable.bg_school_holiday_cell_selector);
            } else {
                cellLayout.setBackgroundResource(R.drawable.bg_cell_selector);
            }
        }

        // Only interactive grids configure and show the icons. Read-only ones hide the whole
        // layout.
        if (!readOnly){
            // Show attached events/notes icons
            RelativeLayout.LayoutParams iconsLayoutParams = (RelativeLayout.LayoutParams) iconsLayout.getLayoutParams();
            // Anchors the icons at the top-left corner and stacks them vertically. Re-setting the
            // params applies the added rules.
            iconsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            iconsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            iconsLayout.setOrientation(LinearLayout.VERTICAL);
            iconsLayout.setLayoutParams(iconsLayoutParams);

            // A null or empty notes value hides the notes icon.
            if (!TextUtils.isEmpty(cell.getNotes())){
                notesIcon.setVisibility(View.VISIBLE);
            } else {
                notesIcon.setVisibility(View.GONE);
            }

            // Events are queried only when isShowEventIcon holds.
            // Otherwise the icon is hidden, also on a recycled holder.
            if (CalendarDataModule.getInstance().isShowEventIcon(context)) {

                // The result list must be non-null. Any event shows the icon, and none hides it.
                cell.getCalendarEvents(context, new EventQueryCallback() {
                    @Override
                    public void onEventsLoaded(final ArrayList<CalendarEvent> calendarEvents) {
                        if (!calendarEvents.isEmpty()) {
                            eventIcon.setVisibility(View.VISIBLE);
                        } else {
                            eventIcon.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                eventIcon.setVisibility(View.GONE);
            }

            iconsLayout.setVisibility(View.VISIBLE);
        } else {
            iconsLayout.setVisibility(View.GONE);
        }
    }

}
