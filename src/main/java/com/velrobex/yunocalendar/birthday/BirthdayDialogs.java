/*
 * Lets the user choose a birthday, then shows it as a date and as an age. Every method reads the
 * date through BirthdayStorage. The picker writes a new choice back, shows a toast and logs an
 * analytics event, so later formatBirthday and getAgeText calls see it. With nothing stored, the
 * picker opens on 1 January 1980, while formatting and age fall back to 1 January 1900.
 */
package com.velrobex.yunocalendar.birthday;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.holidays.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class BirthdayDialogs {

    /**
     * Needs a FragmentManager that can show the dialog. dismissListener is handed to the dialog
     * and runs when it is dismissed, whether or not a date was set.
     */
    public static void showBirthdayPicker(final Context context, final FragmentManager fm, final DialogInterface.OnDismissListener dismissListener) {
        Date birthday = BirthdayStorage.getBirthday(context);

        Calendar cal = Calendar.getInstance();
        // Gives day 1 of 1980 as the opening date when no birthday is stored; the time of day
        // stays the current one.
        cal.set(Calendar.YEAR, 1980);
        cal.set(Calendar.DAY_OF_YEAR, 1);

        if (birthday != null) {
            cal.setTime(birthday);
        }

        DatePickerDialog birthdayPickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // monthOfYear is zero-based like Calendar.MONTH, so it passes straight
                        // through. The current time of day is kept in the stored value.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        Date birthday = calendar.getTime();
                        BirthdayStorage.setBirthday(context, birthday);
                        Toast.makeText(context, R.string.birthday_set_success, Toast.LENGTH_SHORT).show();
                        AnalyticsHelper.logEvent(context, "Birthday", "Set Birthday");
                    }

                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        );

        birthdayPickerDialog.setOnDismissListener(dismissListener);

        Calendar defaultCal = Calendar.getInstance();

        Calendar minCal = Calendar.getInstance();
        minCal.set(1900, 0, 1);

        birthdayPickerDialog.setTitle(context.getString(R.string.birthday));
        // Today as the upper bound keeps future dates out. 1 January 1900 as the lower bound
        // matches the fallback used by the other two methods.
        birthdayPickerDialog.setMaxDate(defaultCal);
        birthdayPickerDialog.setMinDate(minCal);
        birthdayPickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
        birthdayPickerDialog.setFirstDayOfWeek(Calendar.SUNDAY);
        birthdayPickerDialog.show(fm, "birthdayPickerDialog");
    }

    /**
     * Renders the stored birthday with the date_format_pattern string and the locale from
     * LocaleHelper. With no birthday stored it renders 1 January 1900 rather than an empty string.
     */
    public static String formatBirthday(Context context) {
        Date birthday = BirthdayStorage.getBirthday(context);

        Calendar birthdayCal = Calendar.getInstance();
        if (birthday == null) {
            birthdayCal.set(1900, 0, 1);
        } else {
            birthdayCal.setTime(birthday);
        }

        String format = context.getString(R.string.date_format_pattern);
        return new SimpleDateFormat(format, LocaleHelper.getLocale(context)).format(birthdayCal.getTime());
    }

    /**
     * Splits the span from birthday to today into years, months and days. Each part gets the
     * singular label when it is exactly 1 and the plural label otherwise, and the non-zero parts
     * are joined with spaces. For example, 10 March 1990 on 25 April 2024 gives 34 years, 1 month
     * and 15 days, so only the month takes the singular word. A birthday of today leaves every
     * part at zero and yields an empty string.
     */
    public static String getAgeText(Context context) {
        Date birthday = BirthdayStorage.getBirthday(context);

        Calendar birthdayCal = Calendar.getInstance();
        if (birthday == null) {
            birthdayCal.set(1900, 0, 1);
        } else {
            birthdayCal.setTime(birthday);
        }

        Calendar currentDate = Calendar.getInstance();


        // yearMonthDayTime keeps weeks out of the split, so days are not folded into weeks. Only
        // the two dates count, so a birthday stored at a later time of day loses no day.
        Period period = new Period(LocalDate.fromCalendarFields(birthdayCal), LocalDate.fromCalendarFields(currentDate), PeriodType.yearMonthDayTime());
        String yearsText = String.valueOf(period.getYears());
        if (period.getYears() == 1) {
            yearsText = yearsText + " " + context.getString(R.string.date_calculator_year);
        } else {
            yearsText = yearsText + " " + context.getString(R.string.years);
        }
        String monthsText = String.valueOf(period.getMonths());
        if (period.getMonths() == 1) {
            monthsText = monthsText + " " + context.getString(R.string.month);
        } else {
            monthsText = monthsText + " " + context.getString(R.string.months);
        }
        String daysText = String.valueOf(period.getDays());
        if (period.getDays() == 1) {
            daysText = daysText + " " + context.getString(R.string.day);
        } else {
            daysText = daysText + " " + context.getString(R.string.days);
        }
        ArrayList<String> results = new ArrayList<String>();

        // Zero parts are dropped, so 2 years, 0 months and 3 days shows only the years and the
        // days.
        if (period.getYears() > 0) {
            results.add(yearsText);
        }
        if (period.getMonths() > 0) {
            results.add(monthsText);
        }
        if (period.getDays() > 0) {
            results.add(daysText);
        }
        String display = "";
        Iterator iter = results.iterator();
        while (iter.hasNext()) {
            display = display
                    + (String) iter.next() + ' ';
        }
        // trim removes the space left after the last part.
        return display.trim();
    }

}
