/*
 * Holds one calendar event's data and inflates the list row that shows it. Each event keeps its
 * stored start and end alongside a separate display start and end. The copy constructor and the
 * setters change only the display pair, and both the row's time text and the sort order read that
 * pair. compareTo delegates to compareStartTime, so lists of events sort by display start.
 */
package com.velrobex.yunocalendar.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.widget.CalendarListItem;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Encapsulate an event.
 */
public class CalendarEvent extends CalendarListItem {
    private long eventId;
    private String description;
    private int displayColor;
    private String location;
    private long startTime;
    /**
     * Start time used for showing and sorting; it can differ from startTime when set through the
     * copy constructor or setDisplayStart.
     */
    private long displayStart;
    private long endTime;
    private long displayEnd;
    /**
     * 1 marks an all-day event; formatTimeRange checks for exactly 1.
     */
    private int allDay;
    private String duration;


    @Override
    public int compareTo(Object item) {
        return compareStartTime((CalendarListItem) item);
    }

    public CalendarEvent(long eventId, String title, String description, int displayColor, String location, long startTime, long displayStart, long endTime, long displayEnd, int allDay, String duration) {
        this.eventId = eventId;
        this.title = title;
        this.description = description;
        this.displayColor = displayColor;
        this.location = location;
        this.startTime = startTime;
        this.displayStart = displayStart;
        this.endTime = endTime;
        this.displayEnd = displayEnd;
        this.allDay = allDay;
        this.duration = duration;

    }

    /**
     * Copies every field from event but replaces the display start and end, leaving the stored
     * start and end untouched.
     */
    public CalendarEvent(CalendarEvent event, long displayStart, long displayEnd) {
        this.eventId = event.getId();
        this.title = event.getTitle();
        this.description = event.getDescription();
        this.displayColor = event.getDisplayColor();
        this.location = event.getLocation();
        this.startTime = event.getStartTime();
        this.displayStart = displayStart;
        this.endTime = event.getEndTime();
        this.displayEnd = displayEnd;
        this.allDay = event.getAllDay();
        this.duration = event.getDuration();

    }

    public long getId() {
        return eventId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.EVENT;
    }

    @Override
    public ViewGroup inflateView(Context context, ViewGroup container) {
        LinearLayout rowView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listitem_nc_calendar_event, container, false);

        String title = getTitle();
        String time = formatTimeRange(context, this);
        String location = getLocation();
        TextView labelTitle = (TextView) rowView.findViewById(R.id.label);
        TextView labelDate = (TextView) rowView.findViewById(R.id.labelDate);
        ImageView displayColor = (ImageView) rowView.findViewById(com.velrator.sparkpostutil.library.R.id.icon);
        TextView labelLocation = (TextView) rowView.findViewById(R.id.labelLocation);


        // A null or empty location collapses the location label to zero height, so the row shows
        // only title and time.
        if (location != null && !location.equals("")) {
            labelTitle.setText(title);
            labelDate.setText(time);
            labelLocation.setText(location);
        } else {
            labelTitle.setText(title);
            labelDate.setText(time);
            labelLocation.setHeight(0);
        }
        // 1200 entries fill exactly a 15 by 80 pixel bitmap, drawn as a solid bar in the event's
        // display color.
        int[] colors = new int[1200];
        Arrays.fill(colors, getDisplayColor());
        Bitmap bitmap = Bitmap.createBitmap(colors, 15, 80, Bitmap.Config.RGB_565);
        displayColor.setImageBitmap(bitmap);

        return rowView;
    }


    /**
     * Reads the display times, not the stored ones. All-day events get the allDay string.
     * Otherwise the range uses "h:mm a", e.g. "9:00 AM - 10:30 AM", and an event whose start is
     * before now and end after now shows the now string followed by " - 10:30 AM".
     */
    private String formatTimeRange(Context context, CalendarEvent event) {

        String retVal;

        String onlyTime = "";
        Date currentDate = new Date();

        Date start = new Date(event.getDisplayStart());
        Date end = new Date(event.getDisplayEnd());

        if (event.getAllDay() == 1) {
            retVal = context.getResources().getString(R.string.allDay);
        } else {
            // This constructor formats with the default locale, which sets the AM/PM marker text.
            SimpleDateFormat f12Hours = new SimpleDateFormat("h:mm a");
            onlyTime += (f12Hours.format(start));
            onlyTime += (" - " + f12Hours.format(end));

            if (start.before(currentDate) && end.after(currentDate)) {
                retVal = context.getResources().getString(R.string.now) + " - " + f12Hours.format(end);
            } else {
                retVal = onlyTime;
            }
        }

        return retVal;

    }

    public String getDescription() {
        return description;
    }

    public int getDisplayColor() {
        return displayColor;
    }

    public String getLocation() {
        return location;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDisplayStart() {
        return displayStart;
    }

    public void setDisplayStart(long displayStart) {
        this.displayStart = displayStart;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDisplayEnd() {
        return displayEnd;
    }

    public void setDisplayEnd(long displayEnd) {
        this.displayEnd = displayEnd;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Orders by display start ascending, returning -1, 0 or 1. Only the argument is checked for
     * SEPARATOR, which compares equal to anything; any other argument is cast to CalendarEvent, so
     * it must be one.
     */
    public int compareStartTime(CalendarListItem item) {
        if (item.getItemType() != ItemType.SEPARATOR)
            return this.displayStart < ((CalendarEvent) item).displayStart ? -1 : this.displayStart > ((CalendarEvent) item).displayStart ? 1 : 0;
        return 0;
    }

}
