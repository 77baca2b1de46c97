/*
 * Shows one festive day as a list row with an image, a name and a description, and passes row
 * clicks to a FestiveDayClickListener. bind() loads the image with Glide and sets the name. It
 * then writes the description: national holidays get a fixed text. Any other day gets its region
 * lists, or a public-holiday or not-a-holiday text when both lists are null or empty.
 */
package com.velrobex.yunocalendar.interactive.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.adapter.FestiveDayAdapter.FestiveDayClickListener;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;

public class FestiveDayViewHolder extends RecyclerView.ViewHolder {

    ImageView festivalIcon;
    TextView nameText;
    TextView descriptionText;

    View rootView;
    FestiveDayClickListener listener;
    Context context;


    public static FestiveDayViewHolder create(ViewGroup parent, Context context, FestiveDayClickListener listener){
        return new FestiveDayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_cell_details_festival,null), context, listener);
    }

    public FestiveDayViewHolder(View view, Context context, FestiveDayClickListener listener) {
        super(view);
        this.context=context;
        this.listener=listener;
        rootView=view;
        festivalIcon = (ImageView) view.findViewById(R.id.image_view_festival);
        nameText = (TextView) view.findViewById(R.id.text_view_festival_name);
        descriptionText = (TextView) view.findViewById(R.id.text_view_festival_description);
    }

    public void bind(final FestiveDay festiveDay) {
        // getImageRes() is a drawable resource id that Glide loads into the icon asynchronously.
        Glide.with(context).load(festiveDay.getImageRes()).into(festivalIcon);
        nameText.setText(festiveDay.getNameRes());

        // A national holiday takes the fixed text and skips all the region text below.
        if (festiveDay.isNationalHoliday()) {
            descriptionText.setText(R.string.calendar_cell_details_national_holiday);
        }
        else {
            // Not a National Holiday

            String regionsNames="";
            // building the text
            if (festiveDay.getRegionArrayList() != null && !festiveDay.getRegionArrayList().isEmpty()) {


                // Builds the regions label followed by each region's localized name. For regions
                // A, B and C the loop gives "label: A, B, C", because the separator is added after
                // every element except the last.
                regionsNames += context.getString(R.string.calendar_cell_details_regions)+": ";
                for (int i=0;i<festiveDay.getRegionArrayList().size();i++){
                    regionsNames += festiveDay.getRegionArrayList().get(i).toString(context);
                    if (i< festiveDay.getRegionArrayList().size()-1){
                        // i is not the last element
                        regionsNames += ", ";
                    }
                }
            }

            String optionalHolidaysRegionName="";
            // building the text
            if (festiveDay.getOptionalRegionArrayList() != null && !festiveDay.getOptionalRegionArrayList().isEmpty()) {


                // Built the same way as the regions text, from the optional-holiday regions and
                // with their own label.
                optionalHolidaysRegionName += context.getString(R.string.calendar_cell_details_optional_holidays_for_regions)+": ";
                for (int i=0;i<festiveDay.getOptionalRegionArrayList().size();i++){
                    optionalHolidaysRegionName += festiveDay.getOptionalRegionArrayList().get(i).toString(context);
                    if (i< festiveDay.getOptionalRegionArrayList().size()-1){
                        // i is not the last element
                        optionalHolidaysRegionName += ", ";
                    }
                }
            }

            // When both texts exist they go on separate lines. Otherwise the concatenation is just
            // the one non-empty text, or an empty string that the block below then replaces.
            if (!TextUtils.isEmpty(regionsNames) && !TextUtils.isEmpty(optionalHolidaysRegionName)){
                descriptionText.setText(regionsNames+ "\n" + optionalHolidaysRegionName);

            }
            else{
                descriptionText.setText((regionsNames+ optionalHolidaysRegionName).trim());
            }



            // This overrides the text set above whenever both lists are null or empty, so the
            // description is never left blank here.
            if ((festiveDay.getRegionArrayList() == null || festiveDay.getRegionArrayList().isEmpty())
                    && (festiveDay.getOptionalRegionArrayList() == null || festiveDay.getOptionalRegionArrayList().isEmpty())) {

                    if (festiveDay.isPublicHoliday()) {
                        descriptionText.setText(R.string.calendar_cell_details_public_holiday);
                    }
                    else {
                        descriptionText.setText(R.string.calendar_cell_details_not_a_holiday);
                    }
            }

            // Visibility is set only on this path; the national-holiday path leaves it as it
            // already was.
            descriptionText.setVisibility(View.VISIBLE);
        }

        // The listener receives the festive day captured by this bind call.
        rootView.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        listener.onFestiveDayClick(festiveDay);
                    }
                }
        );
    }



}
