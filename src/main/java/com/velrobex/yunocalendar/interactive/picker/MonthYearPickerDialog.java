/*
 * Wraps an AlertDialog with two NumberPickers for choosing a month and a year. The constructor
 * inflates the picker layout once, and build() fills the pickers, clamps the initial values and
 * creates the dialog. show() throws until build() has run, and the getters read the pickers'
 * current values, so they too need build() first. The year range comes from the first and last
 * entries of the year_selections string array.
 */
package com.velrobex.yunocalendar.interactive.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.velrobex.ukcalendar.hijri.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint("InflateParams")
public class MonthYearPickerDialog {

    private Activity activity;
    private AlertDialog.Builder builder;
    private View view;
    private AlertDialog dialog;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;

    private int currentYear;
    private int currentMonth;
    private boolean built = false;


    /**
     * The view is inflated once here and reused by every build() call.
     */
    public MonthYearPickerDialog(Activity activity) {
        this.activity = activity;

        view = activity.getLayoutInflater().inflate(R.layout.layout_month_year_picker, null);
    }


    /**
     * month is 0-based like Calendar.MONTH, with -1 meaning the current month; any value outside
     * -1..11 also falls back to the current month. Any year outside the array's range becomes the
     * current year, including -1 unless the range reaches that low.
     */
    public void build(String preferredLanguage, int month, int year, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        String[] years=activity.getResources().getStringArray(R.array.year_selections);
        // The array entries must be numeric, with the smallest first and the largest last, because
        // only the two ends are read.
        int firstYear=Integer.valueOf(years[0]);
        int lastYear=Integer.valueOf(years[years.length-1]);

        Calendar calendar=Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        if (month>11 || month < -1) {
            month=currentMonth;
        }
        if (year< firstYear || year >lastYear){
            year=currentYear;
        }

        // if month is -1, then it is current month;
        int monthToUse = (month == -1) ? currentMonth : month;
        int yearToUse = (year == -1) ? currentYear : year;

        builder = new AlertDialog.Builder(activity);
        // A later build() takes the view out of the dialog it was shown in before.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        builder.setView(view);
        monthPicker = (NumberPicker) view.findViewById(R.id.monthNumberPicker);

        // Day 1 keeps the month loop from overflowing. On the 31st, setting MONTH to February
        // would roll over into March, which would give two March labels.
        Calendar tempCal=Calendar.getInstance();
        tempCal.set(Calendar.DAY_OF_MONTH,1);
        SimpleDateFormat sdf;
        if (preferredLanguage.contains("zh")){
            // Chinese month labels use the month number followed by 月
            sdf= new SimpleDateFormat("M月",new Locale(preferredLanguage));
        }
        else{
            sdf = new SimpleDateFormat("MMMM", new Locale(preferredLanguage));
        }

        ArrayList<String> months= new ArrayList<>();
        for(int i=0;i<12;i++){
            tempCal.set(Calendar.MONTH,i);
            months.add(sdf.format(tempCal.getTime()));
        }
        String[] monthsToUse = new String[months.size()];
        months.toArray(monthsToUse);
        // The twelve labels line up with the values 0 to 11, so getSelectedMonth() returns a
        // Calendar.MONTH index.
        monthPicker.setDisplayedValues(monthsToUse);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        yearPicker = (NumberPicker) view.findViewById(R.id.yearNumberPicker);
        yearPicker.setMinValue(firstYear);
        yearPicker.setMaxValue(lastYear);

        monthPicker.setValue(monthToUse);
        yearPicker.setValue(yearToUse);

        // Blocking descendant focus stops the pickers' inner text fields from taking focus and
        // raising the keyboard, so values change only by scrolling.
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setTitle(activity.getString(R.string.month_year_picker_title));
        builder.setPositiveButton(activity.getString(R.string.month_year_picker_select), positiveListener);
        builder.setNegativeButton(activity.getString(R.string.month_year_picker_cancel), negativeListener);
        // Setting this flag is what lets show() open the dialog; it stays true after later builds,
        // and each build replaces the dialog.
        built=true;
        dialog = builder.create();
    }

    public void show() {
        if (!built){
            throw new IllegalStateException("Build picker before use");
        }
        else{
            dialog.show();
        }

    }

    public int getSelectedMonth() {
        return monthPicker.getValue();
    }

    public int getSelectedYear() {
        return yearPicker.getValue();
    }

    /**
     * Controls whether scrolling past December continues at January.
     */
    public void setMonthWrap(boolean wrap) {
        monthPicker.setWrapSelectorWheel(wrap);
    }

    /**
     * Controls whether scrolling past the last year continues at the first year.
     */
    public void setYearWrap(boolean wrap) {
        yearPicker.setWrapSelectorWheel(wrap);
    }

}
