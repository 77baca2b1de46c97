/*
 * Sets up the toolbar, a three-column grid built by MainScreenActions for the preferred year, and
 * EventBus subscriptions registered in onCreate and dropped in onDestroy. A calendar tile opens
 * InteractiveScreensActivity at that tile's position; any other tile opens LongWeekendActivity
 * with its year and a special-weekend flag. onRestart rebuilds the grid only when the preferred
 * year has changed. The overridden onUserUpdated keeps the toolbar subtitle set to the user's
 * display name.
 */
package com.velrobex.yunocalendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.adapter.MainScreenActionAdapter;
import com.velrobex.yunocalendar.datecalculator.activities.CalculateDurationActivity;
import com.velrobex.yunocalendar.eventbus.UpdateDrawerEvent;
import com.velrobex.yunocalendar.holidays.MainScreenActions;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.interactive.activity.InteractiveCalendarActivity;
import com.velrobex.yunocalendar.interactive.eventbus.FinishActivityEvent;
import com.velrobex.yunocalendar.job.ReminderJob;
import com.velrobex.yunocalendar.model.MainScreenActionItem;
import com.velrobex.yunocalendar.model.NcUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Main screen: a grid of the preferred year's months (and long weekend), a menu to the other
 * screens and sign-in. It shows a push notification's title and body when started with them.
 */
public class MainActivity extends BaseSignInActivity {

    /**
     * The list behind the adapter; the click listener reads this field, so it always sees the list
     * from the latest showYear.
     */
    private ArrayList<MainScreenActionItem> actions;
    /**
     * The year the grid was built for, which onRestart compares with the stored preference.
     */
    private int year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Paired with unregister in onDestroy; EventBus delivers to the @Subscribe methods below.
        EventBus.getDefault().register(this);

        ((RecyclerView) findViewById(R.id.recycler_view)).setLayoutManager(new GridLayoutManager(context, 3));
        // The layout manager is set once, above; showYear only swaps the title, list and adapter,
        // so it can run again on restart.
        showYear();

        Intent intent = getIntent();
        // Either extra alone is enough to show the dialog; a missing one leaves that part blank.
        if (!TextUtils.isEmpty(intent.getStringExtra("title")) || !TextUtils.isEmpty(intent.getStringExtra("body"))) {
            new AlertDialog.Builder(context).setTitle(intent.getStringExtra("title"))
                    .setMessage(intent.getStringExtra("body")).setPositiveButton(R.string.ok, null).show();
        }
        // Settings reads the language-changed message, so it is handed on there.
        if ("CHANGED_LANGUAGE".equalsIgnoreCase(intent.getStringExtra("MAIN_ACTIVITY_MESSAGE"))) {
            // The match is case-insensitive, and this activity stays open beneath Settings.
            startActivity(new Intent(context, SettingsActivity.class).putExtra("MAIN_ACTIVITY_MESSAGE", "CHANGED_LANGUAGE"));
        }

        // Runs on every onCreate, including when the activity is recreated.
        ReminderJob.schedule();
        refreshUser();
    }

    /** Shows the preferred year's title and grid. */
    private void showYear() {
        year = YearPreferences.getPreferredYear(context);
        getSupportActionBar().setTitle(getString(R.string.app_name) + " " + year);
        // Replaces the field before the adapter is built, so the adapter and the listener work on
        // the same list.
        actions = MainScreenActions.createMainScreenActions(context, year);
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(new MainScreenActionAdapter(context, actions, new MainScreenActionAdapter.OnMainScreenActionClickListener() {
            @Override
            public void onClick(MainScreenActionItem action, int position) {
                if (action.getType() == MainScreenActionItem.TYPE_CALENDAR) {
                    // The tab screen gets the whole action list and the clicked position.
                    InteractiveScreensActivity.startWithTabItems(context, actions, position, false);
                } else {
                    Intent intent = new Intent(context, LongWeekendActivity.class);
                    // The year comes from the tile, not from the field.
                    intent.putExtra("year", action.getYear());
                    // True only for the special long-weekend tile; any other non-calendar type
                    // gives false.
                    intent.putExtra("isSpecialScreenKey", action.getType() == MainScreenActionItem.TYPE_SPECIAL_LONG_WEEKEND);
                    startActivity(intent);
                }
            }
        }));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The year may have been changed in Settings since the grid was built.
        if (year != YearPreferences.getPreferredYear(context)) {
            // Rebuilds title and grid only when the year differs, so a return without a change
            // keeps the current adapter.
            showYear();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_holidays) {
            startActivity(new Intent(context, HolidayActivity.class));
        } else if (id == R.id.action_date_calculator) {
            startActivity(new Intent(context, CalculateDurationActivity.class));
        } else if (id == R.id.action_calendar) {
            // Calendar.MONTH is 0 for January, so adding 1 gives the current month numbered 1 to
            // 12, shown in the preferred year rather than the current one.
            InteractiveCalendarActivity.launch(context, YearPreferences.getPreferredYear(context),
                    Calendar.getInstance().get(Calendar.MONTH) + 1, -1);
        } else if (id == R.id.action_regions) {
            startActivity(new Intent(context, RegionSelectionActivity.class));
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(context, SettingsActivity.class));
        } else if (id == R.id.action_sign_in) {
            signIn();
        } else {
            // Ids not matched above go to the superclass; the handled ones fall through to return
            // true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Subscribe
    public void onEvent(FinishActivityEvent event) {
        // Finishes only when the event names this class, ignoring case; a null name throws here.
        if (event.getActivityName().equalsIgnoreCase(MainActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(UpdateDrawerEvent event) {
        // Drawer updates trigger the same user refresh as onCreate.
        refreshUser();
    }

    @Override
    protected void onUserUpdated(NcUser user) {
        hideProgress();
        // A null user clears the subtitle.
        getSupportActionBar().setSubtitle(user == null ? null : user.getDisplayName());
    }

    @Override
    protected String getLogTag() {
        return "MainActivity";
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so events stop reaching this activity as it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
