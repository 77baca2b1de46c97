/*
 * Draws a CalendarCell of the single-festive-day type into a grid item using its own layout.
 * Besides the day number and the Chinese and Hijri dates, it shows the first visible festive day's
 * image, loaded with Glide, and its name. The current day gets a frame view instead of a special
 * background. create inflates the layout, and the constructor caches the child views. bind
 * installs click forwarding, then restyles every view in both branches of each choice. A recycled
 * holder therefore drops the previous cell's colors, highlights and image. readOnly, fixed at
 * construction, disables the today frame and the notes and event icons.
 */
package com.velrobex.yunocalendar.interactive.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.widget.IconTextView;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.provider.CalendarEvent;
import com.velrobex.yunocalendar.provider.EventQueryCallback;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.listener.CellClickListener;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SingleFestiveDayCellViewHolder extends RecyclerView.ViewHolder {

    public static SingleFestiveDayCellViewHolder create(ViewGroup parent, Context context, CellClickListener listener, boolean readOnly){
        // Inflates the festive-day layout, not the normal-day one, with no parent attached. The
        // stored context serves colors, Glide and event queries.
        return new SingleFestiveDayCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_single_festive_day_cell_view, null), context, listener, readOnly);
    }

    /**
     * Needed for color lookups, Glide requests, the event-icon setting and the event query.
     */
    Context context;
    RelativeLayout cellLayout;
    View translucentLayer;
    ImageView holidayImage;
    TextView festiveDayText;
    TextView dayOfMonthText;
    TextView hijriDateText;
    TextView chineseDateText;
    LinearLayout iconsLayout;
    IconTextView eventIcon;
    IconTextView notesIcon;
    /**
     * Shown only for the current day in interactive mode. It takes the place of the today
     * background the other holders use.
     */
    View todayFrame;
    /**
     * May be null, and both click handlers test it.
     */
    CellClickListener listener;
    /**
     * When true, the today frame stays hidden and the icons layout is gone.
     */
    boolean readOnly;

    /**
     * Each child view is looked up once here for reuse by every bind.
     */
    public SingleFestiveDayCellViewHolder(View itemView,Context context, CellClickListener listener, boolean readOnly) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.readOnly = readOnly;
        cellLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
        translucentLayer = itemView.findViewById(R.id.view_translucent_layer);
        holidayImage = (ImageView) itemView.findViewById(R.id.image_view_holiday);
        festiveDayText = (TextView) itemView.findViewById(R.id.text_view_festive_day);
        dayOfMonthText = (TextView) itemView.findViewById(R.id.text_view_day_of_month);
        hijriDateText = (TextView) itemView.findViewById(R.id.text_view_hijri_date);
        chineseDateText = (TextView) itemView.findViewById(R.id.text_view_chinese_date);
        iconsLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_icons);
        eventIcon = (IconTextView) itemView.findViewById(R.id.icon_text_view_event);
        notesIcon = (IconTextView) itemView.findViewById(R.id.icon_text_view_notes);
        todayFrame = (View) itemView.findViewById(R.id.view_frame_today);
    }

    /**
     * Listeners are set before the type check and capture the given cell, replacing any handlers
     * from a previous bind.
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
        // Returns true only when a listener took the long press, so the click handler is not also
        // triggered on release.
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

        // Cells of any other type keep only the new click handlers, and nothing else is restyled.
        if (cell.getType() != CalendarCell.VIEW_TYPE_SINGLE_FESTIVE_DAY) return;

        Calendar calendar = cell.getDateTime();
        dayOfMonthText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        // The holiday test reads entry 0 of the full festive list, not of the visible ones
        // filtered further down. The day number gets the colorSundayAndPublicHoliday color when
        // that entry is a public holiday or the date is a Sunday.
        if ((cell.getFestiveDayArrayList().get(0).isPublicHoliday() || cell.getDateTime().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)){
            dayOfMonthText.setTextColor(ContextCompat.getColor(context, R.color.colorSundayAndPublicHoliday));
        } else {
            dayOfMonthText.setTextColor(ContextCompat.getColor(context, R.color.colorDayOfMonthText));
        }
        chineseDateText.setText(cell.getChineseDate());

        // Here the Chinese date's text color changes along with its background, turning white when
        // not highlighted, so both are set in each branch.
        if (cell.isChineseFirstOfMonth() || cell.isChineseFifteenOfMonth()) {
            chineseDateText.setBackgroundResource(R.drawable.bg_chinese_first_fifteen_day);
            chineseDateText.setTextColor(ContextCompat.getColor(context, R.color.colorChineseDate));
        } else {
            chineseDateText.setBackground(null);
            chineseDateText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        }

        hijriDateText.setText(cell.getHijriDate());
        if (cell.isHijriFirstDayOfMonth()) {
            hijriDateText.setTextColor(ContextCompat.getColor(context, R.color.colorHijriDateFirstDayOfMonth));
            hijriDateText.setBackgroundResource(R.drawable.bg_hijri_first_day_of_month);
        } else {
            // Plain Hijri dates are white in this layout, where the other holders use
            // colorHijriDate.
            hijriDateText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            hijriDateText.setBackground(null);
        }
        hijriDateText.setVisibility(View.VISIBLE);

        // Today, at the same time of day as the cell's date time
        Calendar today = Calendar.getInstance();
        // The cell's time of day is copied onto now so the difference counts whole days. For
        // example, a cell dated yesterday gives -86,400,000 ms, which is -1. Only the same date
        // gives 0, and rounding absorbs a 23- or 25-hour day.
        today.set(Calendar.HOUR_OF_DAY, cell.getDateTime().get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, cell.getDateTime().get(Calendar.MINUTE));
        today.set(Calendar.SECOND, cell.getDateTime().get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, cell.getDateTime().get(Calendar.MILLISECOND));

        // Calculate difference in milliseconds
        long differenceInMilliseconds = cell.getDateTime().getTimeInMillis() - today.getTimeInMillis();

        // Convert to number of days, rounded: across a clock change a day is 23 or 25 hours long
        long differenceInDays = Math.round((double) differenceInMilliseconds / TimeUnit.DAYS.toMillis(1));

        if (!readOnly && differenceInDays == 0){

            // The current day is marked with the frame view. The background below is chosen from
            // the school-holiday flag alone.
            todayFrame.setVisibility(View.VISIBLE);

        } else {

            todayFrame.setVisibility(View.GONE);
        }

        // Unlike the other holders, there is no today variant here, because the frame already
        // marks the day.
        if (cell.isSchoolHoliday()){
            cellLayout.setBackgroundResource(R.drawable.bg_school_holiday_cell_selector);
        } else {
            cellLayout.setBackgroundResource(R.drawable.bg_cell_selector);
        }

        // In interactive mode the icons are configured and shown. Read-only mode hides the whole
        // icons layout.
        if (!readOnly){
            // Show attached events/notes icons
            RelativeLayout.LayoutParams iconsLayoutParams = (RelativeLayout.LayoutParams) iconsLayout.getLayoutParams();
            // Places the icons at the parent's top-left corner in a vertical stack.
            // setLayoutParams applies the new rules.
            iconsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            iconsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            iconsLayout.setOrientation(LinearLayout.VERTICAL);
            iconsLayout.setLayoutParams(iconsLayoutParams);

            // Notes that are null or empty hide the icon.
            if (!TextUtils.isEmpty(cell.getNotes())){
                notesIcon.setVisibility(View.VISIBLE);
            } else {
                notesIcon.setVisibility(View.GONE);
            }

            // Events are loaded only when isShowEventIcon holds.
            // Otherwise the icon is hidden, also on a recycled holder.
            if (CalendarDataModule.getInstance().isShowEventIcon(context)) {

                // The callback expects a non-null list, showing the icon for any events and hiding
                // it for none.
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

        // The list keeps only entries whose isVisible is true, in their original order. bind needs
        // at least one such entry, because the image and name both read index 0. With none, get(0)
        // throws IndexOutOfBoundsException.
        ArrayList<FestiveDay> visibleFestiveDays = new ArrayList<>();

        for (int i=0; i<cell.getFestiveDayArrayList().size(); i++){
            if (cell.getFestiveDayArrayList().get(i).isVisible()){
                visibleFestiveDays.add(cell.getFestiveDayArrayList().get(i));
            }
        }

        // Set holiday image
        if (visibleFestiveDays.get(0).getImageRes() != 0) {
            // An image resource of 0 means no image. Glide's clear then empties the view, so a
            // recycled holder does not keep the previous holiday's picture. The same first visible
            // entry also supplies the name resource for festiveDayText.
            Glide.with(context).load(visibleFestiveDays.get(0).getImageRes()).into(holidayImage);
        } else {
            Glide.with(context).clear(holidayImage);
        }

        // Set festive day name
        festiveDayText.setText(visibleFestiveDays.get(0).getNameRes());
    }
}
