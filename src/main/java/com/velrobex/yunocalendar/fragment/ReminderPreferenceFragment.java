/*
 * Builds the reminder settings screen from the reminder preference XML and drops the
 * regions-of-interest preference and four festival preferences from their categories. It keeps the
 * days-to-remind summary showing the labels of the chosen days. When the on/off, days, holidays or
 * Muslim-festival preference changes, it posts a ReminderSettingsEvent on the default EventBus.
 * onCreate must inflate the XML before any findPreference call, and daysToRemindPref must be
 * assigned before either summary method runs.
 */
package com.velrobex.yunocalendar.fragment;

import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.interactive.eventbus.ReminderSettingsEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class ReminderPreferenceFragment extends PreferenceFragment {
    /**
     * Looked up only so it can be passed to removePreference; after onCreate it is no longer on
     * the screen.
     */
    MultiSelectListPreference regionsOfInterestPref;
    MultiSelectListPreference daysToRemindPref;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.reminder_preference);

        regionsOfInterestPref = (MultiSelectListPreference) findPreference(getString(R.string.key_pref_reminder_regions_of_interest));

        //To remove regions of interest preference
        findPreference(getString(R.string.key_pref_reminder_holidays)).setSummary(R.string.pref_reminder_holidays_summary_without_regions);
        ((PreferenceCategory)findPreference(getString(R.string.key_pref_reminder_category_holidays))).removePreference(regionsOfInterestPref);
        ((PreferenceCategory)findPreference(getString(R.string.key_pref_reminder_category_festivals))).removePreference(findPreference(getString(R.string.key_pref_reminder_christian_festivals)));
        ((PreferenceCategory)findPreference(getString(R.string.key_pref_reminder_category_festivals))).removePreference(findPreference(getString(R.string.key_pref_reminder_buddhist_taoist_festivals)));
        ((PreferenceCategory)findPreference(getString(R.string.key_pref_reminder_category_festivals))).removePreference(findPreference(getString(R.string.key_pref_reminder_chinese_first_n_fifteen)));
        ((PreferenceCategory)findPreference(getString(R.string.key_pref_reminder_category_festivals))).removePreference(findPreference(getString(R.string.key_pref_reminder_hindu_festivals)));

        daysToRemindPref = (MultiSelectListPreference) findPreference(getString(R.string.key_pref_reminder_days_to_remind));
        // Shows the stored selection when the screen opens; later changes go through the overload
        // that takes the pending set.
        updateDaysSummary();

        bindChangeListeners();
    }

    /**
     * Each stored value is parsed as an index into the entries, and the labels are joined with ",
     * ". The values are sorted as strings, so {"10","2"} gives the label for 10 before the label
     * for 2. For {"2","0"} the loop builds ", E0, E2", and substring(2) strips the leading
     * separator. An empty set leaves "" with no comma, so the summary is cleared. A value that is
     * not a number throws NumberFormatException, and an index past the entries throws
     * ArrayIndexOutOfBoundsException.
     */
    private void updateDaysSummary() {
        ArrayList<String> values = new ArrayList<String>(daysToRemindPref.getValues());
        Collections.sort(values);

        String daysSummary = "";
        for (int i = 0; i < values.size(); i++) {
            daysSummary = daysSummary + ", " + daysToRemindPref.getEntries()[Integer.parseInt(values.get(i))];
        }
        if (daysSummary.contains(",")) {
            daysSummary = daysSummary.substring(2, daysSummary.length());
        }
        daysToRemindPref.setSummary(daysSummary);
    }

    /**
     * Needed because the change listener runs before the new value is saved, so getValues still
     * returns the old set at that point.
     */
    private void updateDaysSummary(HashSet<String> values) {
        ArrayList<String> valuesArray = new ArrayList<String>(values);
        Collections.sort(valuesArray);

        String daysSummary = "";
        for (int i = 0; i < valuesArray.size(); i++) {
            daysSummary = daysSummary + ", " + daysToRemindPref.getEntries()[Integer.parseInt(valuesArray.get(i))];
        }
        if (daysSummary.contains(",")) {
            daysSummary = daysSummary.substring(2, daysSummary.length());
        }
        daysToRemindPref.setSummary(daysSummary);
    }


    /**
     * Posts a reminder settings event whenever one of the reminder preferences
     * changes. A change of the days to remind also refreshes their summary.
     */
    private void bindChangeListeners() {

        // Each listener posts "Reminder Settings " plus the preference key, with the new value as
        // text. Returning true lets the preference store the change.
        getPreferenceScreen().findPreference(getString(R.string.key_pref_reminder_on_off)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                EventBus.getDefault().post(new ReminderSettingsEvent(
                        "Reminder Settings " + preference.getKey(), newValue.toString()));
                return true;
            }
        });
        getPreferenceScreen().findPreference(getString(R.string.key_pref_reminder_days_to_remind)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue is the pending selection, and the summary is rebuilt from it before the
                // event goes out.
                updateDaysSummary((HashSet) newValue);
                EventBus.getDefault().post(new ReminderSettingsEvent(
                        "Reminder Settings " + preference.getKey(), newValue.toString()));
                return true;
            }

        });
        // Same event shape as the on/off listener; the holidays and Muslim-festival listeners
        // differ only in the key.
        getPreferenceScreen().findPreference(getString(R.string.key_pref_reminder_holidays)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                EventBus.getDefault().post(new ReminderSettingsEvent(
                        "Reminder Settings " + preference.getKey(), newValue.toString()));
                return true;
            }
        });
        getPreferenceScreen().findPreference(getString(R.string.key_pref_reminder_muslim_festivals)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                EventBus.getDefault().post(new ReminderSettingsEvent(
                        "Reminder Settings " + preference.getKey(), newValue.toString()));
                return true;
            }
        });
    }
}
