/*
 * Shows the calendar settings from an XML preference screen and listens for changes to five of
 * them. Every change is posted on the default EventBus, and ticking the personal events icon opens
 * the calendar settings dialog from CalendarSettingsActivity. The fragment listens on the bus only
 * between onStart and onStop, and an UncheckShowPersonalEventsIconPreferenceEvent received then
 * unticks that box.
 */
package com.velrobex.yunocalendar.fragment;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.activity.CalendarSettingsActivity;
import com.velrobex.yunocalendar.eventbus.UncheckShowPersonalEventsIconPreferenceEvent;
import com.velrobex.yunocalendar.interactive.eventbus.CalendarSettingsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Calendar settings (R.xml.calendar_ui_preference). Every change is posted as a
 * CalendarSettingsEvent; ticking the personal events icon asks for the calendar permission, and a
 * denial unticks it again.
 */
public class CalendarSettingsFragment extends PreferenceFragment {

    /**
     * One listener is shared by all five preferences.
     */
    private final Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // For example, the category is "Calendar Settings " followed by the key, and the event
            // is the new value as text, such as "true".
            EventBus.getDefault().post(new CalendarSettingsEvent(
                    "Calendar Settings " + preference.getKey(), newValue.toString()));
            // Only a change to ticked opens the dialog; unticking just posts the event.
            if (preference.getKey().equals(getString(R.string.key_pref_calendar_show_personal_events_icon))
                    && Boolean.TRUE.equals(newValue)) {
                CalendarSettingsActivity.showCalendarSettingsDialog(getActivity());
            }
            // Returning true lets the preference store the new value.
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.calendar_ui_preference);

        // Each key must exist in the XML, or findPreference returns null and setting the listener
        // throws.
        int[] keys = {R.string.key_pref_calendar_first_day_of_week,
                R.string.key_pref_calendar_layout_orientation,
                R.string.key_pref_calendar_show_current_month_on_start,
                R.string.key_pref_calendar_show_personal_events_icon,
                R.string.key_pref_calendar_show_tongsheng_in_calendar_cell_dialog};
        for (int key : keys) {
            findPreference(getString(key)).setOnPreferenceChangeListener(changeListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a second register call from failing when onStart runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Runs on the main thread because it changes a preference shown on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UncheckShowPersonalEventsIconPreferenceEvent event) {
        ((CheckBoxPreference) findPreference(getString(R.string.key_pref_calendar_show_personal_events_icon)))
                .setChecked(false);
    }
}
