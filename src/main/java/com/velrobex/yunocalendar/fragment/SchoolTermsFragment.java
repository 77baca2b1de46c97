/*
 * Shows a pinch-zoomable image for one year and one region inside a PhotoView. If the saved region
 * is the catch-all region, a prompt is shown instead, and its button opens a region picker whose
 * choice is then loaded. Otherwise regionId is set to -1 and loadTerms uses the saved region at
 * once. loadTerms hides the prompt, gets a drawable resource from HolidayCounts, logs a screen
 * view, loads the image through Glide and plays a fading zoom hint.
 */
package com.velrobex.yunocalendar.fragment;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.analytics.RegionDialog;
import com.velrobex.yunocalendar.holidays.HolidayCounts;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.interactive.eventbus.ShowHideZoomMenuItem;
import com.velrobex.yunocalendar.interactive.model.Region;

import org.greenrobot.eventbus.EventBus;

public class SchoolTermsFragment extends Fragment {
    Context context;
    Region region;
    int year;
    PhotoView photoView;
    ImageView pinchZoomImage;
    /**
     * -1 means "use the saved region"; any other value is an id chosen in the picker.
     */
    int regionId;
    RelativeLayout promptLayout;
    Button selectRegionButton;
    /**
     * Reset on every onCreateView, so the prompt decision always follows the currently saved
     * region.
     */
    boolean showRegionPrompt = false;


    /**
     * The year goes into the arguments Bundle, so it survives when the system recreates the
     * fragment.
     */
    public static SchoolTermsFragment newInstance(int year) {
        SchoolTermsFragment fragment = new SchoolTermsFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_school_terms, container, false);
        context = getActivity();

        showRegionPrompt = false;

        if (RegionPreferences.loadRegion(context).getId() == RegionProvider.getRegionAll().getId()) {
            showRegionPrompt = true;
        } else {
            regionId = -1;
        }

        // The preferred year is used only when the arguments hold no "year" key; newInstance
        // always sets one.
        year = getArguments().getInt("year", YearPreferences.getPreferredYear(context));

        photoView = (PhotoView) view.findViewById(R.id.photo_view);
        pinchZoomImage = (ImageView) view.findViewById(R.id.image_view_pinch_zoom);
        promptLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_prompt_region);
        selectRegionButton = (Button) view.findViewById(R.id.button_select_region);
        if (showRegionPrompt) {
            promptLayout.setVisibility(View.VISIBLE);
            selectRegionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling the picker leaves the prompt visible, so the button can be tapped
                    // again.
                    showRegionPicker();
                }
            });
        } else {
            loadTerms();
        }

        String schoolTerms = getString(R.string.school_terms_title);

        EventBus.getDefault().post(new ShowHideZoomMenuItem(false));


        return view;
    }

    private void showRegionPicker() {
        RegionDialog.showRegionPicker(context, false, true, new RegionDialog.RegionSelectionListener() {
            @Override
            public void onRegionSelected(Region region) {
                regionId = region.getId();
                loadTerms();
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Must run after onCreateView has bound the views, because it hides the prompt and fills
     * photoView. Both branches pass the region to HolidayCounts.getHolidayCount and use the int it
     * returns as a Glide load model. For example, picking region id 7 resolves
     * Region.regionIdToRegion(7), while -1 reloads the saved region. The region field is also used
     * for the analytics label.
     */
    private void loadTerms() {
        promptLayout.setVisibility(View.GONE);

        int drawable;
        if (regionId != -1) {
            region = Region.regionIdToRegion(regionId);
            drawable = HolidayCounts.getHolidayCount(year, region);
        } else {
            region = RegionPreferences.loadRegion(context);
            drawable = HolidayCounts.getHolidayCount(year, region);
        }

        AnalyticsHelper.logScreenView(context, "School Terms - " + region.getKey(context) + " " + year);

        Glide.with(this).load(drawable).into(photoView);
        String schoolTerms = getString(R.string.school_terms_title);
        String yearString = String.valueOf(year);

        String title = region.getKey(context) + " " + yearString;

        // Runs after every load, so each new pick replays the hint.
        playZoomHint();
    }

    /**
     * Alpha is set to 0 before the view is made visible so it does not flash. The view fades in
     * after 300 ms over 500 ms, then fades out after 200 ms over 500 ms, about 1.5 s in all.
     */
    private void playZoomHint() {
        pinchZoomImage.setAlpha(0f);
        pinchZoomImage.setVisibility(View.VISIBLE);
        pinchZoomImage.animate()
                .alpha(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The fade-out starts from the fade-in's end callback, which chains the
                        // two steps in order.
                        pinchZoomImage.animate()
                                .alpha(0f)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .setStartDelay(200)
                                .setDuration(500)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // GONE rather than transparent, so the finished hint takes
                                        // no layout space.
                                        pinchZoomImage.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }
}
