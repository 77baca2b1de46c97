/*
 * Hosts ReminderPreferenceFragment as the whole content area and, while started, turns
 * ReminderSettingsEvent posts into analytics. Each event is logged, then its category is matched
 * by substring against the preference key strings in a fixed order. The first key found decides
 * which user property, if any, receives the event text. Because matching uses contains, a category
 * holding two keys goes to the earlier branch, so reordering the branches changes the result.
 */
package com.velrobex.yunocalendar.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.fragment.ReminderPreferenceFragment;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.interactive.eventbus.ReminderSettingsEvent;
import com.velrobex.yunocalendar.reminder.ReminderPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReminderSettingsActivity extends AppCompatActivity {
    Context context;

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
            config.locale = LocaleHelper.getLocale(context);
            resources.updateConfiguration(config, dm);
        }

        AnalyticsHelper.logScreenView(context, "Reminder Settings Screen");

        ReminderPreferenceFragment reminderPreferenceFragment = new ReminderPreferenceFragment();
        // replace rather than add, so re-creating the activity puts in a new fragment instead of
        // stacking a second one in the content root.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, reminderPreferenceFragment)
                .commit();

        getSupportActionBar().setTitle(R.string.reminder_settings_title);
        // The up arrow is routed to onBackPressed in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering twice would throw, hence the check; events arrive only between onStart and
        // onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Subscribe
    public void onEvent(ReminderSettingsEvent event) {
        // Every event is logged before matching, including ones that set no property.
        AnalyticsHelper.logEvent(this, event.getCategory(), event.getEvent());
        if (event.getCategory().contains(context.getString(R.string.key_pref_reminder_buddhist_taoist_festivals))) {
            AnalyticsHelper.setUserProperty(context, "remindChineseFestivals", event.getEvent());
        }
        else if (event.getCategory().contains(context.getString(R.string.key_pref_reminder_chinese_first_n_fifteen))) {
            AnalyticsHelper.setUserProperty(context, "remindChinese1st_15th", event.getEvent());
        }
        else if (event.getCategory().contains(context.getString(R.string.key_pref_reminder_christian_festivals))) {
            AnalyticsHelper.setUserProperty(context, "remindChristianFestival", event.getEvent());
        }
        else if (event.getCategory().contains(context.getString(R.string.key_pref_reminder_hindu_festivals))) {
            AnalyticsHelper.setUserProperty(context, "remindHinduFestival", event.getEvent());
        }
        else if (event.getCategory().contains(context.getString(R.string.key_pref_reminder_muslim_festivals))) {
            AnalyticsHelper.setUserProperty(context, "remindMuslimFestival", event.getEvent());
        }
        else if (event.getCategory().contains(context.getString(R.string.key_pref_reminder_regions_of_interest))) {
            //Ignore
        }
        else if (event.getCategory().contains(context.getString(R.string.key_pref_reminder_holidays))) {
            AnalyticsHelper.setUserProperty(context, "reminderHolidays", event.getEvent());
        }
        else if (event.getCategory().contains(context.getString(R.string.key_pref_reminder_days_to_remind))) {
            // The preference values are read 100 ms later, through a Handler on the current
            // thread's looper, instead of while this event is being handled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each entry must parse as an integer, or Integer.valueOf throws. The value
                    // "7" would set "reminderDaysToRemind_7" to "true" or "false".
                    String[] array = context.getResources().getStringArray(R.array.pref_reminder_array_days_to_remind_values);
                    for (int i = 0; i < array.length; i++) {
                        AnalyticsHelper.setUserProperty(context,
                                "reminderDaysToRemind_" + array[i],
                                String.valueOf(ReminderPreferences.isReminderDay(context, Integer.valueOf(array[i]))));
                    }
                }
            }, 100);
        }
        else if (event.getCategory().contains(context.getString(R.string.key_pref_reminder_on_off))) {
            AnalyticsHelper.setUserProperty(context, "reminderOnOff", event.getEvent());
        }
    }
}
