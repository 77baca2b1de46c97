/*
 * Opens the reminder settings screen and finds its preference fragment in the content frame. It
 * checks the default day summary, the holidays summary, the absent festivals preference and the
 * stored default reminder day. It then changes the chosen days the way the preference framework
 * would, and checks that both the summary and ReminderPreferences follow.
 */
package com.velrobex.yunocalendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.preference.MultiSelectListPreference;
import android.preference.Preference;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.fragment.ReminderPreferenceFragment;
import com.velrobex.yunocalendar.reminder.ReminderPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsActivityTest {

    @Test
    public void showsSummariesAndKeepsChosenDays() {
        ReminderSettingsActivity activity = Robolectric.buildActivity(ReminderSettingsActivity.class).setup().get();
        ReminderPreferenceFragment fragment = (ReminderPreferenceFragment)
                activity.getFragmentManager().findFragmentById(android.R.id.content);

        MultiSelectListPreference days = (MultiSelectListPreference)
                fragment.findPreference(activity.getString(R.string.key_pref_reminder_days_to_remind));
        // The default selection is day 0 and day 1, which is also why isReminderDay is true for 0
        // below.
        assertEquals("On the day, 1 day before", days.getSummary().toString());
        assertEquals(activity.getString(R.string.pref_reminder_holidays_summary_without_regions),
                fragment.findPreference(activity.getString(R.string.key_pref_reminder_holidays)).getSummary());
        assertNull(fragment.findPreference(activity.getString(R.string.key_pref_reminder_hindu_festivals)));
        assertTrue(ReminderPreferences.isReminderDay(activity, 0));

        // A HashSet has no fixed order, yet the summary below lists day 0 before day 3, so the
        // summary must not depend on the set's iteration order.
        HashSet<String> chosen = new HashSet<>(Arrays.asList("3", "0"));
        Preference.OnPreferenceChangeListener listener = days.getOnPreferenceChangeListener();
        // setValues alone never calls the change listener, so the test calls the listener first
        // and applies the values only if it accepts them, as a user's pick would.
        if (listener.onPreferenceChange(days, chosen)) {
            days.setValues(chosen);
        }
        assertEquals("On the day, 3 days before", days.getSummary().toString());
        assertTrue(ReminderPreferences.isReminderDay(activity, 3));
        // Day 1 was in the default set but not in the new one, so it must be gone from storage.
        assertFalse(ReminderPreferences.isReminderDay(activity, 1));
    }
}
