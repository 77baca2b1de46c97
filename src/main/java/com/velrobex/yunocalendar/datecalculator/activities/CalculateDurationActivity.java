/*
 * A screen where the user picks a start moment and an end moment, each a date with an optional
 * time, then opens a result screen that receives both as epoch milliseconds. The two moments live
 * in startDateTime and endDateTime. Picker callbacks change them, mark that side as no longer
 * default and refresh the four text views through updateDateTexts. The include-time checkboxes
 * decide whether a moment is cut to the start of its day before it is saved or sent. Picks are
 * restored from DurationInputStore during setup, and written back in onPause and before each
 * calculation; sides still at their default are cleared from the store instead.
 */
package com.velrobex.yunocalendar.datecalculator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.velrator.ui.ViewUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.activity.SettingsActivity;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.datecalculator.customclasses.UserSelectedDateTime;
import com.velrobex.yunocalendar.datecalculator.helpers.DateTimeFormatHelper;
import com.velrobex.yunocalendar.datecalculator.preferences.DurationInputStore;
import com.velrobex.yunocalendar.datecalculator.preferences.TimeFormatPreferences;
import com.velrobex.yunocalendar.interactive.settings.CalendarSettingsData;
import com.velrobex.yunocalendar.model.NcUser;

import org.joda.time.DateTime;

/**
 * Date Calculator Activity
 */
public class CalculateDurationActivity extends com.velrobex.yunocalendar.activity.BaseSignInActivity {


    @Override
    protected String getLogTag() {
        return "CalculateDurationActivity";
    }

    TextView startDateView;
    TextView startTimeView;
    TextView endDateView;
    TextView endTimeView;
    IconTextView startIncludeTimeIcon;
    IconTextView endIncludeTimeIcon;
    CheckBox startIncludeTimeCheckBox;
    CheckBox endIncludeTimeCheckBox;
    IconTextView startCardLabel;
    IconTextView endCardLabel;
    IconTextView resetStartIcon;
    IconTextView resetEndIcon;

    Button calculateButton;

    /**
     * Read once in onCreate and used both for the time texts and for the time pickers' 12/24-hour
     * mode, so a changed setting only shows after the activity is created again.
     */
    boolean is24HourFormat;

    /**
     * Never null after setupViews, because loadSavedDates assigns each moment from the store or
     * from the current time.
     */
    DateTime startDateTime;
    DateTime endDateTime;

    /**
     * True while a side holds the current-time fallback rather than a user pick. saveSelections
     * then clears that side's stored entry, so the next visit starts from the current time again.
     */
    boolean startDateIsDefault;
    boolean endDateIsDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_duration);
        AnalyticsHelper.logScreenView(context, "Calculate Duration Screen");
        // Must be set before setupViews, which formats the time texts with it.
        is24HourFormat = TimeFormatPreferences.is24HourFormat(context);
        setupViews();
    }

    private void setupViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_calculate_duration_screen));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        startDateView = (TextView) findViewById(R.id.text_view_start_date);
        startTimeView = (TextView) findViewById(R.id.text_view_start_time);
        startIncludeTimeIcon = (IconTextView) findViewById(R.id.icon_text_view_include_time_start);
        startIncludeTimeCheckBox = (CheckBox) findViewById(R.id.checkbox_include_time_start);
        resetStartIcon = (IconTextView) findViewById(R.id.icon_text_view_reset_start);
        startCardLabel = (IconTextView) findViewById(R.id.icon_text_view_start_card_label);
        endDateView = (TextView) findViewById(R.id.text_view_end_date);
        endTimeView = (TextView) findViewById(R.id.text_view_end_time);
        endIncludeTimeIcon = (IconTextView) findViewById(R.id.icon_text_view_include_time_end);
        endIncludeTimeCheckBox = (CheckBox) findViewById(R.id.checkbox_include_time_end);
        resetEndIcon = (IconTextView) findViewById(R.id.icon_text_view_reset_end);
        endCardLabel = (IconTextView) findViewById(R.id.icon_text_view_end_card_label);

        // Listeners are attached before loadSavedDates. When a restored setChecked changes a
        // checkbox, the change listener then shows or hides the time text and recolours the icon.
        startDateView.setOnClickListener(startDateListener);
        startTimeView.setOnClickListener(startTimeListener);
        startCardLabel.setOnClickListener(startCardListener);
        startIncludeTimeIcon.setOnClickListener(startIncludeTimeToggleListener);
        resetStartIcon.setOnClickListener(resetStartListener);
        startIncludeTimeCheckBox.setOnCheckedChangeListener(startIncludeTimeChangeListener);

        endDateView.setOnClickListener(endDateListener);
        endTimeView.setOnClickListener(endTimeListener);
        endCardLabel.setOnClickListener(endCardListener);
        endIncludeTimeIcon.setOnClickListener(endIncludeTimeToggleListener);
        resetEndIcon.setOnClickListener(resetEndListener);
        endIncludeTimeCheckBox.setOnCheckedChangeListener(endIncludeTimeChangeListener);

        calculateButton = (Button) findViewById(R.id.button_calculate);
        calculateButton.setOnClickListener(calculateListener);

        // Must run before updateDateTexts, which formats startDateTime and endDateTime; both are
        // null until loaded.
        loadSavedDates();
        updateDateTexts();
    }

    @Override
    protected void onUserUpdated(NcUser user) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Saving here keeps the picks whenever the screen leaves the foreground, including when
        // the result screen opens on top of it.
        saveSelections();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items return true; any other item's result comes from the superclass.
        boolean toReturn = true;
        if (item.getItemId() == android.R.id.home) {
                onBackPressed();
        } else if (item.getItemId() == R.id.action_settings) {
                Intent intentSettings = new Intent(context, SettingsActivity.class);
                startActivity(intentSettings);
        } else {
                toReturn = super.onOptionsItemSelected(item);
        }
        return toReturn;
    }

    /**
     * Each side is restored on its own. A stored entry supplies the instant and the include-time
     * state. A missing entry falls back to the current time with millis zeroed, marks the side
     * default and leaves the checkbox in its layout state.
     */
    private void loadSavedDates(){
        UserSelectedDateTime startDate = DurationInputStore.getStartDate(context);
        if(startDate!=null){
            startDateTime = new DateTime(startDate.getTimeInMilliseconds());
            startIncludeTimeCheckBox.setChecked(startDate.isTimeIncluded());
            startDateIsDefault = false;
        } else {
            startDateTime = new DateTime();
            startDateTime = startDateTime.withMillisOfSecond(0);
            startDateIsDefault = true;
        }


        UserSelectedDateTime endDate = DurationInputStore.getEndDate(context);
        if(endDate!=null){
            endDateTime = new DateTime(endDate.getTimeInMilliseconds());
            endIncludeTimeCheckBox.setChecked(endDate.isTimeIncluded());
            endDateIsDefault = false;
        } else {
            endDateTime = new DateTime();
            endDateTime = endDateTime.withMillisOfSecond(0);
            endDateIsDefault = true;
        }

    }

    private void updateDateTexts(){
        startDateView.setText(DateTimeFormatHelper.formatDate(context, startDateTime));
        startTimeView.setText(DateTimeFormatHelper.formatTime(context, startDateTime, is24HourFormat));
        endDateView.setText(DateTimeFormatHelper.formatDate(context, endDateTime));
        endTimeView.setText(DateTimeFormatHelper.formatTime(context, endDateTime, is24HourFormat));
    }

    /**
     * When time is not included, the stored instant is cut to midnight, so a start of 14:35 is
     * stored as 00:00 of the same day with isTimeIncluded false. The in-memory moment keeps its
     * time, so ticking the box again shows the earlier time. Sides marked default clear their
     * stored entry instead of saving one.
     */
    private void saveSelections(){

        DateTime startCalToSave = startDateTime;
        DateTime endCalToSave = endDateTime;

        if(!startIncludeTimeCheckBox.isChecked()){
            startCalToSave = startDateTime.withTimeAtStartOfDay();
        }

        if(!endIncludeTimeCheckBox.isChecked()){
            endCalToSave = endDateTime.withTimeAtStartOfDay();
        }

        if(!startDateIsDefault){
            UserSelectedDateTime userSelectedStartDateToSave = new UserSelectedDateTime(
              startCalToSave.getMillis(),
              startIncludeTimeCheckBox.isChecked()
            );

            DurationInputStore.saveStartDate(context, userSelectedStartDateToSave);
        } else {
            DurationInputStore.clearStartDate(context);
        }

        if(!endDateIsDefault) {
            UserSelectedDateTime userSelectedEndDateToSave = new UserSelectedDateTime(
                    endCalToSave.getMillis(),
                    endIncludeTimeCheckBox.isChecked()
            );

            DurationInputStore.saveEndDate(context, userSelectedEndDateToSave);
        } else {
            DurationInputStore.clearEndDate(context);
        }

    }

    /**
     * Request code for the result screen; onActivityResult checks replies against it.
     */
    public static int ACTIVITY_RESULT_CALCULATE = 555;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK reply from the result screen closes this screen as well. Other result codes
        // leave it open, and other request codes go to the superclass.
        if(requestCode == ACTIVITY_RESULT_CALCULATE){
            if(resultCode == RESULT_OK){
                this.finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One flag shared by the start and end card pickers. showStartDatePicker and showEndDatePicker
     * set it to true, and the first with-advance date callback to fire clears it. A date pick
     * therefore opens the matching time picker at most once per card tap.
     */
    boolean advanceToTimeAfterDate = true;

    /////////////Listeners///////////////////

    private View.OnClickListener calculateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same midnight cut as in saveSelections, applied to the same fields, so the
            // values sent match the values saved.
            DateTime startCalToSave = startDateTime;
            DateTime endCalToSave = endDateTime;

            if(!startIncludeTimeCheckBox.isChecked()){
                startCalToSave = startDateTime.withTimeAtStartOfDay();
            }

            if(!endIncludeTimeCheckBox.isChecked()){
                endCalToSave = endDateTime.withTimeAtStartOfDay();
            }

            //Save current selections
            saveSelections();

            // saveSelections runs before leaving, and onPause saves again when the result screen
            // covers this one.
            AnalyticsHelper.logEvent(context, "Action", "Calculated Duration");

            Intent intentCalculate = new Intent(context, CalculateDurationResultActivity.class);
            // Both extras are long epoch milliseconds under the keys startDate and endDate.
            intentCalculate.putExtra("startDate", startCalToSave.getMillis());
            intentCalculate.putExtra("endDate", endCalToSave.getMillis());
            // Started for a result so onActivityResult can close this screen when the result
            // screen answers RESULT_OK.
            startActivityForResult(intentCalculate, ACTIVITY_RESULT_CALCULATE);
        }
    };

    /*
    Start Pickers
     */

    private View.OnClickListener startCardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the card label uses the picker that can chain into the time picker.
            showStartDatePicker();
        }
    };

    private View.OnClickListener endCardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEndDatePicker();
        }
    };


    private View.OnClickListener resetStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns the start side to the current time with millis zeroed and ticks
            // include-time. It also marks the side default, so the next save removes it from the
            // store.
            startDateTime = new DateTime();
            startDateTime = startDateTime.withMillisOfSecond(0);
            // This fires startIncludeTimeChangeListener only if the box was unchecked, which makes
            // the time text visible again.
            startIncludeTimeCheckBox.setChecked(true);
            startDateIsDefault = true;
            updateDateTexts();
        }
    };

    private View.OnClickListener resetEndListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirrors the start reset for the end side.
            endDateTime = new DateTime();
            endDateTime = endDateTime.withMillisOfSecond(0);
            endIncludeTimeCheckBox.setChecked(true);
            endDateIsDefault = true;
            updateDateTexts();
        }
    };

    private View.OnClickListener startDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the date text changes only the date; unlike the card label, it never chains
            // into the time picker.
            showStartDatePickerOnly();
        }
    };

    private View.OnClickListener startTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the time picker directly, whatever the include-time box shows.
            showStartTimePicker();
        }
    };

    private View.OnClickListener endDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEndDatePickerOnly();
        }
    };

    private View.OnClickListener endTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEndTimePicker();
        }
    };

    private CompoundButton.OnCheckedChangeListener startIncludeTimeChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // GONE removes the time text from the layout. The icon is tinted with the accent
            // colour when time is included and with the secondary text colour when it is not.
            if(isChecked){
                startTimeView.setVisibility(View.VISIBLE);
                startIncludeTimeIcon.setTextColor(ViewUtils.getAccentColor(context));
            } else {
                startTimeView.setVisibility(View.GONE);
                startIncludeTimeIcon.setTextColor(ViewUtils.getColor(context, R.color.text_secondary));
            }
        }
    };

    private View.OnClickListener startIncludeTimeToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggling the box lets the change listener do the visual update, so the icon and the
            // checkbox stay in step.
            startIncludeTimeCheckBox.toggle();
        }
    };

    private CompoundButton.OnCheckedChangeListener endIncludeTimeChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                endTimeView.setVisibility(View.VISIBLE);
                endIncludeTimeIcon.setTextColor(ViewUtils.getAccentColor(context));
            } else {
                endTimeView.setVisibility(View.GONE);
                endIncludeTimeIcon.setTextColor(ViewUtils.getColor(context, R.color.text_secondary));
            }
        }
    };

    private View.OnClickListener endIncludeTimeToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            endIncludeTimeCheckBox.toggle();
        }
    };

    /**
     * Date callback for the start card. After the date is set it opens the start time picker
     * once, if time is included, and then resets the advanceToTimeAfterDate flag.
     */
    private DatePickerDialog.OnDateSetListener startDatePickerWithAdvanceCallback = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            // The picker counts months from 0 and Joda counts them from 1, so a picked January
            // arrives as 0 and becomes month 1. withDate keeps the existing time of day.
            startDateTime = startDateTime.withDate(year, monthOfYear + 1, dayOfMonth);
            updateDateTexts();
            startDateIsDefault = false;
            if(advanceToTimeAfterDate){
                advanceToTimeAfterDate = false;
                // The time picker opens only when time is included; either way the flag is already
                // cleared.
                if(startIncludeTimeCheckBox.isChecked()) {
                    showStartTimePicker();
                }
            }

        }
    };

    /**
     * On click listener for the start date picker dialog ONLY. This is used when the user
     * clicks on the text view for start date.
     */
    private DatePickerDialog.OnDateSetListener startDatePickerCallback = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            startDateTime = startDateTime.withDate(year, monthOfYear + 1, dayOfMonth);
            updateDateTexts();
            startDateIsDefault = false;
        }
    };

    /**
     * End-side twin of the start advance callback, sharing the same advance flag.
     */
    private DatePickerDialog.OnDateSetListener endDatePickerWithAdvanceCallback = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            // Same 0-based to 1-based month shift as on the start side.
            endDateTime = endDateTime.withDate(year, monthOfYear + 1, dayOfMonth);
            updateDateTexts();
            endDateIsDefault = false;
            if(advanceToTimeAfterDate){
                advanceToTimeAfterDate = false;
                if(endIncludeTimeCheckBox.isChecked()) {
                    showEndTimePicker();
                }
            }

        }
    };

    private DatePickerDialog.OnDateSetListener endDatePickerCallback = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            // Only the date changes; the end time of day and the advance flag are untouched.
            endDateTime = endDateTime.withDate(year, monthOfYear + 1, dayOfMonth);
            updateDateTexts();
            endDateIsDefault = false;
        }
    };

    private TimePickerDialog.OnTimeSetListener startTimePickerCallback = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
            // The picker's seconds are ignored and seconds and millis are set to 0, so picking
            // 9:05 yields 09:05:00.000 on the same date.
            startDateTime = startDateTime.withTime(hourOfDay, minute, 0, 0);
            updateDateTexts();
            startDateIsDefault = false;
        }
    };

    private TimePickerDialog.OnTimeSetListener endTimePickerCallback = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
            // Same whole-minute rule as the start time callback.
            endDateTime = endDateTime.withTime(hourOfDay, minute, 0, 0);
            updateDateTexts();
            endDateIsDefault = false;
        }
    };

    private void showStartDatePicker() {
        // Opens on the current start date, converting Joda's 1-based month to the picker's 0-based
        // month, so December is passed as 11.
        DatePickerDialog startDatePickerDialog = DatePickerDialog.newInstance(startDatePickerWithAdvanceCallback, startDateTime.getYear(),
                startDateTime.getMonthOfYear()-1, startDateTime.getDayOfMonth());
        startDatePickerDialog.setTitle(getString(R.string.date_picker_title_start_date));
        startDatePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);

        //Set preferred first day of week
        startDatePickerDialog.setFirstDayOfWeek(CalendarSettingsData.getFirstDayOfWeek(context));

        startDatePickerDialog.show(getFragmentManager(), "startDatePickerDialog");

        // The flag is set after show(), but it is still true when the user later picks a date,
        // because the callback only runs then.
        advanceToTimeAfterDate = true;
    }

    private void showStartDatePickerOnly() {
        // Same dialog and tag as the card picker, wired to the callback that never opens the time
        // picker or touches the advance flag.
        DatePickerDialog startDatePickerDialog = DatePickerDialog.newInstance(startDatePickerCallback, startDateTime.getYear(),
                startDateTime.getMonthOfYear()-1, startDateTime.getDayOfMonth());
        startDatePickerDialog.setTitle(getString(R.string.date_picker_title_start_date));
        startDatePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);

        //Set preferred first day of week
        startDatePickerDialog.setFirstDayOfWeek(CalendarSettingsData.getFirstDayOfWeek(context));

        startDatePickerDialog.show(getFragmentManager(), "startDatePickerDialog");
    }

    private void showStartTimePicker() {
        // Opens at the hour and minute of startDateTime, in the 12/24-hour mode from
        // is24HourFormat.
        TimePickerDialog startTimePicker = TimePickerDialog.newInstance(startTimePickerCallback, startDateTime.getHourOfDay(), startDateTime.getMinuteOfHour(), is24HourFormat);
        startTimePicker.setTitle(getString(R.string.time_picker_title_start_time));
        startTimePicker.show(getFragmentManager(), "startTimePickerDialog");
    }

    private void showEndDatePicker() {
        // End-side version of the card picker: the same month shift and first-weekday setting,
        // with the chaining callback.
        DatePickerDialog endDatePickerDialog = DatePickerDialog.newInstance(endDatePickerWithAdvanceCallback, endDateTime.getYear(),
                endDateTime.getMonthOfYear()-1, endDateTime.getDayOfMonth());
        endDatePickerDialog.setTitle(getString(R.string.date_picker_title_end_date));
        endDatePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);

        //Set preferred first day of week
        endDatePickerDialog.setFirstDayOfWeek(CalendarSettingsData.getFirstDayOfWeek(context));

        endDatePickerDialog.show(getFragmentManager(), "endDatePickerDialog");

        // Armed after show(), as on the start side.
        advanceToTimeAfterDate = true;
    }

    private void showEndDatePickerOnly() {
        // End-side date-only picker; it never chains into the time picker.
        DatePickerDialog endDatePickerDialog = DatePickerDialog.newInstance(endDatePickerCallback, endDateTime.getYear(),
                endDateTime.getMonthOfYear()-1, endDateTime.getDayOfMonth());
        endDatePickerDialog.setTitle(getString(R.string.date_picker_title_end_date));
        endDatePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);

        //Set preferred first day of week
        endDatePickerDialog.setFirstDayOfWeek(CalendarSettingsData.getFirstDayOfWeek(context));

        endDatePickerDialog.show(getFragmentManager(), "endDatePickerDialog");
    }

    private void showEndTimePicker() {
        // Opens at the hour and minute of endDateTime.
        TimePickerDialog endTimePicker = TimePickerDialog.newInstance(endTimePickerCallback, endDateTime.getHourOfDay(), endDateTime.getMinuteOfHour(), is24HourFormat);
        endTimePicker.setTitle(getString(R.string.time_picker_title_end_time));
        endTimePicker.show(getFragmentManager(), "endTimePickerDialog");

    }
}
