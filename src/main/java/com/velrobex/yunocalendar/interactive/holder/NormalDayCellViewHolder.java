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

public class NormalDayCellViewHolder extends RecyclerView.ViewHolder {

    /**
     * Inflates the normal-day layout with the parent's context but without attaching it to a
     * parent. The separately passed context is stored for color lookups and event queries.
     */
    public static NormalDayCellViewHolder create(ViewGroup parent, Context context, CellClickListener listener, boolean readOnly){
        return new NormalDayCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_normal_day_cell_view, null), context, listener, readOnly);
    }

    /**
     * Used for color lookups, the event-icon setting and the event query, not for inflation.
     */
    Context context;
    RelativeLayout cellLayout;
    TextView dayOfMonthText;
    TextView hijriDateText;
    TextView chineseDateText;
    TextView copyrightText;
    LinearLayout iconsLayout;
    IconTextView eventIcon;
    IconTextView notesIcon;
    /**
     * May be null, and both click handlers check it before forwarding the cell.
     */
    CellClickListener listener;
    /**
     * When true, bind never applies a today background and hides the whole icons layout.
     */
    boolean readOnly;

    /**
     * Each child view is found once here, so bind can restyle them on every rebind without
     * searching the hierarchy again.
     */
    public NormalDayCellViewHolder(View itemView,Context context, CellClickListener listener, boolean readOnly) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.readOnly = readOnly;
        cellLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
        dayOfMonthText = (TextView) itemView.findViewById(R.id.text_view_day_of_month);
        hijriDateText = (TextView) itemView.findViewById(R.id.text_view_hijri_date);
        chineseDateText = (TextView) itemView.findViewById(R.id.text_view_chinese_date);
        copyrightText = (TextView) itemView.findViewById(R.id.text_view_copyright);
        iconsLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_icons);
        eventIcon = (IconTextView) itemView.findViewById(R.id.icon_text_view_event);
        notesIcon = (IconTextView) itemView.findViewById(R.id.icon_text_view_notes);
    }

    /**
     * The listeners are installed before the type check and capture the cell passed in, so
     * rebinding a recycled holder replaces the handlers that pointed at the previous cell.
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
        // Returns true only when a listener exists, which marks the long press as consumed so the
        // click handler does not also fire on release.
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

        // A cell of another type keeps the new click handlers, but none of its text, colors or
        // icons are updated.
        if (cell.getType() != CalendarCell.VIEW_TYPE_NORMAL_DAY) return;

        Calendar calendar = cell.getDateTime();
        dayOfMonthText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        chineseDateText.setText(cell.getChineseDate());

        // Clearing the background in the else branch stops a recycled holder from keeping the
        // previous cell's first-or-fifteenth highlight.
        if (cell.isChineseFirstOfMonth() || cell.isChineseFifteenOfMonth()) {
            chineseDateText.setBackgroundResource(R.drawable.bg_chinese_first_fifteen_day);
        } else {
            chineseDateText.setBackground(null);
        }

        hijriDateText.setText(cell.getHijriDate());
        // Text color and background are both reset in each branch, because a first-of-month cell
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
        // Copying the cell's time of day onto now leaves the two instants apart by whole calendar
        // days, except across a clock change. For example, a cell for tomorrow at 00:00 against
        // today at 00:00 gives 86,400,000 ms, which is 1 day. Across a spring-forward night it
        // gives 82,800,000 ms, about 0.958, which rounds to 1. A cell for today gives 0.
        today.set(Calendar.HOUR_OF_DAY, cell.getDateTime().get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, cell.getDateTime().get(Calendar.MINUTE));
        today.set(Calendar.SECOND, cell.getDateTime().get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, cell.getDateTime().get(Calendar.MILLISECOND));

        // Calculate difference in milliseconds
        long differenceInMilliseconds = cell.getDateTime().getTimeInMillis() - today.getTimeInMillis();

        // Convert to number of days, rounded: across a clock change a day is 23 or 25 hours long
        long differenceInDays = Math.round((double) differenceInMilliseconds / TimeUnit.DAYS.toMillis(1));

        // 0 means the same day as now. Today's styling is never used in read-only mode.
        if (!readOnly && differenceInDays == 0){
            // The two flags select one of four selector drawables: school holiday or not, each
            // with a today and a non-today variant.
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

        // The icons layout is only configured and shown in interactive mode, and it is hidden
        // outright when read-only.
        if (!readOnly){
            // Show attached events/notes icons
            RelativeLayout.LayoutParams iconsLayoutParams = (RelativeLayout.LayoutParams) iconsLayout.getLayoutParams();
            // Pins the icons to the parent's top-left corner and stacks them vertically.
            // setLayoutParams afterwards makes the changed rules take effect.
            iconsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            iconsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            iconsLayout.setOrientation(LinearLayout.VERTICAL);
            iconsLayout.setLayoutParams(iconsLayoutParams);

            // TextUtils.isEmpty treats null and an empty string alike, so a cell with no notes of
            // either kind hides the icon.
            if (!TextUtils.isEmpty(cell.getNotes())){
                notesIcon.setVisibility(View.VISIBLE);
            } else {
                notesIcon.setVisibility(View.GONE);
            }

            // Events are queried only when isShowEventIcon holds.
            // Otherwise the icon is hidden, also on a recycled holder.
            if (CalendarDataModule.getInstance().isShowEventIcon(context)) {

                // The callback expects a non-null list. It shows the icon for a non-empty list and
                // hides it for an empty one.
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

        if ((cell.getDateTime().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY && cell.getDateTime().get(Calendar.DATE) <=7 )
                || (cell.getDateTime().get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY && cell.getDateTime().get(Calendar.DATE) > 20 && cell.getDateTime().get(Calendar.DATE) <=27)){

            copyrightText.setVisibility(View.VISIBLE);

        } else {

            copyrightText.setVisibility(View.GONE);

        }
    }

}
