/*
 * Binds one day cell of the calendar month grid. create() inflates the double-festive-day cell
 * layout, the constructor looks up its child views once, and bind() fills them from a CalendarCell
 * each time the holder is reused. Clicks and long clicks go to the CellClickListener when one is
 * given. For a double-festive-day cell, bind() colours the day number, marks the Chinese and Hijri
 * dates, frames today, picks the background and, unless compact, shows the note and event icons.
 * It then shows the first two visible festive days in sorted order.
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

import com.joanzapata.iconify.widget.IconTextView;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.listener.CellClickListener;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;
import com.velrobex.yunocalendar.provider.CalendarEvent;
import com.velrobex.yunocalendar.provider.EventQueryCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class CalendarCellViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout cellLayout;
    View translucentLayer;

    ImageView holiday1Icon;
    ImageView holiday2Icon;

    TextView festiveDay1Text;
    TextView festiveDay2Text;
    TextView dayOfMonthText;
    TextView hijriDateText;
    TextView chineseDateText;

    LinearLayout iconsLayout;
    IconTextView eventIcon;
    IconTextView notesIcon;
    View todayFrame;

    /**
     * May be null; then a click does nothing and a long click is not consumed.
     */
    CellClickListener callback;
    Context context;
    // When true, the today frame and the icons are hidden
    boolean compact;


    /**
     * The parent only supplies the inflater; the separate context is what bind() later uses for
     * colours and the event-icon setting.
     */
    public static CalendarCellViewHolder create(ViewGroup parent, Context context, CellClickListener callback, boolean compact) {
        return new CalendarCellViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_double_festive_day_cell_view, null), context, callback, compact);
    }


    public CalendarCellViewHolder(View view, Context context, CellClickListener callback, boolean compact) {
        super(view);

        this.context=context;
        this.callback = callback;
        this.compact=compact;
        cellLayout = (RelativeLayout) view.findViewById(R.id.relative_layout);
        translucentLayer=view.findViewById(R.id.view_translucent_layer);
        holiday1Icon = (ImageView) view.findViewById(R.id.image_view_holiday1);
        holiday2Icon = (ImageView) view.findViewById(R.id.image_view_holiday2);
        festiveDay1Text = (TextView) view.findViewById(R.id.text_view_festive_day1);
        festiveDay2Text = (TextView) view.findViewById(R.id.text_view_festive_day2);
        dayOfMonthText = (TextView) view.findViewById(R.id.text_view_day_of_month);
        hijriDateText = (TextView) view.findViewById(R.id.text_view_hijri_date);
        chineseDateText = (TextView) view.findViewById(R.id.text_view_chinese_date);
        iconsLayout = (LinearLayout) view.findViewById(R.id.linear_layout_icons);
        eventIcon = (IconTextView) view.findViewById(R.id.icon_text_view_event);
        notesIcon = (IconTextView) view.findViewById(R.id.icon_text_view_notes);
        todayFrame = (View) view.findViewById(R.id.view_frame_today);


    }

    /**
     * Click listeners are reset on every call so that they capture the cell now bound, not one
     * from before the holder was recycled.
     */
    public void bind(final CalendarCell cell) {

        cellLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onClick(cell);
                        }
                    }
                }
        );

        // Returning false when there is no callback leaves the long press to the view's default
        // handling.
        cellLayout.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // True if the callback consumed the long click, false otherwise.
                        boolean consumedCallBack = false;

                        if (callback != null) {
                            callback.onCellHighlighted(cell);
                            consumedCallBack = true;
                        }

                        return consumedCallBack;
                    }
                }
        );

        // Only cells of this type get their views filled; for any other type, bind() sets just the
        // two listeners.
        if (cell.getType() == CalendarCell.VIEW_TYPE_DOUBLE_FESTIVE_DAY) {

            Calendar calendar = cell.getDateTime();
            dayOfMonthText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));


            // The loop stops at the first public holiday, since one is enough to change the
            // colour.
            boolean isPublicHoliday = false;
            int i = 0;

            while (i < cell.getFestiveDayArrayList().size()) {
                if (cell.getFestiveDayArrayList().get(i).isPublicHoliday()) {
                    isPublicHoliday = true;
                    break;
                }
                i++;
            }

            // A Sunday with no holiday still takes the Sunday and public-holiday colour, as does a
            // public holiday on a weekday.
            if (isPublicHoliday || cell.getDateTime().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                dayOfMonthText.setTextColor(ContextCompat.getColor(context, R.color.colorSundayAndPublicHoliday));
            } else {
                dayOfMonthText.setTextColor(ContextCompat.getColor(context, R.color.colorDayOfMonthText));
            }

            chineseDateText.setText(cell.getChineseDate());

            // The 1st and 15th of the Chinese month get a highlighted background and their own
            // text colour.
            if (cell.isChineseFirstOfMonth() || cell.isChineseFifteenOfMonth()) {
                chineseDateText.setBackgroundResource(R.drawable.bg_chinese_first_fifteen_day);
                chineseDateText.setTextColor(ContextCompat.getColor(context, R.color.colorChineseDate));
            } else {
                // The background and colour are reset explicitly because a recycled view may still
                // carry the highlight from an earlier cell.
                chineseDateText.setBackground(null);
                chineseDateText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }

                hijriDateText.setText(cell.getHijriDate());

                // The Hijri highlight applies only on the first day of the Hijri month; the else
                // branch clears any leftover highlight.
                if (cell.isHijriFirstDayOfMonth()) {
                    hijriDateText.setTextColor(ContextCompat.getColor(context, R.color.colorHijriDateFirstDayOfMonth));
                    hijriDateText.setBackgroundResource(R.drawable.bg_hijri_first_day_of_month);
                } else {
                    hijriDateText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    hijriDateText.setBackground(null);
                }
                hijriDateText.setVisibility(View.VISIBLE);

            // Now alter today highlighter
            Calendar now=Calendar.getInstance();
            // Copying the cell's time of day onto now leaves only whole days between them. With a
            // cell at midnight tomorrow, now becomes midnight today and the difference is
            // 86,400,000 ms, which gives 1. Across a 23-hour day, 82,800,000 / 86,400,000 is about
            // 0.96, which still rounds to 1.
            now.set(Calendar.HOUR_OF_DAY,cell.getDateTime().get(Calendar.HOUR_OF_DAY));
            now.set(Calendar.MINUTE,cell.getDateTime().get(Calendar.MINUTE));
            now.set(Calendar.SECOND,cell.getDateTime().get(Calendar.SECOND));
            now.set(Calendar.MILLISECOND,cell.getDateTime().get(Calendar.MILLISECOND));

            // positive if in the future, negative if in the past, or zero is today; rounded, as a
            // clock change makes one day 23 or 25 hours long.
            long durationInDays=Math.round((double) (cell.getDateTime().getTimeInMillis()-now.getTimeInMillis()) / TimeUnit.DAYS.toMillis(1));

            // The today frame needs both a zero difference and a non-compact cell.
            if (!compact && durationInDays==0){
                todayFrame.setVisibility(View.VISIBLE);
            }
            else{
                todayFrame.setVisibility(View.GONE);
            }

            // Set on every bind so that a recycled view does not keep the school-holiday
            // background.
            if (cell.isSchoolHoliday()) {
                cellLayout.setBackgroundResource(R.drawable.bg_school_holiday_cell_selector);
            } else {
                cellLayout.setBackgroundResource(R.drawable.bg_cell_selector);
            }

            // In compact mode this whole block is skipped and the icons layout is hidden by the
            // else branch, so neither the note icon nor the event icon shows.
            if (!compact) {
                // Pin the icons to the parent's top left, stacked vertically
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconsLayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                iconsLayout.setOrientation(LinearLayout.VERTICAL);
                iconsLayout.setLayoutParams(layoutParams);

                // TextUtils.isEmpty treats null the same as an empty string, so null notes also
                // hide the icon.
                if (!TextUtils.isEmpty(cell.getNotes())) {
                    notesIcon.setVisibility(View.VISIBLE);
                } else {
                    notesIcon.setVisibility(View.GONE);
                }

            // The event icon is set later, in the query callback. An empty result hides it, and so
            // does the show-event-icon setting being off.
            if (CalendarDataModule.getInstance().isShowEventIcon(context)) {
                // The callback sets the eventIcon field of this holder, not of the cell, so the
                // icon follows the view rather than the data.
                cell.getCalendarEvents(context, new EventQueryCallback() {
                    @Override
                    public void onEventsLoaded(ArrayList<CalendarEvent> events) {
                        if (!events.isEmpty()) {
                            eventIcon.setVisibility(View.VISIBLE);
                        } else {
                            eventIcon.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                eventIcon.setVisibility(View.GONE);
            }

            // Made visible only here, after the icons inside it have been set.
            iconsLayout.setVisibility(View.VISIBLE);
        }
            else{
                // Hiding the parent layout hides both icons at once, whatever their own
                // visibility.
                iconsLayout.setVisibility(View.GONE);
            }


            // Festive days that are not visible are dropped before sorting, so they can never fill
            // either slot.
            ArrayList<FestiveDay> sortedFestiveDays=new ArrayList<>();
            for (int j = 0; j < cell.getFestiveDayArrayList().size(); j++) {
                if (cell.getFestiveDayArrayList().get(j).isVisible()){
                    // Only add festive day if it is visible
                    sortedFestiveDays.add(cell.getFestiveDayArrayList().get(j));
                }
            }

            // Sorted in FestiveDay's natural order; that order decides which entries take the
            // first and second slots.
            Collections.sort(sortedFestiveDays);

            // The first two sorted entries are read directly, so the cell must hold at least two
            // visible festive days. A resource id of 0 means no image, and the icon is cleared.
            if (sortedFestiveDays.get(0).getImageRes() != 0) {
                holiday1Icon.setImageResource(sortedFestiveDays.get(0).getImageRes());
            } else {
                holiday1Icon.setImageDrawable(null);
            }
            festiveDay1Text.setText(sortedFestiveDays.get(0).getNameRes());


            // The second slot follows the same rule: a resource id of 0 clears the icon.
            if (sortedFestiveDays.get(1).getImageRes() != 0) {
                holiday2Icon.setImageResource(sortedFestiveDays.get(1).getImageRes());
            } else {
                holiday2Icon.setImageDrawable(null);
            }
            festiveDay2Text.setText(sortedFestiveDays.get(1).getNameRes());

        }

    }
}
