/*
 * Drives the calendar screens reached through starter methods: the month pager, the single-month
 * screen, the scrollable year calendar and the full-screen image viewer. It also checks the
 * Chinese lunar fields of the data module's cells. Each test asks a starter to launch from a plain
 * caller activity and takes the intent Robolectric recorded. It builds the target screen from that
 * intent and idles the looper while months load. Grid checks count only laid-out cells that show a
 * day number, so a month page's count equals its number of days.
 */
package com.velrobex.yunocalendar.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.activity.InteractiveScreensActivity;
import com.velrobex.yunocalendar.holidays.MainScreenActions;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.interactive.activity.FullScreenImageActivity;
import com.velrobex.yunocalendar.interactive.activity.InteractiveCalendarActivity;
import com.velrobex.yunocalendar.interactive.activity.InteractiveCalendarSingleMonthActivity;
import com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarMonthFragment;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J4 month pager, J6 single-month screen, J7 scrollable calendar, J20 full-screen image. */
@RunWith(RobolectricTestRunner.class)
public class MonthGridScreensTest {

    Application app;
    /** The screen the starters are called from. */
    Activity caller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The data module is a process-wide singleton; clearing it first keeps a region or cached
        // year from another test out of this one.
        CalendarDataModule.clearInstance();
        RegionPreferences.saveRegion(app, RegionProvider.getDefaultRegion());
        // A blank activity to call starters from, so getNextStartedActivity on it yields the
        // intent each starter built.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle(long ms) {
        // Advances the main looper's clock, running all delayed work that falls due within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent started) {
        // Fails early if the starter launched a different screen from the one the test expects.
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started).setup();
        // Two seconds of looper time lets the month grids and other delayed loading finish before
        // any check.
        idle(2000);
        return controller;
    }

    /** The grid cells of a month page that show a day number (the month's days), in grid order. */
    static List<View> dayCells(View page) {
        // Only children the RecyclerView has laid out are visited, and children without the
        // day-of-month view are skipped.
        RecyclerView grid = page.findViewById(R.id.recycler_view_calendar_cell);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView day = grid.getChildAt(i).findViewById(R.id.text_view_day_of_month);
            if (day != null) {
                cells.add(grid.getChildAt(i));
            }
        }
        return cells;
    }

    static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /** The view of the pager's page at position (both adapters hand out the fragments they keep). */
    static View pageAt(ViewPager pager, int position) {
        // getView returns null for a fragment whose view has not been created, so this is used
        // only for pages the pager has already built.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    // The pager loads a newly selected month once scrolling has settled for 250 ms of the screen's
    // clock (System.currentTimeMillis): instrumenting its package puts that clock on the looper's.
    @Test
    @Config(instrumentedPackages = "com.velrobex.yunocalendar.activity")
    public void pagerFirstTabBuildsItsMonthGrid() {
        InteractiveScreensActivity.startWithTabItems(caller, MainScreenActions.createMainScreenActions(app, 2026), 0, false);
        ActivityController<InteractiveScreensActivity> controller =
                start(InteractiveScreensActivity.class, shadowOf(caller).getNextStartedActivity());
        InteractiveScreensActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());

        // Tab 0 is a 31-day month whose day 1 carries the New Year holiday.
        List<View> cells = dayCells(pageAt(pager, 0));
        assertEquals(31, cells.size());
        View first = cells.get(0);
        // The cell showing 1 is searched for, rather than assuming it is the first day cell.
        for (View cell : cells) {
            if (text(cell, R.id.text_view_day_of_month).equals("1")) first = cell;
        }
        assertEquals("1", text(first, R.id.text_view_day_of_month));
        assertEquals(app.getString(R.string.holiday_new_year), text(first, R.id.text_view_festive_day));
        // 1 January 2026 is 12 Rajab 1447 (a year outside HijriCalendar's tables).
        assertEquals("12 REJ", text(first, R.id.text_view_hijri_date));

        // Zoom: the loaded grid is swapped for its snapshot and the screen says so.
        shadowOf(activity).clickMenuItem(R.id.menu_zoom);
        // Idle so the swap to the snapshot has run before the photo view is checked.
        idle(100);
        assertEquals(View.VISIBLE, pageAt(pager, 0).findViewById(R.id.photo_view).getVisibility());
        assertEquals(app.getString(R.string.calendar_zoom_mode), ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle());

        // Month title -> picker; another month of the same year jumps to its tab.
        pageAt(pager, 0).findViewById(R.id.relative_layout_month_title).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) picker.findViewById(R.id.monthNumberPicker)).setValue(4);
        // Picker value 4 lands on tab 4, a 31-day month; the 1500 ms idle covers the pager's 250
        // ms settle delay and the loading of the new month.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1500);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(31, dayCells(pageAt(pager, 4)).size());

        // Stopping the screen must unregister it from the default EventBus.
        controller.stop();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void startForDateOpensThatMonthAndDay() {
        // Month 3 opens tab 2, a 31-day page, and a cell details fragment is also added.
        InteractiveScreensActivity.startForDate(caller, 2026, 3, 15);
        InteractiveScreensActivity activity =
                start(InteractiveScreensActivity.class, shadowOf(caller).getNextStartedActivity()).get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(31, dayCells(pageAt(pager, 2)).size());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CalCellDetailsDFrgmt"));
    }

    @Test
    public void singleMonthShowsDaysAndStripStartsAnotherMonth() {
        // The month 2026-02 has 28 days, hence 28 day cells.
        InteractiveCalendarSingleMonthActivity.start(caller, 2026, 2, -1, false);
        InteractiveCalendarSingleMonthActivity activity = start(InteractiveCalendarSingleMonthActivity.class,
                shadowOf(caller).getNextStartedActivity()).get();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        assertEquals(28, dayCells(page).size());

        RecyclerView strip = activity.findViewById(R.id.recycler_view_selections);
        // Tapping the first strip item starts this same screen again with month extra 1 and
        // finishes the current one, rather than swapping months in place.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InteractiveCalendarSingleMonthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("month", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollableCalendarPagesThroughTheYear() {
        // Month 3 opens the year pager on page 2 with the title MAR 2026.
        InteractiveCalendarActivity.launch(caller, 2026, 3, -1);
        ActivityController<InteractiveCalendarActivity> controller =
                start(InteractiveCalendarActivity.class, shadowOf(caller).getNextStartedActivity());
        InteractiveCalendarActivity activity = controller.get();
        CalendarMonthFragment year = (CalendarMonthFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        ViewPager pager = year.getView().findViewById(R.id.view_pager);
        TextView title = year.getView().findViewById(R.id.text_view_month_title);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("MAR 2026", title.getText().toString());
        assertEquals(31, dayCells(pageAt(pager, 2)).size());

        // The right arrow moves one page on: page 3, APR 2026, with 30 days.
        year.getView().findViewById(R.id.button_right).performClick();
        idle(100);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("APR 2026", title.getText().toString());
        assertEquals(30, dayCells(pageAt(pager, 3)).size());

        shadowOf(activity).clickMenuItem(R.id.menu_zoom);
        idle(10);
        // Here zoom mode replaces the action bar title with the zoom-mode string, whereas the
        // pager screen shows it as the toolbar subtitle.
        assertEquals(activity.getString(R.string.calendar_zoom_mode), activity.getSupportActionBar().getTitle().toString());
        // Home finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        controller.stop();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void lunarDateIsHandedToTheCells() {
        // Chinese New Year 2026 falls on 17 February, the Lantern Festival (15th) on 3 March.
        CalendarCell newYear = CalendarDataModule.getInstance().getCellsForYear(2026, app).get("20260217");
        assertTrue(newYear.isChineseFirstOfMonth());
        // The lunar month label is stored with a line break between its two characters.
        assertEquals("正\n月", newYear.getChineseDate());
        assertTrue(CalendarDataModule.getInstance().getCellsForYear(2026, app).get("20260303").isChineseFifteenOfMonth());
    }

    @Test
    public void fullScreenImageShowsTheFile() throws Exception {
        // A 40 by 30 PNG written to the cache dir gives the viewer a real file at the path passed
        // in imageFilePath.
        File file = new File(app.getCacheDir(), "full.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, FullScreenImageActivity.class).putExtra("imageFilePath", file.getPath());
        FullScreenImageActivity activity = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        ImageView photo = activity.findViewById(R.id.photo_view);
        // The drawable arrives asynchronously, so the loop both sleeps in real time and idles the
        // looper, for up to 300 rounds (about 3 s of wall time) before the null check fails.
        for (int i = 0; i < 300 && photo.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertNotNull(photo.getDrawable());

        // The close icon finishes the viewer.
        activity.findViewById(R.id.icon_text_view_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
