/*
 * Hosts a month calendar fragment and turns its cell, zodiac and month-title callbacks into
 * dialogs, a month/year picker, or a relaunch of itself. Callers go through launch or
 * launchWithOptions, which pass year, month, day and a back-to-main flag as extras. Before
 * starting the new instance, they post FinishActivityEvent so the running instance, and optionally
 * MainActivity, finishes. onCreate fills a missing year or month from today, adds the fragment,
 * and after 50 ms either opens the given day's details or starts the one-time tour guide. While
 * started, the activity listens on the default EventBus for finish, permission and zoom/touch
 * events, and the toolbar title and zoom icon follow the mode.
 */
package com.velrobex.yunocalendar.interactive.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.activity.BaseSignInActivity;
import com.velrobex.yunocalendar.activity.MainActivity;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarCellDetailsDialog;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarCellDialogFragment;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarMonthFragment;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.MonthlyChineseZodiacDialogFragment;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrator.permission.PermissionHelper;
import com.velrobex.yunocalendar.interactive.eventbus.AddEventToCalendar;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToTouchMode;
import com.velrobex.yunocalendar.interactive.eventbus.ChangeToZoomMode;
import com.velrobex.yunocalendar.interactive.eventbus.FinishActivityEvent;
import com.velrobex.yunocalendar.interactive.eventbus.GetCalendarPermission;
import com.velrobex.yunocalendar.interactive.eventbus.OnZoomMenuClick;
import com.velrobex.yunocalendar.interactive.eventbus.ShowCalendarEvents;
import com.velrobex.yunocalendar.interactive.eventbus.StartInteractiveCalendarTourGuide;
import com.velrobex.yunocalendar.interactive.listener.CellActionListener;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.MonthlyChineseZodiac;
import com.velrobex.yunocalendar.interactive.picker.MonthYearPickerDialog;
import com.velrobex.yunocalendar.interactive.settings.TourGuidePrefs;
import com.velrobex.yunocalendar.model.NcUser;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InteractiveCalendarActivity extends BaseSignInActivity {

    Toolbar toolbar;
    Menu menu;

    /**
     * Month is 1-based here (January is 1), unlike java.util.Calendar; a day of -1 means no day
     * should be preselected.
     */
    int year;
    int month;
    int day;
    CalendarMonthFragment calendarFragment;


    // By default, return to main activity unless forceGoBackToMainActivity is
    // set to false
    boolean returnToMainActivity = true;


    /**
     * Holds the mode last applied from the EventBus; postZoomMenuClick reads it to request the
     * opposite mode.
     */
    boolean zoomMode = false;


    /**
     * Starts at -1 so the first click passes 0; each cell or zodiac click increments it before its
     * dialog is shown, so every dialog gets a new number.
     */
    int cellClickCount = -1;

    @Override
    protected String getLogTag() {
        return "InteractiveCalActivity";
    }


    @Override
    protected void onUserUpdated(NcUser user) {
        // Currently doing nothing.
    }

    /**
     * calendarListener is called once a cell in the calendar is clicked.
     * Always check for the type of cell, whether it is a weekday cell or not.
     */
    private CellActionListener calendarListener = new CellActionListener() {
        @Override
        public void onCellSelected(CalendarCell cell) {

            // Increment the count for this cell click.
            cellClickCount++;

            if (cell.getType() == CalendarCell.VIEW_TYPE_WEEKDAY_LABEL) {

                AnalyticsHelper.logEvent(context, "InteractiveCalendarEvents", "Clicked Weekday Label");


                // For weekday label cell, show the weekday label dialog.
                CalendarCellDialogFragment.showCellDialog(cellClickCount, getSupportFragmentManager(), cell);
            } else {

                AnalyticsHelper.logEvent(context, "InteractiveCalendarEvents", "Clicked Calendar Cell");


                // For normal cell (which is not a weekday cell), show details of this cell
                CalendarCellDetailsDialog.showDialog(cellClickCount, getSupportFragmentManager(), cell);
            }
        }

        @Override
        public void onCellCleared(CalendarCell cell) {
            AnalyticsHelper.logEvent(context, "InteractiveCalendarEvents", "Long Clicked Calendar Cell");
        }

        @Override
        public void onZodiacSelected(MonthlyChineseZodiac zodiac) {

            AnalyticsHelper.logEvent(context, "InteractiveCalendarEvents", "Clicked Zodiac");

            // Increment the count for this cell click.
            cellClickCount++;

            MonthlyChineseZodiacDialogFragment.showDialog(cellClickCount, getSupportFragmentManager(), zodiac);
        }


        /**
         * Shows a month and year picker and opens the chosen month.
         */
        @Override
        public void onDateRangeSelected(String firstDate, String lastDate, String text) {

            AnalyticsHelper.logEvent(context, "InteractiveCalendarEvents", "Clicked Month Title");

            MonthYearPickerDialog monthYearPicker = new MonthYearPickerDialog(InteractiveCalendarActivity.this);
            // The picker takes a 0-based month, hence month - 1, and the chosen month is turned
            // back with + 1; March is held as 3 and handed over as 2.
            monthYearPicker.build(LocaleHelper.getPreferredLanguage(context), month - 1,
                    year, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Logs the month being left, since year and month still hold the
                            // current values at this point.
                            AnalyticsHelper.logEvent(context, "InteractiveCalendarEvents - Change Month and Year", "year: " + year + "  month: " + month);

                            int selectedYear =  monthYearPicker.getSelectedYear();
                            int selectedMonth = monthYearPicker.getSelectedMonth() + 1;

                            // Only do something if selected year / month is different from current state
                            if (month != selectedMonth || year != selectedYear) {
                                // Pass in the corresponding year / month.
                                launchWithOptions(context, monthYearPicker.getSelectedYear(),
                                        monthYearPicker.getSelectedMonth() + 1, -1, true);
                            }
                        }
                    }, null);
            monthYearPicker.setMonthWrap(false);
            monthYearPicker.setYearWrap(false);
            monthYearPicker.show();
        }
    };


    /**
     * Shortcut that always asks for back navigation to return to MainActivity.
     */
    public static void launch(Context context, int year, int month, int dayOfMonth) {
        launchWithOptions(context, year, month, dayOfMonth, true);
    }


    /**
     * Launch method
     */
    public static void launchWithOptions(Context context, int year, int month, int dayOfMonth, boolean forceGoBackToMainActivity) {

        // Inform user the calendar is loading.
        Toast toast = Toast.makeText(context, context.getString(R.string.loading) + "...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // These keys are read back in onCreate and must match exactly.
        Intent intent = new Intent(context, InteractiveCalendarActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", dayOfMonth);
        intent.putExtra("forceGoBackToMainActivity", forceGoBackToMainActivity);

        // Finish off existing InteractiveCalendarActivity
        EventBus.getDefault().post(new FinishActivityEvent(InteractiveCalendarActivity.class.getSimpleName()));

        // If going back to the main activity is forced, kill the main activity as well.
        if (forceGoBackToMainActivity) {
            // With the flag set, MainActivity is finished too, and onBackPressed later starts a
            // fresh MainActivity instead of returning to one below.
            EventBus.getDefault().post(new FinishActivityEvent(MainActivity.class.getSimpleName()));
        }

        // The finish events are posted before startActivity, so only instances registered at that
        // moment (started ones, see onStart/onStop) receive them; the new instance is not
        // registered yet.
        context.startActivity(intent);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive_calendar);

        AnalyticsHelper.logScreenView(context, "Interactive Calendar");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            year = extras.getInt("year");
            month = extras.getInt("month");
            day = extras.getInt("day");
            // Defaults to true when the extra is absent, matching the field's initial value.
            returnToMainActivity = extras.getBoolean("forceGoBackToMainActivity", true);
        }

        // By default, use current year/ month
        Calendar currentCalendar = Calendar.getInstance();
        // A year of 0 means none was given, which is also the case without extras because int
        // fields start at 0. In that case today's full date is used, and any passed day is
        // overwritten.
        if (year == 0) {
            year = currentCalendar.get(Calendar.YEAR);
            month = currentCalendar.get(Calendar.MONTH) + 1;
            day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // User did not specify month. So based on year specified, show current month
            // if it is the same year, else use January
            if (month == 0) {
                if (year == currentCalendar.get(Calendar.YEAR)) {
                    month = currentCalendar.get(Calendar.MONTH) + 1;
                } else {
                    // Calendar.JANUARY is 0, so this stores 1.
                    month = Calendar.JANUARY + 1;
                }
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Currently empty.
            }
        }, 50);



        // initiate the calendar fragment
        calendarFragment = CalendarMonthFragment.newInstance(year, month);
        // Cell, zodiac and month-title clicks from the fragment reach calendarListener through
        // this callback.
        calendarFragment.setCallback(calendarListener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_layout, calendarFragment);
        transaction.commit();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This title is replaced by the touch-mode title once onCreateOptionsMenu runs
        // applyTouchModeUi.
        toolbar.setTitle("Scrollable Calendar");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        // A real day is opened after 50 ms as if its cell were clicked; only when day is -1 may
        // the tour guide start instead.
        if (day != -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Builds the year-month-day key for getCellsForYear by zero-padding to two
                    // digits: month 3 and day 7 become "03" and "07", appended after the year.
                    String monthString = (month < 10) ? "0" + String.valueOf(month) : String.valueOf(month);
                    String dayString = (day < 10) ? "0" + String.valueOf(day) : String.valueOf(day);
                    // Reuses the listener, so this counts as a click, increments cellClickCount
                    // and logs a calendar-cell event.
                    calendarListener.onCellSelected(
                            CalendarDataModule
                                    .getInstance()
                                    .getCellsForYear(year, context)
                                    .get(year + "" + monthString + dayString)
                    );

                }
            }, 50);
        } else {


            // The flag is saved right away rather than when the delayed event fires, so the guide
            // is offered at most once even if this activity closes within the delay.
            if (!TourGuidePrefs.hasShownTourGuide(context)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new StartInteractiveCalendarTourGuide());
                    }
                }, 50);

                // Mark that the tour guide is shown. This ensures the user never sees the tour guide again.
                TourGuidePrefs.setHasShownTourGuide(context, true);
            }
        }



    }

    /*--------------
        Eventbus
    ---------------*/
    @Override
    protected void onStart() {
        super.onStart();
        // The guard skips a second registration when onStart runs again, since EventBus rejects a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // While stopped the activity gets no events, including FinishActivityEvent from a
        // relaunch.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * This is the eventbus method which finishes this activity based on a given activity name.
     * This activity is the one that gets finished eventually.
     */
    @Subscribe
    public void onEvent(FinishActivityEvent event) {
        // Matches by simple class name, ignoring case, so a relaunch finishes every started
        // instance of this class.
        if (event.getActivityName().equalsIgnoreCase(this.getClass().getSimpleName())) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(final GetCalendarPermission event) {
        // Once the permission is granted, action 0 adds an event and any other shows the events.
        if (!isFinishing()) {
            PermissionHelper.requestCalendarPermission(context, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Runs before either follow-up event is posted.
                    CalendarDataModule.getInstance().loadShowEventIcon(context);
                    if (event.getAction() == 0) {
                        EventBus.getDefault().post(new AddEventToCalendar());
                    } else {
                        EventBus.getDefault().post(new ShowCalendarEvents());
                    }
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    @Subscribe
    public void onEvent(ChangeToTouchMode event) {
        // The flag is updated first so the next zoom menu press asks for the opposite mode.
        zoomMode = false;
        applyTouchModeUi();
    }

    @Subscribe
    public void onEvent(ChangeToZoomMode event) {
        zoomMode = true;
        applyZoomModeUi();
    }

    private void applyZoomModeUi() {
        // Needs menu, which is assigned only in onCreateOptionsMenu, so mode events are expected
        // after the options menu exists.
        toolbar.setTitle(R.string.calendar_zoom_mode);
        menu.findItem(R.id.menu_zoom).setIcon(new IconDrawable(context, MaterialCommunityIcons.mdi_cursor_pointer).colorRes(android.R.color.white).actionBarSize());
    }

    private void applyTouchModeUi() {
        toolbar.setTitle(R.string.calendar_touch_mode);
        menu.findItem(R.id.menu_zoom).setIcon(new IconDrawable(context, MaterialCommunityIcons.mdi_magnify_plus).colorRes(android.R.color.white).actionBarSize());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_zoom_n_share, menu);

        // Kept so the mode handlers can swap the zoom icon later.
        this.menu = menu;

        // Set the share icon
        menu.findItem(R.id.menu_share).setIcon(new IconDrawable(context, MaterialCommunityIcons.mdi_share_variant).colorRes(android.R.color.white).actionBarSize());

        // Each newly created menu starts with the touch-mode title and icon, whatever zoomMode
        // holds.
        applyTouchModeUi();

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle presses on the action bar items
        switch (item.getItemId()) {

            case R.id.menu_zoom:
                postZoomMenuClick();
                break;

            case android.R.id.home:
                // Up navigation shares the back logic, including the return to MainActivity.
                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }


    private void postZoomMenuClick() {
        // The posted flag is the negation of zoomMode: in zoom mode it posts false, otherwise
        // true.
        if (zoomMode) {
            EventBus.getDefault().post(new OnZoomMenuClick(false));
        } else {
            EventBus.getDefault().post(new OnZoomMenuClick(true));
        }
    }


    @Override
    public void onBackPressed() {

        // Check whether to return to Main Activity again based on returnToMainActivity.
        if (returnToMainActivity) {
            // Starts MainActivity, which launchWithOptions may have finished, before closing this
            // one; with the flag false back simply finishes.
            startActivity(new Intent(context, MainActivity.class));
            finish();
        } else {
            finish();
        }

    }


}
