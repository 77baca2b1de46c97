/*
 * Robolectric tests that open the day details dialog (CalendarCellDetailsDialog) over a freshly
 * started InteractiveCalendarSingleMonthActivity. They check festival names and the Hijri date,
 * the relative day count across a clock change, notes that are saved and cleared, the day's events
 * read from a fake calendar provider, and the permission request that goes out over EventBus. The
 * static helpers startHost, cell, open, close, idle and waitFor all share the static host field,
 * so startHost must run before any of the others. TongshengDetailsTest imports these helpers too.
 * Each test instance registers on the default EventBus in setUp and unregisters in tearDown, so
 * posted sees only its own GetCalendarPermission events.
 */
package com.velrobex.yunocalendar.interactive.calendarcelldetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.interactive.activity.InteractiveCalendarSingleMonthActivity;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.eventbus.GetCalendarPermission;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.CalendarNotes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/** J5: the day details dialog opened on cells of CalendarDataModule from the single-month screen. */
@RunWith(RobolectricTestRunner.class)
public class CalendarCellDetailsDialogTest {

    /**
     * Static so the static helpers, and other test classes that import them, can reach the
     * activity; every startHost call replaces it.
     */
    static InteractiveCalendarSingleMonthActivity host;
    Application app;
    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test.
     */
    final ArrayList<Object> posted = new ArrayList<>();

    @Before
    public void setUp() {
        app = startHost();
        // Needed for onEvent to receive anything; without the unregister in tearDown, earlier test
        // instances would stay subscribed on the shared default bus.
        EventBus.getDefault().register(this);
    }

    /** Starts the single-month screen, one of the hosts that open this dialog. */
    public static Application startHost() {
        Application app = RuntimeEnvironment.getApplication();
        // Resets the shared CalendarDataModule so cells from an earlier test, or from another time
        // zone, are not reused for this host.
        CalendarDataModule.clearInstance();
        // The festive-day test looks for Awal Muharram among this region's festive days.
        RegionPreferences.saveRegion(app, RegionProvider.getDefaultRegion());
        Calendar now = Calendar.getInstance();
        // The month extra is 1-based, while Calendar.MONTH is 0-based: March is MONTH 2 and is
        // sent as 3.
        Intent intent = new Intent(app, InteractiveCalendarSingleMonthActivity.class)
                .putExtra("year", now.get(Calendar.YEAR)).putExtra("month", now.get(Calendar.MONTH) + 1)
                .putExtra("day", -1).putExtra("forceGoBackToMainActivity", false);
        // Robolectric's setup() drives the activity through create, start and resume, so its
        // fragment manager can show dialogs straight away.
        host = Robolectric.buildActivity(InteractiveCalendarSingleMonthActivity.class, intent).setup().get();
        return app;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(GetCalendarPermission event) {
        posted.add(event);
    }

    /**
     * The key is yyyyMMdd, with %<t reusing the same argument, so 5 March 2025 gives "20250305". A
     * date missing from that year's map gives null.
     */
    public static CalendarCell cell(Calendar day) {
        String key = String.format("%tY%<tm%<td", day);
        return CalendarDataModule.getInstance().getCellsForYear(day.get(Calendar.YEAR), host).get(key);
    }

    /**
     * Idling the main looper lets the fragment transaction from showDialog run. The fragment is
     * then found by the tag "CalCellDetailsDFrgmt", which must match the tag showDialog uses. The
     * returned view may still be loading its data.
     */
    public static View open(CalendarCell cell) {
        FragmentManager fm = host.getSupportFragmentManager();
        CalendarCellDetailsDialog.showDialog(0, fm, cell);
        idle();
        return ((CalendarCellDetailsDialog) fm.findFragmentByTag("CalCellDetailsDFrgmt")).getView();
    }

    /**
     * Idling runs the dismissal, so a later open finds the new dialog under the same tag rather
     * than this one.
     */
    public static void close() {
        ((CalendarCellDetailsDialog) host.getSupportFragmentManager().findFragmentByTag("CalCellDetailsDFrgmt")).dismiss();
        idle();
    }

    public static void idle() {
        // Runs every task queued on Robolectric's main looper, including those posted by worker
        // threads when they finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the dialog loads on worker threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 1000 times with a 10 ms sleep each, which is about 10 seconds, and idles
        // between tries so results posted back to the main thread get applied.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The check is repeated after the loop so that a timeout fails with "timed out" instead of
        // passing silently.
        assertTrue("timed out", condition.call());
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void festiveDayShowsFestivalAndHijriDate() {
        Calendar day = Calendar.getInstance();
        // The scan starts on 1 January of the current year. 366 steps cover a leap year, and the
        // loop stops at the first match.
        day.set(Calendar.DAY_OF_YEAR, 1);
        CalendarCell festive = null;
        for (int i = 0; i < 366 && festive == null; i++, day.add(Calendar.DAY_OF_YEAR, 1)) {
            CalendarCell c = cell(day);
            // Only the first festive day of each cell is compared.
            if (c.getFestiveDayArrayList() != null && !c.getFestiveDayArrayList().isEmpty() && c.getFestiveDayArrayList().get(0).getNameRes() == R.string.festive_awal_muharram) {
                festive = c;
            }
        }
        View root = open(festive);

        RecyclerView festivals = root.findViewById(R.id.recycler_view_festivals);
        // Builds and binds row 0 straight from the adapter, so the check does not depend on the
        // list having been laid out.
        RecyclerView.ViewHolder row = festivals.getAdapter().createViewHolder(festivals, 0);
        festivals.getAdapter().bindViewHolder(row, 0);
        assertEquals("Awal Muharram", text(row.itemView, R.id.text_view_festival_name));
        // Awal Muharram falls on 1 Muharram. The "14" prefix accepts any Hijri year from 1400 to
        // 1499.
        assertTrue(text(root, R.id.text_view_hijri_date).startsWith("1 Muharam 14"));
        assertEquals(String.valueOf(festive.getDateTime().get(Calendar.DAY_OF_MONTH)), text(root, R.id.text_view_day_of_month));
    }

    @Test
    public void relativeDayCountsCalendarDaysOverAClockChange() {
        TimeZone zone = TimeZone.getDefault();
        // London switches between GMT and BST, so a date half a year away always lies across a
        // clock change.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            CalendarDataModule.clearInstance();
            // A day on the other side of a clock change: mid-January from summer time, else July.
            Calendar day = Calendar.getInstance();
            // Trace: on 10 June, during summer time, the target is 15 January of the same year. On
            // 20 November, in winter after July, it is 15 July of next year. On 10 February, in
            // winter, it is 15 July of this year. January is never summer time and July always is,
            // so the target is never today and the count is never 0.
            boolean summer = day.getTimeZone().inDaylightTime(day.getTime());
            if (!summer && day.get(Calendar.MONTH) > Calendar.JULY) {
                day.add(Calendar.YEAR, 1);
            }
            day.set(Calendar.MONTH, summer ? Calendar.JANUARY : Calendar.JULY);
            day.set(Calendar.DAY_OF_MONTH, 15);
            // Counting LocalDate dates rather than dividing milliseconds keeps the 23- or 25-hour
            // day at the clock change from moving the count by one.
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, 15));
            assertEquals(days > 0 ? days + " days to go" : -days + " days ago", text(open(cell(day)), R.id.text_view_relative));
        } finally {
            // Restored in finally so that a failed assertion does not leave London as the default
            // zone for later tests.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Clicking the notes text opens an input AlertDialog, which is taken as the latest dialog. The
     * text is typed into it and the positive button is pressed. The last idle lets the save and
     * the view update run.
     */
    void editNote(View root, String note) {
        root.findViewById(R.id.text_view_notes).performClick();
        idle();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_text)).setText(note);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void noteIsSavedReadBackAndCleared() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 3);
        // The same yyyyMMdd key that cell() builds; it is used below to read the notes store
        // directly.
        String key = String.format("%tY%<tm%<td", day);

        editNote(open(cell(day)), "Dentist at 10");
        close();
        // Dropping the shared module forces the cell to be rebuilt, so the note read back must
        // come from saved storage, not from the edited in-memory cell.
        CalendarDataModule.clearInstance();
        assertEquals("Dentist at 10", cell(day).getNotes());
        View root = open(cell(day));
        assertEquals("Dentist at 10", text(root, R.id.text_view_notes));

        // Saving an empty note must remove the stored entry, as the assertNull shows, and leave
        // the notes text empty after a reload.
        editNote(root, "");
        close();
        assertNull(new CalendarNotes().get(key));
        CalendarDataModule.clearInstance();
        assertEquals("", text(open(cell(day)), R.id.text_view_notes));
    }

    @Test
    public void grantedPermissionListsTheDaysEvent() throws Exception {
        // Granted before the dialog opens, so it goes straight to querying events instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, 2);
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 0);
        // "com.android.calendar" is the CalendarContract authority, so the dialog's calendar
        // queries reach this in-memory provider.
        CalendarProvider provider = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        provider.insert(start.getTimeInMillis(), "Team lunch");
        // A second event three days later must not be counted, which proves the query is limited
        // to the chosen day.
        provider.insert(start.getTimeInMillis() + 86400000L * 3, "Other day");

        final RecyclerView events = open(cell(start)).findViewById(R.id.recycler_view_events);
        // The adapter is set only after the background load finishes, so a null adapter means the
        // load is still running.
        waitFor(() -> events.getAdapter() != null);
        assertEquals(1, events.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = events.getAdapter().createViewHolder(events, 0);
        events.getAdapter().bindViewHolder(row, 0);
        assertEquals("Team lunch", text(row.itemView, R.id.text_view_event_name));
    }

    @Test
    public void deniedPermissionPostsGetCalendarPermission() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR);
        final View root = open(cell(Calendar.getInstance()));
        final TextView button = root.findViewById(R.id.button_calendar_events_action);
        // The button shows show_events once the dialog has found the permission missing.
        waitFor(() -> app.getString(R.string.show_events).contentEquals(button.getText()));
        button.performClick();
        idle();
        // Assumes nothing else was posted on the bus before the click, since only index 0 is read.
        assertEquals(1, ((GetCalendarPermission) posted.get(0)).getAction());
        // the host asks the user; once granted, the dialog reloads and offers to add an event
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALENDAR, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // Stands in for the system's answer by passing a granted result back to the host.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the reloaded dialog switches the same button to add_event.
        waitFor(() -> app.getString(R.string.add_event).contentEquals(button.getText()));
    }

    @Test
    public void eventOverNewYearIsListedOnItsFirstDayAndTheCursorClosed() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        Calendar eve = Calendar.getInstance();
        // The event runs from 23:30 on 31 December to 00:30 on 1 January, because insert sets
        // dtend one hour after the start. It must be listed exactly once on the 31 December cell.
        eve.set(Calendar.MONTH, Calendar.DECEMBER);
        eve.set(Calendar.DAY_OF_MONTH, 31);
        eve.set(Calendar.HOUR_OF_DAY, 23);
        eve.set(Calendar.MINUTE, 30);
        CalendarProvider provider = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        provider.insert(eve.getTimeInMillis(), "New Year party");

        final RecyclerView events = open(cell(eve)).findViewById(R.id.recycler_view_events);
        waitFor(() -> events.getAdapter() != null);
        assertEquals(1, events.getAdapter().getItemCount());
        // last holds the cursor from the most recent query, so this checks that the dialog closed
        // it after reading.
        assertTrue(provider.last.isClosed());
    }

    /** A calendar provider over an in-memory SQLite events table. */
    public static class CalendarProvider extends ContentProvider {
        SQLiteDatabase db;
        Cursor last;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) makes an in-memory database, so each provider that a
            // test sets up starts empty.
            db = SQLiteDatabase.create(null);
            // The dialog's projection and selection are passed straight to SQL, so every column
            // they name must exist here. deleted defaults to 0 for rows the helper inserts.
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title TEXT, description TEXT, displayColor INTEGER,"
                    + " eventLocation TEXT, dtstart INTEGER, dtend INTEGER, allDay INTEGER, duration TEXT, deleted INTEGER DEFAULT 0)");
            return true;
        }

        void insert(long start, String title) {
            ContentValues v = new ContentValues();
            v.put("title", title);
            v.put("dtstart", start);
            // Every event lasts 3600000 ms, which is one hour.
            v.put("dtend", start + 3600000L);
            v.put("allDay", 0);
            db.insert("events", null, v);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored: every query reads the events table with no grouping.
            return last = db.query("events", projection, selection, args, null, null, sortOrder);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
