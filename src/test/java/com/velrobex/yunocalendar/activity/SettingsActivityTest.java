/*
 * Exercises the settings screen's year, region and language rows through their list dialogs. Each
 * test starts from England saved as the region and a freshly built activity. The pick helper does
 * the tap, dialog and selection steps, so each test reads as one choice followed by checks. Those
 * checks cover storage, the row's text and, for language, the relaunch chain through MainActivity
 * back into Settings.
 */
package com.velrobex.yunocalendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.model.Region;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;

    @Before
    public void setUp() {
        // Saved before the build so the activity has a region to show from its first draw.
        RegionPreferences.saveRegion(RuntimeEnvironment.getApplication(), RegionProvider.getRegionEngland());
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The data module is a process-wide singleton: drop the region a test picked.
        CalendarDataModule.clearInstance();
    }

    /**
     * Taps a row, then chooses the dialog entry whose label equals item; the test fails if that
     * label is not offered.
     */
    private void pick(int row, String item) {
        activity.findViewById(row).performClick();
        // Idle so the click's posted work runs and the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        // Labels are matched exactly, so an entry formatted differently gives index -1 and the
        // assert below fails with the label in its message.
        int index = Arrays.asList(shadow.getItems()).indexOf(item);
        assertTrue(item + " offered", index >= 0);
        shadow.clickOnItem(index);
        // Idle again so the work posted by the item click has stored and shown the choice before
        // the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void yearIsStoredAndShown() {
        pick(R.id.relative_layout_year, "2020");
        assertEquals(2020, YearPreferences.getPreferredYear(activity));
        assertEquals("2020", text(R.id.text_view_year));
    }

    @Test
    public void regionIsStoredAndCalendarDataUsesIt() {
        Region wales = RegionProvider.getRegionWales();
        pick(R.id.relative_layout_region, wales.getName(activity));
        assertEquals(wales.getId(), RegionPreferences.loadRegion(activity).getId());
        // The singleton data module must pick up the new region as well, not only the stored
        // preference; tearDown clears it so the choice does not reach other tests.
        assertEquals(wales.getId(), CalendarDataModule.getInstance().getRegion().getId());
        assertEquals(wales.getName(activity), text(R.id.text_view_region));
    }

    @Test
    public void languageIsStoredAndAppliedOnRelaunch() {
        pick(R.id.relative_layout_language, activity.getString(R.string.german));
        assertEquals("de", LocaleHelper.getPreferredLanguage(activity));
        // A language change finishes Settings and starts MainActivity with the CHANGED_LANGUAGE
        // message, instead of recreating the screen in place.
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("CHANGED_LANGUAGE", relaunch.getStringExtra("MAIN_ACTIVITY_MESSAGE"));

        // MainActivity hands the message back to Settings, which now runs in German.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Built from the intent MainActivity started, so the locale check covers the whole
        // relaunch path and not only Settings.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        assertEquals("de", again.getResources().getConfiguration().locale.getLanguage());
        assertEquals(again.getString(R.string.german),
                ((TextView) again.findViewById(R.id.text_view_language)).getText().toString());
        // After the relaunch an alert dialog must exist and be showing.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
