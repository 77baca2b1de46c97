/*
 * Robolectric tests of the settings screen. setUp builds CalendarSettingsActivity and takes the
 * CalendarSettingsFragment in its content frame; pref looks preferences up by key string and fails
 * on a missing one. One test changes the first day of the week, then checks that settingsChanged
 * is set and that back finishes the activity. The other denies calendar permission after the
 * events icon is ticked, then checks that the box is unticked and that CalendarSettingsData reads
 * the same key.
 */
package com.velrobex.yunocalendar.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.fragment.CalendarSettingsFragment;
import com.velrobex.yunocalendar.interactive.settings.CalendarSettingsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CalendarSettingsActivityTest {
    private CalendarSettingsActivity activity;
    private CalendarSettingsFragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CalendarSettingsActivity.class).setup().get();
        // Uses the platform FragmentManager, because the fragment's preferences are
        // android.preference types.
        fragment = (CalendarSettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private Preference pref(int key) {
        Preference preference = fragment.findPreference(activity.getString(key));
        assertNotNull(preference);
        return preference;
    }

    @Test
    public void changeMarksDataForRebuildAndBackRebuildsThenFinishes() throws Exception {
        // These calls only assert that the two preferences exist under their keys.
        pref(R.string.key_pref_calendar_show_current_month_on_start);
        pref(R.string.key_pref_calendar_show_tongsheng_in_calendar_cell_dialog);
        Preference firstDay = pref(R.string.key_pref_calendar_first_day_of_week);
        // Calls the change listener directly, as a user's pick would, without going through the
        // preference UI.
        firstDay.getOnPreferenceChangeListener().onPreferenceChange(firstDay, "2");
        assertTrue(activity.settingsChanged);

        activity.onBackPressed();
        // Polls up to 1200 times at 50 ms, about 60 s of real time, so whatever back starts can
        // post its result and finish the activity.
        for (int i = 0; i < 1200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedCalendarPermissionUnticksEventsIconWhichIsReadUnderItsKey() {
        CheckBoxPreference icon = (CheckBoxPreference) pref(R.string.key_pref_calendar_show_personal_events_icon);
        icon.setChecked(true);
        // Calling the listener with true is what issues the permission request read on the next
        // line; with no request, request would be null and the following line would throw.
        icon.getOnPreferenceChangeListener().onPreferenceChange(icon, true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs whatever the denial posted before the checkbox is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(icon.isChecked());
        // The events icon alone does not call for a rebuild.
        assertFalse(activity.settingsChanged);

        // With the permission granted, isShowEventIcon follows the box's ticked state under its
        // own key, as the next three lines check.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        assertFalse(CalendarSettingsData.isShowEventIcon(activity));
        icon.setChecked(true);
        assertTrue(CalendarSettingsData.isShowEventIcon(activity));
    }
}
