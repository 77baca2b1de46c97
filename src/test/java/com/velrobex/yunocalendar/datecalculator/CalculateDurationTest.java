/*
 * Tests the date calculator. DurationInputStore keeps the start and end dates across screens, and
 * CalculateDurationActivity shows and edits them. That activity then starts
 * CalculateDurationResultActivity, which renders a sentence plus a table of totals. Dates are
 * written straight into the store before the input screen is built, because the screen fills its
 * fields from there.
 */
package com.velrobex.yunocalendar.datecalculator;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.datecalculator.activities.CalculateDurationActivity;
import com.velrobex.yunocalendar.datecalculator.activities.CalculateDurationResultActivity;
import com.velrobex.yunocalendar.datecalculator.customclasses.UserSelectedDateTime;
import com.velrobex.yunocalendar.datecalculator.preferences.DurationInputStore;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculateDurationTest {

    @Test
    public void calculatesSentenceAndTotals() {
        // The start date is saved with timeIncluded false, while the end date includes its time,
        // so the hours and minutes reach the result.
        DurationInputStore.saveStartDate(RuntimeEnvironment.getApplication(),
                new UserSelectedDateTime(new DateTime(2018, 1, 1, 0, 0).getMillis(), false));
        DurationInputStore.saveEndDate(RuntimeEnvironment.getApplication(),
                new UserSelectedDateTime(new DateTime(2019, 3, 15, 10, 30).getMillis(), true));
        CalculateDurationActivity inputs = Robolectric.buildActivity(CalculateDurationActivity.class).setup().get();
        assertEquals("1 JAN 2018", ((TextView) inputs.findViewById(R.id.text_view_start_date)).getText().toString());

        // The calculate button starts the result screen, which the test builds from that same
        // intent.
        inputs.findViewById(R.id.button_calculate).performClick();
        Intent calculate = shadowOf(inputs).getNextStartedActivity();
        CalculateDurationResultActivity result = Robolectric.buildActivity(CalculateDurationResultActivity.class, calculate).setup().get();

        // Counting from the start: one year reaches 1 Jan 2019, two months reach 1 Mar, fourteen
        // days reach 15 Mar, and the end's time adds 10 hours 30 minutes.
        assertEquals("1 year 2 months 14 days 10 hours 30 minutes",
                ((TextView) result.findViewById(R.id.text_view_duration)).getText().toString());
        ArrayList<View> days = new ArrayList<>();
        LinearLayout content = (LinearLayout) result.findViewById(R.id.linear_layout_content);
        // The last child of the content layout holds the totals; the value sits in the second
        // child of the row whose label reads Days.
        content.getChildAt(content.getChildCount() - 1).findViewsWithText(days, "Days", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("438.417", ((TextView) ((LinearLayout) days.get(0).getParent()).getChildAt(1)).getText().toString());
    }

    @Test
    public void missingDatesShowErrorToast() {
        // Built with no intent extras, the result screen has no dates to work from and shows the
        // error toast.
        Robolectric.buildActivity(CalculateDurationResultActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedStartDateIsKeptOnPause() {
        ActivityController<CalculateDurationActivity> controller = Robolectric.buildActivity(CalculateDurationActivity.class).setup();
        CalculateDurationActivity inputs = controller.get();
        inputs.findViewById(R.id.text_view_start_date).performClick();
        inputs.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) inputs.getFragmentManager().findFragmentByTag("startDatePickerDialog");
        // Month 0 is January in the picker's callback, so this is 1 Jan 2018; the listener is
        // called directly rather than through the dialog's buttons.
        picker.getOnDateSetListener().onDateSet(picker, 2018, 0, 1);
        // Pausing is what writes the picked date to the store.
        controller.pause();

        UserSelectedDateTime saved = DurationInputStore.getStartDate(inputs);
        // Compared by local date only, because the time of day stored here is not checked.
        assertEquals(new DateTime(saved.getTimeInMilliseconds()).toLocalDate(), new DateTime(2018, 1, 1, 0, 0).toLocalDate());
        // A date set through the picker is stored with timeIncluded true, unlike the start date
        // saved in the first test.
        assertTrue(saved.isTimeIncluded());
        assertNull(DurationInputStore.getEndDate(inputs));
        // A fresh input screen reads the stored date back and shows it.
        CalculateDurationActivity again = Robolectric.buildActivity(CalculateDurationActivity.class).setup().get();
        assertEquals("1 JAN 2018", ((TextView) again.findViewById(R.id.text_view_start_date)).getText().toString());
    }
}
