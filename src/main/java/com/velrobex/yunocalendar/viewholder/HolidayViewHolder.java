/*
 * Binds one festive day to a card in a RecyclerView list. It sets the card colour by whether the
 * day has passed, the image, the name, a description built from its regions or holiday status, a
 * locale-formatted date and a countdown from today. The static create inflates the layout, and the
 * constructor looks up the child views once, so bind only fills in their contents and can run
 * again each time the holder is reused for another day. Taps on the card go to the listener with
 * the day and the position given to bind.
 */
package com.velrobex.yunocalendar.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrator.ui.ViewUtils;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.adapter.FestiveDayAdapter.OnFestiveDayClickListener;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HolidayViewHolder extends RecyclerView.ViewHolder {

    Context context;
    CardView cardView;
    ImageView festivalImageView;
    TextView festivalNameView;
    TextView descriptionView;
    TextView gregorianDateView;
    TextView countdownView;
    OnFestiveDayClickListener listener;

    /**
     * Inflating with a null root ignores the layout parameters of the item layout's root. Parent
     * supplies only the inflater's context, while the passed context is kept for resources and
     * Glide.
     */
    public static HolidayViewHolder create(ViewGroup parent, Context context, OnFestiveDayClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_holiday, null);
        return new HolidayViewHolder(view, context, listener);
    }

    public HolidayViewHolder(@NonNull View itemView, Context context, OnFestiveDayClickListener listener) {
        super(itemView);
        this.context = context;
        cardView = itemView.findViewById(R.id.card_view);
        festivalImageView = itemView.findViewById(R.id.image_view_festival);
        festivalNameView = itemView.findViewById(R.id.text_view_festival_name);
        descriptionView = itemView.findViewById(R.id.text_view_festival_description);
        gregorianDateView = itemView.findViewById(R.id.text_view_gregorian_calendar);
        countdownView = itemView.findViewById(R.id.text_view_countdown);
        this.listener = listener;
    }


    public void bind(FestiveDay festiveDay, int position) {
        // Card background color
        if (festiveDay.hasPassed()) {
            cardView.setCardBackgroundColor(ViewUtils.getColor(context, R.color.past_holiday_background_color));
        } else {
            cardView.setCardBackgroundColor(ViewUtils.getPrimaryColor(context));
        }

        // A new listener is set on every bind, replacing the one for the day this holder showed
        // before.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(festiveDay, position);
            }
        });

        // A resource id of 0 means no image, so the Glide load is skipped.
        if (festiveDay.getImageRes() != 0) {
            Glide.with(context)
                    .load(Integer.valueOf(festiveDay.getImageRes()))
                    .into(festivalImageView);
        }

        // Only used when both region lines are present.
        String description = "";

        festivalNameView.setText(festiveDay.getNameRes());

        // National holiday
        if (festiveDay.isNationalHoliday()) {
            // National holidays show this fixed text and skip the region lines and the visibility
            // call below.
            descriptionView.setText(R.string.calendar_cell_details_national_holiday);
        } else {
            // Region
            String regionsString = "";
            // Builds the label, a colon, then each region's text joined by commas, so regions A
            // and B give "label: A, B". A null or empty list leaves the string empty.
            if (festiveDay.getRegionArrayList() != null && !festiveDay.getRegionArrayList().isEmpty()) {
                regionsString = context.getString(R.string.calendar_cell_details_regions) + ": ";
                for (int i = 0; i < festiveDay.getRegionArrayList().size(); i++) {
                    regionsString = regionsString + festiveDay.getRegionArrayList().get(i).toString(context);
                    // Only add comma if it's not the last element
                    if (i < festiveDay.getRegionArrayList().size() - 1) {
                        regionsString = regionsString + ", ";
                    }
                }
            }

            // Optional Region
            String optionalRegionsString = "";
            if (festiveDay.getOptionalRegionArrayList() != null && !festiveDay.getOptionalRegionArrayList().isEmpty()) {
                optionalRegionsString = context.getString(R.string.calendar_cell_details_optional_holidays_for_regions) + ": ";
                for (int i = 0; i < festiveDay.getOptionalRegionArrayList().size(); i++) {
                    optionalRegionsString = optionalRegionsString + festiveDay.getOptionalRegionArrayList().get(i).toString(context);
                    // Only add comma if it's not the last element
                    if (i < festiveDay.getOptionalRegionArrayList().size() - 1) {
                        optionalRegionsString = optionalRegionsString + ", ";
                    }
                }
            }

            // When both lines are present they go on separate lines. Otherwise at most one is
            // non-empty and it is shown alone.
            if (!TextUtils.isEmpty(regionsString) && !TextUtils.isEmpty(optionalRegionsString)) {
                description = regionsString + '\n' + optionalRegionsString;
                descriptionView.setText(description);
            } else {
                descriptionView.setText((regionsString + optionalRegionsString).trim());
            }
            // When both lists are null or empty, the empty text set just above is replaced by the
            // public-holiday or not-a-holiday text.
            if ((festiveDay.getRegionArrayList() == null || festiveDay.getRegionArrayList().isEmpty()) && (festiveDay.getOptionalRegionArrayList() == null || festiveDay.getOptionalRegionArrayList().isEmpty())) {
                // Without any regions, show the holiday status instead
                if (festiveDay.isPublicHoliday()) {
                    descriptionView.setText(R.string.calendar_cell_details_public_holiday);
                } else {
                    descriptionView.setText(R.string.calendar_cell_details_not_a_holiday);
                }

            }
            descriptionView.setVisibility(View.VISIBLE);
        }

        // Gregorian date
        Locale locale = LocaleHelper.getLocale(context);

        // The pattern comes from a string resource, so each translation can order the date its own
        // way, and the app locale supplies the month and day names.
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.holiday_list_item_date_format_pattern), locale);
        String dateString = sdf.format(festiveDay.getCalendar().getTime());

        gregorianDateView.setText(dateString);

        // Countdown
        Calendar rightNow = Calendar.getInstance();
        rightNow.set(Calendar.HOUR_OF_DAY, 0); //reset hour to 0
        rightNow.set(Calendar.MINUTE, 0); // reset minute to 0
        rightNow.set(Calendar.SECOND, 0); //reset second to 0
        rightNow.set(Calendar.MILLISECOND, 0); // reset millisecond to 0
        // rightNow was cut back to today's midnight, so diff measures calendar days rather than
        // time since now.
        long diff = festiveDay.getCalendar().getTimeInMillis() - rightNow.getTimeInMillis();
        // Rounded to whole days: across a clock change the span between two midnights is an hour
        // off whole days. With the holiday three days ahead, diff is about 259,200,000 ms, which
        // gives 3 and the "days to go" text.
        long diffInDays = Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
        // 0 shows today, 1 tomorrow and -1 yesterday. Larger distances show a count.
        if (diffInDays == 0) {
            countdownView.setText(R.string.calendar_cell_details_today);
            countdownView.setVisibility(View.VISIBLE);
        } else if (diffInDays > 0) {
            if (diffInDays == 1) {
                countdownView.setText(R.string.calendar_cell_details_tomorrow);
            } else {
                // diffInDays is a long, so the format string's placeholder must accept an integer.
                countdownView.setText(context.getString(R.string.calendar_cell_details_days_to_go, diffInDays));
            }
            countdownView.setVisibility(View.VISIBLE);
        } else {
            if (diffInDays == -1) {
                countdownView.setText(R.string.calendar_cell_details_yesterday);
            } else {
                // Past counts are made positive, so -5 reads as 5 days ago.
                countdownView.setText(context.getString(R.string.calendar_cell_details_days_ago, diffInDays * -1));
            }
            countdownView.setVisibility(View.VISIBLE);
        }
    }
}
