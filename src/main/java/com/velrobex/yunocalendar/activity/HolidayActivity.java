/*
 * Lists the festive days of the preferred year, optionally narrowed to one month, in a snapping
 * list that scrolls to the next upcoming day. Filter choices feed the year, month and region
 * fields. Every change and every resume calls loadFestivals, which rebuilds the adapter and checks
 * for an empty result a second later. Tapping a day asks for confirmation and then hands an
 * all-day insert intent to the device's calendar app. Back navigation can be diverted to an
 * interstitial ad whose closing finishes the activity.
 */
package com.velrobex.yunocalendar.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.joanzapata.iconify.widget.IconTextView;
import com.velrator.utils.message.MessageUtils;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.adapter.FestiveDayAdapter;
import com.velrobex.yunocalendar.analytics.AdsUtil;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.holidays.FestiveDays;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;
import com.velrobex.yunocalendar.model.NcUser;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HolidayActivity extends BaseSignInActivity {

    Toolbar toolbar;
    MaterialSpinner regionSpinner, monthSpinner;
    RecyclerView recyclerView;
    SnappyLinearLayoutManager layoutManager;
    FestiveDayAdapter festivalAdapter;
    IconTextView emptyListIcon;
    /**
     * Kept alongside the adapter so the delayed scroll in loadFestivals can scan the same list for
     * the first day that has not passed.
     */
    ArrayList<FestiveDay> festiveDays;

    /**
     * Read from YearPreferences on every resume, not only at creation.
     */
    int year;
    String region;
    /**
     * Zero-based month as used by Calendar, or -1 for all months.
     */
    int month;

    private AdapterView.OnItemSelectedListener regionSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            // The position indexes the region id array directly, so position 0 picks its first
            // entry. A negative position, like nothing selected, clears region to an empty string.
            // Every path reloads the list and logs the choice.
            if (pos >= 0) {
                region = getResources().getStringArray(R.array.array_regions_id_include_all)[pos];
                loadFestivals();

                AnalyticsHelper.logEvent(context, "Holiday Filter", "Region: " + region);
            } else {
                region = "";
                loadFestivals();
                AnalyticsHelper.logEvent(context, "Holiday Filter", "Region: Not Selected");
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
            region = "";
            loadFestivals();
            AnalyticsHelper.logEvent(context, "Holiday Filter", "Region: Not Selected");
        }
    };

    private AdapterView.OnItemSelectedListener monthSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            if (pos >= 0) {
                // Position 0 is the all-months entry added in setupMonthSpinner, so positions
                // shift down by one. Position 0 gives -1, and position 3 gives 2, which is March
                // in Calendar's zero-based months.
                month = pos - 1;
                loadFestivals();
                AnalyticsHelper.logEvent(context, "Holiday Filter", "Month: " + month);
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
            // Nothing selected falls back to all months.
            month = -1;
            loadFestivals();
        }
    };

    FestiveDayAdapter.OnFestiveDayClickListener festivalClickListener = new FestiveDayAdapter.OnFestiveDayClickListener() {
        @Override
        public void onClick(final FestiveDay festiveDay, int position) {

            // The holiday's name resource is formatted into the confirmation message; the negative
            // button only closes the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.add_to_calendar_title)
                    .setMessage(String.format(getString(R.string.add_to_calendar_message), getString(festiveDay.getNameRes())))
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                // ACTION_INSERT opens the calendar app's event editor filled in as
                                // an all-day event starting at the holiday's calendar time, titled
                                // with its name.
                                Intent intent = new Intent(Intent.ACTION_INSERT)
                                        .setData(CalendarContract.Events.CONTENT_URI)
                                        .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
                                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, festiveDay.getCalendar().getTimeInMillis())
                                        .putExtra(CalendarContract.Events.TITLE, getString(festiveDay.getNameRes()));
                                startActivity(intent);
                                AnalyticsHelper.logEvent(context, "Holiday Screen", "Started Intent to Save Event");
                            } catch (ActivityNotFoundException e) {
                                // Reached when no installed app handles the insert intent; the
                                // user gets a message and the failure is logged instead of
                                // crashing.
                                MessageUtils.showMessage(context, R.string.calendar_app_missing);
                                AnalyticsHelper.logEvent(context, "Error", "Failed to save holiday event because Calendar app is missing.");
                            }

                        }
                    })
                    .create();
            alertDialog.show();
        }
    };


    @Override
    protected String getLogTag() {
        return "HolidayActivity";
    }

    @Override
    protected void onUserUpdated(NcUser user) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_holidays);

        AnalyticsHelper.logScreenView(context, "Holidays Screen");


        // Closing the ad finishes the activity, completing the back navigation that onBackPressed
        // handed to the ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.holiday_interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

        initViews();

    }

    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        regionSpinner = (MaterialSpinner) findViewById(R.id.spinner_region);
                // The region filter is hidden, so only the month filter is shown on this screen.
                regionSpinner.setVisibility(View.GONE);
        monthSpinner = (MaterialSpinner) findViewById(R.id.spinner_month);


        emptyListIcon = (IconTextView) findViewById(R.id.icon_text_view_empty_list);


        setupMonthSpinner();

    }

    // Setup the month spinner
    private void setupMonthSpinner() {

        Calendar calendar = Calendar.getInstance();
        // The day is pinned to 1 before stepping through the months. Otherwise, on the 31st,
        // setting the month to February would roll over to early March, and February's label would
        // read March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);


        // Month names are formatted in the locale from LocaleHelper rather than the device
        // default.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM", LocaleHelper.getLocale(context));

        ArrayList<String> monthsArrayList = new ArrayList<>();

        // Entry 0 is the all-months choice, so the twelve month names sit at positions 1 to 12.
        monthsArrayList.add(getString(R.string.all_months));

        for (int i = 0; i < 12; i++) {
            calendar.set(Calendar.MONTH, i);
            monthsArrayList.add(sdf.format(calendar.getTime()));
        }


        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> monthArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, monthsArrayList);
        // Specify the layout to use when the list of choices appears
        monthArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        monthSpinner.setAdapter(monthArrayAdapter);
        monthSpinner.setOnItemSelectedListener(monthSelectedListener);

        // Default to all months
        month = -1;

    }

    @Override
    public void onResume() {
        super.onResume();

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Reread on each resume, so returning from SettingsActivity with a different year or
        // region updates the title, subtitle and list.
        year = YearPreferences.getPreferredYear(context);

        String screentTitle = getString(R.string.screen_title_festivals_n_holidays);

        toolbar.setTitle(screentTitle + " - " + String.valueOf(year));
        toolbar.setSubtitle(RegionPreferences.loadRegion(context).getName(context));


        // The toolbar is installed as the action bar on every resume, then the list is reloaded
        // for the current year and month.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadFestivals();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_holidays, menu);

        // Set the Icon for Settings Item
        MenuItem settingsMenuItem = menu.findItem(R.id.action_settings);
        // The settings item gets a white icon-font gear sized for the action bar.
        IconDrawable iconDrawable = new IconDrawable(this, MaterialCommunityIcons.mdi_settings)
                .colorRes(android.R.color.white)
                .actionBarSize();
        settingsMenuItem.setIcon(iconDrawable);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        int id = item.getItemId();

        // Up goes through onBackPressed, so it can show the ad as well.
        if (id == android.R.id.home) {
                onBackPressed();
        } else if (id == R.id.action_settings) {
                startActivity(new Intent(context, SettingsActivity.class));
        } else {
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {

        // The ad is shown only when it has finished loading and AdsUtil allows ads; otherwise back
        // proceeds normally. When the ad is shown, the activity finishes later from the ad's close
        // callback.
        if (interstitialAd.isLoaded() && AdsUtil.shouldShowAds(context)) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }

    }


    private void loadFestivals(){

        // Hidden up front so a stale empty icon from the previous filter is cleared at once; only
        // the delayed check shows it again.
        emptyListIcon.setVisibility(View.GONE);

        // A new adapter and layout manager are built on each call, so the list restarts at the top
        // before the delayed scroll.
        festiveDays = FestiveDays.getFestiveDaysForMonth(context,year,month);
        festivalAdapter = new FestiveDayAdapter(context, festiveDays,festivalClickListener);
        layoutManager = new SnappyLinearLayoutManager(context);
        // Scrolling snaps the target item to the center with a slight overshoot.
        layoutManager.setSnapType(SnapType.CENTER);
        layoutManager.setSnapInterpolator(new OvershootInterpolator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(festivalAdapter);

        // After a one-second delay, the list scrolls to the first day whose hasPassed is false.
        // With days [passed, passed, upcoming] it scrolls to index 2, and if all days have passed
        // it stays at the top. An empty adapter shows the empty-list icon instead.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(festivalAdapter.getItemCount() > 0){
                    emptyListIcon.setVisibility(View.GONE);

                    for(int i = 0 ; i < festiveDays.size() ; i++){
                        if(!festiveDays.get(i).hasPassed()){
                            recyclerView.smoothScrollToPosition(i);
                            return;
                        }
                    }

                }else{
                    emptyListIcon.setVisibility(View.VISIBLE);
                }
            }
        },1000);

    }







}
