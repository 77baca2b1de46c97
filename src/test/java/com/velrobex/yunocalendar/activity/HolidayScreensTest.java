/*
 * Robolectric tests of the holiday screens: the holiday list with its month filter,
 * add-to-calendar and countdown; the long-weekend month views and zoom mode; the school-terms
 * prompt and tile strip; and region picking. setUp sets the preferred year to 2018 and saves
 * England both in preferences and in the CalendarDataModule singleton, keeping the two in
 * agreement. tearDown resets the module, so region state does not carry into later tests in the
 * same process. Helpers lay views out at 480x800, turn FestiveDays into their English names, and
 * gather MonthView and DayView children.
 */
package com.velrobex.yunocalendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.fragment.SchoolTermsFragment;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;
import com.velrobex.yunocalendar.interactive.model.Region;
import com.velrobex.yunocalendar.longweekend.view.DayView;
import com.velrobex.yunocalendar.longweekend.view.MonthView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HolidayScreensTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // 2018 is the year the holiday, month and day expectations below are written for.
        YearPreferences.setPreferredYear(context, 2018);
        saveRegion(RegionProvider.getRegionEngland());
    }

    @After
    public void tearDown() {
        // The data module is a process-wide singleton: leave it on its default region.
        CalendarDataModule.getInstance().setRegion(null);
    }

    private void saveRegion(Region region) {
        // Keeps the saved preference and the module's in-memory region the same; the tests read
        // from both.
        RegionPreferences.saveRegion(context, region);
        CalendarDataModule.getInstance().setRegion(region);
    }

    /**
     * Measure and then layout; a RecyclerView has no child views until both have run.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private List<String> names(List<FestiveDay> days) {
        List<String> names = new ArrayList<>();
        for (FestiveDay day : days) {
            // Resolves each name resource to a string, so the tests can compare against English
            // names.
            names.add(context.getString(day.getNameRes()));
        }
        return names;
    }

    @Test
    public void holidaysListFiltersByMonthAndOffersTheDeviceCalendar() {
        HolidayActivity activity = Robolectric.buildActivity(HolidayActivity.class).setup().get();
        // Runs the loading work the activity posted, so festiveDays is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> all = names(activity.festiveDays);
        assertTrue(all.contains("New Year's Day"));
        assertTrue(all.contains("Christmas Day"));
        assertTrue(all.contains("Easter Monday"));
        // Scotland's 2nd January is no England holiday.
        assertFalse(all.contains("2nd January"));
        // Checks ascending order; two days on the same date still pass, because only strictly
        // earlier fails.
        for (int i = 1; i < activity.festiveDays.size(); i++) {
            assertFalse(activity.festiveDays.get(i).getCalendar().before(activity.festiveDays.get(i - 1).getCalendar()));
        }
        assertEquals("England", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());

        // Spinner position 3 limits the list to March, which the loop below confirms day by day.
        activity.monthSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.festiveDays.isEmpty());
        assertTrue(names(activity.festiveDays).contains("Good Friday"));
        for (FestiveDay day : activity.festiveDays) {
            assertEquals(Calendar.MARCH, day.getCalendar().get(Calendar.MONTH));
        }

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        layout(list);
        // Clicks the first March card, which opens a confirmation dialog.
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog should start an insert into the device calendar.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        // The event title must equal the name shown on the clicked card.
        assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.text_view_festival_name)).getText().toString(),
                insert.getStringExtra(CalendarContract.Events.TITLE));

        // The countdown counts calendar days, also to a day in summer time.
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is swapped only inside this try and restored in
        // finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            // Using next calendar year keeps the day ahead of today, so the countdown is positive.
            int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
            YearPreferences.setPreferredYear(context, next);
            HolidayActivity nextYear = Robolectric.buildActivity(HolidayActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            int stGeorge = names(nextYear.festiveDays).indexOf("St George's Day");
            RecyclerView cards = nextYear.findViewById(R.id.recycler_view);
            // Creates and binds just the St George's Day holder directly, without laying the list
            // out; an index of -1 from indexOf would fail here.
            RecyclerView.ViewHolder holder = cards.getAdapter().createViewHolder(cards, cards.getAdapter().getItemViewType(stGeorge));
            cards.getAdapter().bindViewHolder(holder, stGeorge);
            // The difference between two LocalDates is whole calendar days and has no zone, so a
            // lost summer-time hour cannot change it.
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(next, 4, 23));
            assertEquals(days + " days to go", ((TextView) holder.itemView.findViewById(R.id.text_view_countdown)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private LongWeekendActivity startLongWeekend(int regionExtra) {
        // The activity reads its year and region from these extras, not from the preferences.
        Intent intent = new Intent(context, LongWeekendActivity.class)
                .putExtra("year", 2018).putExtra("region", regionExtra);
        LongWeekendActivity activity = Robolectric.buildActivity(LongWeekendActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private List<MonthView> longWeekendMonths(LongWeekendActivity activity) {
        LinearLayout content = activity.findViewById(R.id.linear_layout_content);
        List<MonthView> months = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            months.add((MonthView) content.getChildAt(i));
        }
        return months;
    }

    private static String monthTitle(MonthView month) {
        return ((TextView) month.findViewById(R.id.text_view_month_name)).getText().toString();
    }

    private static List<DayView> dayViews(ViewGroup group, List<DayView> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DayView) {
                out.add((DayView) child);
            } else if (child instanceof ViewGroup) {
                dayViews((ViewGroup) child, out);
            }
        }
        return out;
    }

    private int colorOf(DayView day) {
        return ((GradientDrawable) day.getRelativeLayout().getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void longWeekendsShowTheMonthsWithHolidayWeekendAndLeaveDays() {
        // With -1 as the region, the expected months are those of England, the region saved in
        // setUp.
        LongWeekendActivity activity = startLongWeekend(-1);
        List<MonthView> months = longWeekendMonths(activity);
        List<String> titles = new ArrayList<>();
        for (MonthView month : months) {
            titles.add(monthTitle(month));
        }
        assertEquals("[JANUARY, MARCH, MAY, AUGUST, DECEMBER]", titles.toString());

        // Index 4 is December, the fifth title listed above.
        List<DayView> december = dayViews(months.get(4), new ArrayList<DayView>());
        // Five DayViews in order: two weekend days, a Monday of leave, then two holidays.
        assertEquals(5, december.size());
        String[] days = {"22", "23", "24", "25", "26"};
        int[] colors = {R.color.long_weekend_weekend, R.color.long_weekend_weekend, R.color.long_weekend_leave,
                R.color.long_weekend_holiday, R.color.long_weekend_holiday};
        for (int i = 0; i < days.length; i++) {
            assertEquals(days[i], december.get(i).getTvDayOfMonth().getText().toString());
            // Compares resolved colour values, since the background holds a colour and not a
            // resource id.
            assertEquals(context.getColor(colors[i]), colorOf(december.get(i)));
        }
        assertEquals("MON", december.get(2).getTvDayOfWeek().getText().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_zoom);
        // Zoom mode shows the photo view and sets the toolbar subtitle.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_view).getVisibility());
        assertEquals("Zoom mode", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());
    }

    @Test
    public void longWeekendsFollowTheRegionPickedForTheScreen() {
        // The saved region is All, but the Scotland extra decides what the screen shows.
        saveRegion(RegionProvider.getRegionAll());
        List<String> titles = new ArrayList<>();
        for (MonthView month : longWeekendMonths(startLongWeekend(RegionProvider.getRegionScotland().getId()))) {
            titles.add(monthTitle(month));
        }
        // St Andrew's Day is a Scottish long weekend only.
        assertTrue(titles.contains("NOVEMBER"));
    }

    @Test
    public void schoolTermsPromptForAllAndShowTheStripForARegion() {
        // With All saved, the fragment shows its region prompt instead of terms.
        saveRegion(RegionProvider.getRegionAll());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SchoolTermsFragment.newInstance(2018)).commitNow();
        assertEquals(View.VISIBLE, host.findViewById(R.id.relative_layout_prompt_region).getVisibility());

        Intent intent = new Intent(context, SchoolTermsActivity.class)
                .putExtra("region", RegionProvider.getRegionEngland().getId()).putExtra("year", 2018);
        SchoolTermsActivity activity = Robolectric.buildActivity(SchoolTermsActivity.class, intent).setup().get();
        assertEquals("England 2018", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());
        RecyclerView strip = activity.findViewById(R.id.recycler_view_selections);
        // 13 tiles; per the comment below, the first one is the year's long weekends.
        assertEquals(13, strip.getAdapter().getItemCount());
        layout(strip);
        // The first tile is the year's long weekends; England is saved, so no picker.
        saveRegion(RegionProvider.getRegionEngland());
        strip.getChildAt(0).findViewById(R.id.relative_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LongWeekendActivity.class.getName(), next.getComponent().getClassName());
        // The tile passes its year on to the long-weekend screen.
        assertEquals(2018, next.getIntExtra("year", 0));
    }

    @Test
    public void pickingARegionSavesItAndRestartsTheSplash() {
        saveRegion(RegionProvider.getRegionScotland());
        // Under Scotland, this cell holds exactly one festive day.
        assertEquals("[St Andrew's Day]", names(cell20261130()).toString());
        RegionSelectionActivity activity = Robolectric.buildActivity(RegionSelectionActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        layout(grid);
        // Five regions, with England at position 1.
        assertEquals(5, grid.getAdapter().getItemCount());
        TextView name = grid.getChildAt(1).findViewById(R.id.text_view_region_name);
        assertEquals("England", name.getText().toString());
        grid.getChildAt(1).findViewById(R.id.relative_layout).performClick();
        assertEquals(RegionProvider.getRegionEngland().getId(), RegionPreferences.loadRegion(context).getId());
        // Picking a region starts SplashActivity and finishes the picker.
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The cells built for Scotland are gone with it.
        assertTrue(cell20261130().isEmpty());
    }

    private List<FestiveDay> cell20261130() {
        // Cells are keyed by year, month and day digits; a missing key makes get return null and
        // the call throw.
        return CalendarDataModule.getInstance().getCellsForYear(2026, context).get("20261130").getFestiveDayArrayList();
    }
}
