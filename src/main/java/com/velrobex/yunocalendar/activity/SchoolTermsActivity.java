/*
 * Shows a school-terms image for one region and year, with a horizontal strip of calendar actions
 * underneath that opens other screens. onCreate reads the "region" and "year" extras, falling back
 * to the saved region and the preferred year. It loads the image chosen by HolidayCounts into a
 * zoomable PhotoView with Glide. createActionAdapter marks the school-terms action as selected and
 * records its index, which a delayed scroll later centres; itemClickListener routes taps to the
 * interactive calendar, long-weekend or another school-terms screen. A pinch-zoom hint fades in
 * and out once, and the menu offers sharing.
 */
package com.velrobex.yunocalendar.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.adapter.SingleCalendarActionAdapter;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.analytics.RegionDialog;
import com.velrobex.yunocalendar.decoration.SpaceItemDecoration;
import com.velrobex.yunocalendar.holidays.HolidayCounts;
import com.velrobex.yunocalendar.holidays.MainScreenActions;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.interactive.activity.InteractiveCalendarSingleMonthActivity;
import com.velrobex.yunocalendar.interactive.model.Region;
import com.velrobex.yunocalendar.model.MainScreenActionItem;
import com.velrobex.yunocalendar.model.NcUser;
import com.velrobex.yunocalendar.model.SingleCalendarScreenActionItem;

import java.util.ArrayList;

public class SchoolTermsActivity extends BaseSignInActivity {

    RecyclerView recyclerView;
    Toolbar toolbar;
    PhotoView photoView;
    Menu menu;
    SnappyLinearLayoutManager layoutManager;
    /**
     * Position of the school-terms action in the strip, set by createActionAdapter and read by the
     * delayed scroll; stays 0 if the list has no such action.
     */
    int selectedIndex;
    ImageView zoomImageView;

    int year;

    /**
     * Region id from the intent, or -1 when the extra is absent, which makes onCreate use the
     * saved region instead.
     */
    int regionId;
    Region region;

    @Override
    protected String getLogTag() {
        return "SchoolTermsActivity";
    }

    @Override
    protected void onUserUpdated(NcUser updatedUser) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_terms);

        // -1 marks a missing region extra; a missing year falls back to the preferred year from
        // YearPreferences.
        regionId = getIntent().getIntExtra("region", -1);
        year = getIntent().getIntExtra("year", YearPreferences.getPreferredYear(context));

        photoView = (PhotoView)findViewById(R.id.photo_view);
        zoomImageView = (ImageView) findViewById(R.id.image_view_pinch_zoom);

        // Both branches resolve a Region and then ask HolidayCounts for the int that Glide loads
        // below as the image resource.
        int resource;
        if (regionId != -1) {
            region = Region.regionIdToRegion(regionId);
            resource = HolidayCounts.getHolidayCount(year, region);
        } else {
            region = RegionPreferences.loadRegion(context);
            resource = HolidayCounts.getHolidayCount(year, region);
        }

        // region is used here and in the subtitle without a null check, so both lookups above must
        // return a region.
        AnalyticsHelper.logScreenView(context, "School Terms - " + region.getKey(context) + " " + year);

        Glide.with(this)
                .load(resource)
                .into(photoView);

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view_selections);
        // Horizontal layout that snaps items to the centre with an overshoot when a scroll ends.
        layoutManager = new SnappyLinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSnapType(SnapType.CENTER);
        layoutManager.setSnapInterpolator(new OvershootInterpolator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Building the adapter sets selectedIndex, so this must run before the delayed scroll
        // below fires.
        recyclerView.setAdapter(createActionAdapter());
        int spacing = getResources().getDimensionPixelSize(R.dimen.cell_margin);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
        // After 1500 ms, scrolls the strip to the school-terms action; the snap settings then
        // centre it.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(selectedIndex);
            }
        }, 1500);

        String title = getString(R.string.school_terms_title);

        String yearString = String.valueOf(year);
        String subtitle = region.getName(context) + " " + yearString;

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setSubtitle(subtitle);

        setSupportActionBar(toolbar);
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which treats it as
        // back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        playZoomImageFade();
    }

    /**
     * Dispatches on the tapped item's type; a type matching no branch does nothing. The calendar
     * branch adds one to the item's month before passing it, so a stored 0 arrives as 1.
     */
    private SingleCalendarActionAdapter.OnSingleCalendarActionClickListener itemClickListener = new SingleCalendarActionAdapter.OnSingleCalendarActionClickListener() {
        @Override
        public void onClick(final SingleCalendarScreenActionItem item, int position) {
            if (item.getType() == MainScreenActionItem.TYPE_CALENDAR) {
                AnalyticsHelper.logEvent(SchoolTermsActivity.this, "School Terms Screen", "Started Interactive Calendar");
                InteractiveCalendarSingleMonthActivity.start(SchoolTermsActivity.this, item.getYear(), item.getMonth() + 1, -1, false);
                finish();
            } else if (item.getType() == MainScreenActionItem.TYPE_LONG_WEEKEND) {
                AnalyticsHelper.logEvent(SchoolTermsActivity.this, "School Terms Screen", "Started Long Weekend");
                // When the saved region is the all-regions entry, the user must first pick one
                // region, whose id goes in the "region" extra; otherwise no region extra is sent
                // and the next screen works from the saved region.
                if (RegionPreferences.loadRegion(context).getId() == RegionProvider.getRegionAll().getId()) {
                    RegionDialog.showRegionPicker(context, false, true, new RegionDialog.RegionSelectionListener() {
                        @Override
                        public void onRegionSelected(Region region) {
                            Intent intent = new Intent(context, LongWeekendActivity.class);
                            intent.putExtra("region", region.getId());
                            intent.putExtra("year", item.getYear());
                            startActivity(intent);
                            // This screen closes only after a region is chosen; cancelling the
                            // picker leaves it open.
                            finish();
                        }

                        @Override
                        public void onCancelled() {

                        }
                    });
                } else {
                    Intent intent = new Intent(context, LongWeekendActivity.class);
                    intent.putExtra("year", item.getYear());
                    startActivity(intent);
                    finish();
                }
            } else if (item.getType() == MainScreenActionItem.TYPE_SPECIAL_LONG_WEEKEND) {
                AnalyticsHelper.logEvent(SchoolTermsActivity.this, "School Terms Screen", "Started Special Long Weekend");
                Intent intent = new Intent(context, LongWeekendActivity.class);
                intent.putExtra("year", item.getYear());
                intent.putExtra("isSpecialScreenKey", true);
                startActivity(intent);
                finish();
            } else if (item.getType() == MainScreenActionItem.TYPE_SCHOOL_TERMS) {
                AnalyticsHelper.logEvent(SchoolTermsActivity.this, "School Terms Screen", "Started School Terms");
                if (RegionPreferences.loadRegion(context).getId() == RegionProvider.getRegionAll().getId()) {
                    RegionDialog.showRegionPicker(context, false, true, new RegionDialog.RegionSelectionListener() {
                        @Override
                        public void onRegionSelected(Region region) {
                            Intent intent = new Intent(context, SchoolTermsActivity.class);
                            intent.putExtra("region", region.getId());
                            intent.putExtra("year", item.getYear());
                            startActivity(intent);
                        }

                        @Override
                        public void onCancelled() {

                        }
                    });
                } else {
                    // With no region extra, the new screen sees regionId -1 and loads the saved
                    // region.
                    Intent intent = new Intent(context, SchoolTermsActivity.class);
                    intent.putExtra("year", item.getYear());
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Builds the action list for the current year, marks the first school-terms item as selected
     * and stops at that match. If none matches, nothing is selected and selectedIndex keeps its
     * earlier value. It reads year, so onCreate must set year first.
     */
    private SingleCalendarActionAdapter createActionAdapter() {
        ArrayList<SingleCalendarScreenActionItem> items = MainScreenActions.createSingleCalendarActions(context, year);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == MainScreenActionItem.TYPE_SCHOOL_TERMS) {
                items.get(i).setSelected(true);
                selectedIndex = i;
                break;
            }
        }
        return new SingleCalendarActionAdapter(context, items, itemClickListener);
    }

    /**
     * Starts the hint from transparent so the fade-in is visible. Timing: 300 ms delay plus 500 ms
     * fade-in, then 200 ms delay plus 500 ms fade-out, so the hint is gone about 1500 ms after
     * this call.
     */
    private void playZoomImageFade() {
        zoomImageView.setAlpha(0f);
        zoomImageView.setVisibility(View.VISIBLE);

        // Fade the pinch-zoom hint in, then fade it out again and hide it
        zoomImageView.animate()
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
                        // The fade-out is chained from the end of the fade-in; setting the view
                        // GONE afterwards removes it from layout and touch handling.
                        zoomImageView.animate()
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
                                        zoomImageView.setVisibility(View.GONE);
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

    /**
     * Keeps the menu and replaces the share icon with a white Material icon sized for the action
     * bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu incMenu) {
        getMenuInflater().inflate(R.menu.menu_share, incMenu);
        this.menu = incMenu;
        menu.findItem(R.id.menu_share).setIcon(new IconDrawable(context, MaterialCommunityIcons.mdi_share_variant)
                .colorRes(android.R.color.white)
                .actionBarSize());
        return true;
    }

    /**
     * Share and up are handled here; any other item goes to the superclass, whose result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            shareApp();
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends plain text, the share_message string formatted with the dynamic_link string, through a
     * chooser titled share_dialog_title.
     */
    private void shareApp() {
        AnalyticsHelper.logEvent(context, "School Terms Screen", "Event: School Terms Share");
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_message, getString(R.string.dynamic_link)));
        context.startActivity(Intent.createChooser(sendIntent, getString(R.string.share_dialog_title)));
    }

}
