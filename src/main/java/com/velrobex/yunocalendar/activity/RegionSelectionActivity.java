/*
 * Shows every region in a two-column grid and, on a tap, saves the choice and resets the calendar
 * data module to that region. It then restarts the app from SplashActivity and finishes itself.
 * The saved preferred language is applied to the resources before the layout inflates, so the
 * screen uses that language's strings. Any title and body extras it was launched with are passed
 * on to the splash.
 */
package com.velrobex.yunocalendar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.adapter.RegionAdapter;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.listener.RegionListener;
import com.velrobex.yunocalendar.interactive.model.Region;

import java.util.ArrayList;

public class RegionSelectionActivity extends AppCompatActivity {
    Context context;
    RecyclerView recyclerView;
    RegionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        //Update the current locale if it exists before loading the view
        if (!TextUtils.isEmpty(LocaleHelper.getPreferredLanguage(context))) {
            //0. Update configuration
            Resources resources = getBaseContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            // This overwrites the shared resources' configuration in place, so strings loaded
            // after this point follow the preferred locale.
            config.locale = LocaleHelper.getLocale(context);
            resources.updateConfiguration(config, dm);
        }

        setContentView(R.layout.activity_region_selections);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        ArrayList<Region> regions = RegionProvider.getAllRegions();
        adapter = new RegionAdapter(regions, regionSelectedListener);

        // Two regions per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        recyclerView.setAdapter(adapter);

        AnalyticsHelper.logScreenView(context, "Region Selection Screen");
    }

    private RegionListener regionSelectedListener = new RegionListener() {
        @Override
        public void onRegionSelected(final Region region) {
            AnalyticsHelper.logEvent(context, "Region Selection", region.getName(context));
            RegionPreferences.saveRegion(context, region);
            // The module is cleared before getInstance, so the new region is set on the instance
            // obtained after the reset.
            CalendarDataModule.clearInstance();
            CalendarDataModule.getInstance().setRegion(region);
            //Restart the whole application
            Log.d("RegionSelctnAct", "Starting SplashActivity.");
            Intent intent = new Intent(context, SplashActivity.class);
            Bundle bundle = getIntent().getExtras();
            // Only these two keys are copied, and either may be null if absent; other extras are
            // dropped.
            if (bundle != null) {
                String title = bundle.getString("title");
                String body = bundle.getString("body");
                intent.putExtra("title", title);
                intent.putExtra("body", body);
            }
            startActivity(intent);
            Log.d("RegionSelctnAct", "Finishing RegionSelectionActivity");
            finish(); //Make sure to do a finish();
        }
    };
}
