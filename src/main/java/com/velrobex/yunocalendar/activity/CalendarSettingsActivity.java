/*
 * Hosts the calendar settings fragment, applying any preferred app language before it is added,
 * and decides on exit whether cached calendar data must be rebuilt. Setting changes arrive as
 * CalendarSettingsEvent on the default EventBus, for which the activity is registered only between
 * onStart and onStop. Each change is logged, and most of them mark the settings as changed.
 * Pressing back then either finishes at once or shows a progress dialog while a background thread
 * rebuilds the shared CalendarDataModule and posts a sticky FinishActivityEvent, which dismisses
 * the dialog and finishes this screen. Permission requests go through PermissionManager, which is
 * handed this activity on create and on resume.
 */
package com.velrobex.yunocalendar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import com.velrator.permission.PermissionHelper;
import com.permission.manager.PermissionManager;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.eventbus.UncheckShowPersonalEventsIconPreferenceEvent;
import com.velrobex.yunocalendar.fragment.CalendarSettingsFragment;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.eventbus.CalendarSettingsEvent;
import com.velrobex.yunocalendar.interactive.eventbus.FinishActivityEvent;
import com.velrobex.yunocalendar.interactive.eventbus.ShowCalendarEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity which holds the calendar's settings fragment
 */
public class CalendarSettingsActivity extends AppCompatActivity {
    Context context;
    /**
     * Starts false each time the activity is created. onEvent sets it for any setting outside the
     * three display-only keys, and onBackPressed reads it to choose between finishing and
     * rebuilding data.
     */
    boolean settingsChanged = false;
    /**
     * Built once in onCreate and shown only while saveSettingsInBackground runs; the
     * FinishActivityEvent handler dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handed the activity here and again in onResume, so permission prompts started from the
        // settings have this screen as their host.
        PermissionManager.getInstance().setActivity(this);

        context = this;

        // The resource locale is overridden only when a preferred language is stored, and before
        // the fragment is added, so the fragment's views are built with the updated configuration.
        if(!TextUtils.isEmpty(LocaleHelper.getPreferredLanguage(context))){
            Resources res = getBaseContext().getResources();
            android.util.DisplayMetrics dm = res.getDisplayMetrics();
            android.content.res.Configuration conf = res.getConfiguration();
            conf.locale = LocaleHelper.getLocale(context);
            res.updateConfiguration(conf, dm);
        }

        AnalyticsHelper.logScreenView(context,"Calendar Settings Screen");

        // No layout is inflated; the fragment fills the window's content view directly.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new CalendarSettingsFragment())
                .commit();

        getSupportActionBar().setTitle(R.string.calendar_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setMessage(getString(R.string.please_wait));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation goes through onBackPressed so the same save-before-finish check
                // applies.
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionManager.getInstance().setActivity(this);
    }

    @Override
    protected void onStop() {
        // Unregistering on stop means events posted while the screen is in the background are
        // missed, except sticky ones, which are delivered again on the next onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults );

    }

    /**
     * Matching uses contains on the event category, so a category that merely includes a key
     * string still matches. Example: a first-day-of-week change sets settingsChanged, is logged,
     * and sets the calendarFirstDayOfWeek user property to the event value. A
     * show-current-month-on-start change is logged and recorded as a property but leaves
     * settingsChanged false.
     */
    @Subscribe
    public void onEvent(CalendarSettingsEvent event) {
        // Don't set this.settingsChanged for these 3 settings
        if(event.getCategory().contains(getString(R.string.key_pref_calendar_show_current_month_on_start))){

        }else if(event.getCategory().contains(getString(R.string.key_pref_calendar_show_tongsheng_in_calendar_cell_dialog))){

        }else if(event.getCategory().contains(getString(R.string.key_pref_calendar_show_personal_events_icon))){

        }else{
            settingsChanged = true;
        }

        AnalyticsHelper.logEvent(this, event.getCategory(), event.getEvent());

        if(event.getCategory().contains(getString(R.string.key_pref_calendar_show_tongsheng_in_calendar_cell_dialog))){
            AnalyticsHelper.setUserProperty(context,"display_tongsheng_yi_ji",event.getEvent());
        }else if(event.getCategory().contains(context.getString(R.string.key_pref_calendar_first_day_of_week))){
            AnalyticsHelper.setUserProperty(context,"calendarFirstDayOfWeek",event.getEvent());
        }else if(event.getCategory().contains(context.getString(R.string.key_pref_calendar_layout_orientation))){
            AnalyticsHelper.setUserProperty(context,"calendarLayout",event.getEvent());
        }else if(event.getCategory().contains(context.getString(R.string.key_pref_calendar_show_personal_events_icon))){
            AnalyticsHelper.setUserProperty(context,"calendarShowEventIcon",event.getEvent());
        }else if(event.getCategory().contains(context.getString(R.string.key_pref_calendar_show_current_month_on_start))){
            AnalyticsHelper.setUserProperty(context,"calendarShowMonthOnStart",event.getEvent());
        }
    }


    /**
     * Requests calendar permission. If granted, it reloads the show-event-icon setting and posts
     * ShowCalendarEvents. If denied, it posts an event asking the personal events icon preference
     * to be unchecked.
     */
    public static void showCalendarSettingsDialog(final Context context){

        PermissionHelper.requestCalendarPermission(context,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {

                        // The module's show-event-icon value is refreshed first, then
                        // ShowCalendarEvents is posted. On denial only the uncheck request is
                        // posted and the module is left as it was.
                        CalendarDataModule.getInstance().loadShowEventIcon(context);
                        EventBus.getDefault().post(new ShowCalendarEvents());

                    }

                    @Override
                    public void onDenied() {

                        EventBus.getDefault().post(new UncheckShowPersonalEventsIconPreferenceEvent());

                    }

                });

    }

    @Override
    public void onBackPressed() {

        // When something changed, the activity is not finished here; it stays open until the
        // background save posts its FinishActivityEvent.
        if(settingsChanged){
            saveSettingsInBackground();
        }else{
            super.onBackPressed();
        }

    }

    private void saveSettingsInBackground() {

        // Checked so a second back press during a save does not try to show the dialog again.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {

                        // Cleared before repopulating, so the cells and events below are loaded
                        // into the instance getInstance returns after the clear.
                        CalendarDataModule.clearInstance();
                        // Get all date cells again to store into CalendarDataModule
                        int defaultYear = YearPreferences.getPreferredYear(context);
                        CalendarDataModule.getInstance().getCellsForYear(defaultYear,context);
                        // Get all events and store in CalendarDataModule
                        CalendarDataModule.getInstance().getEvents(context);

                        // The finish request carries this class name, which
                        // onEvent(FinishActivityEvent) compares against.
                        // Sticky, so a screen left meanwhile gets it when it registers again.
                        EventBus.getDefault().postSticky(new FinishActivityEvent(CalendarSettingsActivity.class.getName()));

                    }
                }
        ).start();
    }

    @Subscribe(sticky = true)
    public void onEvent(FinishActivityEvent event){
        // Names are compared ignoring case. The sticky copy is removed so it cannot finish a later
        // instance of this screen when that instance registers. The dialog is dismissed before
        // finish so its window does not outlive the activity.
        if(event.getActivityName().equalsIgnoreCase(CalendarSettingsActivity.class.getName())){
            EventBus.getDefault().removeStickyEvent(event);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            finish();
        }
    }
}
