/*
 * Drives the main screen through one long scenario that shares a single controller and activity,
 * so each step depends on the ones before it. It fixes the preferred year before the activity is
 * built and lays out the grid so view holders exist. It then checks the grid's items, the intent a
 * month tile starts and the holidays menu item. Next it checks how the grid reacts to returning
 * from Settings with the same year and with a changed year. Last, it checks the finish event
 * delivered over the default EventBus.
 */
package com.velrobex.yunocalendar.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.interactive.eventbus.FinishActivityEvent;
import com.velrobex.yunocalendar.model.MainScreenActionItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the main grid lists the preferred year's items, and follows a year picked in Settings; a month opens the month pager with them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gridListsYearItemsAndMonthTapOpensPager() {
        // Set before setup so the first build reads 2018; the same preference is changed later to
        // act as a pick made in Settings.
        YearPreferences.setPreferredYear(RuntimeEnvironment.getApplication(), 2018);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Without an exact measure and layout the RecyclerView has no children, and
        // findViewHolderForAdapterPosition below would return null; a height of 4000 px leaves
        // room for position 1.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);

        // 2018 has the long-weekend tile in front of the twelve months.
        assertEquals(13, grid.getAdapter().getItemCount());
        // Position 1, because position 0 holds the extra long-weekend tile.
        View jan = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("JAN", ((TextView) jan.findViewById(R.id.text_view_display)).getText().toString());

        jan.performClick();
        Intent pager = shadowOf(main).getNextStartedActivity();
        assertEquals(InteractiveScreensActivity.class.getName(), pager.getComponent().getClassName());
        // The index sent is the adapter position that was tapped, and all 13 items travel
        // serialised in one extra, so the pager gets the same list as the grid.
        assertEquals(1, pager.getIntExtra("selectedItemIndex", -1));
        assertEquals(13, MainScreenActionItem.deserialiseList(pager.getStringExtra("tabItemsDataKey")).size());

        shadowOf(main).clickMenuItem(R.id.action_holidays);
        assertEquals(HolidayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back from Settings: the grid stays as it was while the year is the same, and follows a new one.
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        // A full pause, stop, restart and resume with the year unchanged must keep the same
        // adapter instance rather than rebuild it.
        controller.pause().stop().restart().resume();
        assertSame(adapter, grid.getAdapter());
        YearPreferences.setPreferredYear(main, 2027);
        // With 2027 stored, the next resume rebuilds the grid: the title ends with the new year
        // and the list drops to the twelve months, with no extra tile.
        controller.pause().stop().restart().resume();
        assertTrue(main.getSupportActionBar().getTitle().toString().endsWith(" 2027"));
        assertEquals(12, grid.getAdapter().getItemCount());

        // Posting the event with this activity's name must finish it, which needs the activity to
        // still be registered on the bus after the two restart cycles.
        EventBus.getDefault().post(new FinishActivityEvent("MainActivity"));
        assertTrue(main.isFinishing());
    }
}
