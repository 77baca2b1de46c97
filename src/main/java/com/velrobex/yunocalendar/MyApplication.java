/*
 * Sets up process-wide services once, when the app starts. Multidex is installed when the base
 * context is attached. onCreate then starts crash and usage reporting, icon fonts, Joda time zone
 * data, mobile ads, preference defaults, the reminder job creator and the calendar engine. The
 * class also hands out a single analytics tracker, created lazily.
 */
package com.velrobex.yunocalendar;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.evernote.android.job.JobManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.joanzapata.iconify.Iconify;
import net.danlew.android.joda.JodaTimeAndroid;
import com.joanzapata.iconify.fonts.MaterialCommunityModule;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.velrator.common.calendar.engine.FlexibleCalendarEngine;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.model.CalendarNotes;
import com.velrobex.yunocalendar.job.ReminderJobCreator;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {

    private Tracker analyticsTracker;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must run in attachBaseContext, before onCreate, so that classes in secondary dex
        // files can be loaded once library code starts running.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Create fabric's answers
        Answers answers = new Answers();
        Fabric.with(this, answers);

        //crashlytics
        Crashlytics crashlytics = new Crashlytics();
        Fabric.with(this, crashlytics);

        Iconify.with(new MaterialCommunityModule()).with(new MaterialModule());

        JodaTimeAndroid.init(this);

        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        // Defaults never overwrite values the user has changed. The framework keeps one
        // "defaults set" flag for all files, so the second file reads again or it would get none.
        PreferenceManager.setDefaultValues(this, R.xml.reminder_preference, false);
        PreferenceManager.setDefaultValues(this, R.xml.calendar_ui_preference, true);
        // The creator is registered in Application.onCreate so that it is present whenever the job
        // library needs to build a reminder job, including in a freshly started process.
        JobManager.create(this).addJobCreator(new ReminderJobCreator());

        FlexibleCalendarEngine.init(getApplicationContext(), 1, new CalendarNotes());
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker. The tracker is built
     * from the global_tracker XML config, with exception reporting and automatic activity tracking
     * turned on.
     */
    public synchronized Tracker getDefaultTracker() {
        if (analyticsTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analyticsTracker = analytics.newTracker(R.xml.global_tracker);
            analyticsTracker.enableExceptionReporting(true);
            analyticsTracker.enableAutoActivityTracking(true);
        }
        return analyticsTracker;
    }


}
