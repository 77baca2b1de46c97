/*
 * Shows the span between two instants passed as milliseconds in the launching intent's extras. It
 * builds a toolbar title naming the range, a headline sentence of the non-zero calendar units, and
 * a group of rows giving the same span as fractional years, months, weeks, days, hours and
 * minutes, plus whole seconds. onCreate fixes the order: the clock preference is read, views are
 * bound, the dates are read, and then the toolbar and results are built, so the last two steps
 * depend on fields set by the earlier ones. Leaving by the home button, the back key or the up
 * arrow shows a loaded interstitial ad when ads are allowed, and closing the ad finishes the
 * activity; otherwise the screen closes at once.
 */
package com.velrobex.yunocalendar.datecalculator.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.velrator.utils.message.MessageUtils;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.activity.BaseSignInActivity;
import com.velrobex.yunocalendar.activity.SettingsActivity;
import com.velrobex.yunocalendar.analytics.AdsUtil;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.datecalculator.helpers.DateTimeFormatHelper;
import com.velrobex.yunocalendar.datecalculator.utils.DateComparator;
import com.velrobex.yunocalendar.datecalculator.views.DataRowGroupView;
import com.velrobex.yunocalendar.datecalculator.views.DataRowItem;
import com.velrobex.yunocalendar.datecalculator.customclasses.DataRow;
import com.velrobex.yunocalendar.datecalculator.preferences.TimeFormatPreferences;
import com.velrobex.yunocalendar.model.NcUser;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class CalculateDurationResultActivity extends BaseSignInActivity
{
    /**
     * Both are set in readDates before any other method reads them.
     */
    DateTime startDate;
    DateTime endDate;

    TextView durationTextView;
    LinearLayout contentLayout;
    CardView promoCard;
    Button homeButton;
    Toolbar toolbar;

    /**
     * Read once in onCreate, so a change to this preference made while the screen is open is not
     * seen until the screen is created again.
     */
    boolean is24HourFormat;

    @Override
    protected String getLogTag()
    {
        return "CalcDurationResltAct";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_duration_result);

        AnalyticsHelper.logScreenView(context, "Calculate Duration Result Screen");

        // Created here but not loaded in this class; the exit paths only show it when isLoaded()
        // reports true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.calculate_duration_result_interstitial_ad_unit_id));
        // Closing the ad is when the screen finishes, because the exit paths that show the ad skip
        // their own finish call.
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                finish();
            }
        });

        is24HourFormat = TimeFormatPreferences.is24HourFormat(context);

        bindViews();
        readDates();
        setupToolbar();
        populateResults();
    }

    private void bindViews()
    {
        contentLayout = (LinearLayout)findViewById(R.id.linear_layout_content);
        durationTextView = (TextView)findViewById(R.id.text_view_duration);
        homeButton = (Button)findViewById(R.id.button_home);
        homeButton.setOnClickListener(homeClickListener);
        promoCard = (CardView)findViewById(R.id.cv_promo);

        promoCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AnalyticsHelper.logEvent(context, "Action", "Clicked Date Calculator Promotion Card In Duration Result Screen");
                try
                {
                    // The market scheme opens the store app; if no activity handles it, the web
                    // URL below is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.datecalculator")));
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.datecalculator")));
                }
            }
        });
    }

    private void readDates()
    {
        // These defaults keep the fields non-null: with no extras, both hold the current time, so
        // the shown span is about zero.
        startDate = new DateTime();
        endDate = new DateTime();

        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle != null)
        {
            // Bundle.getLong returns 0 for a missing key, so a bundle that lacks one of the keys
            // gives the epoch for that date.
            startDate = startDate.withMillis(extraBundle.getLong("startDate"));
            endDate = endDate.withMillis(extraBundle.getLong("endDate"));
        }
        else
        {
            MessageUtils.showMessage(context, R.string.error_occurred);
            AnalyticsHelper.logEvent(context, "Error", "Error passing dates to Calculate Duration Result Screen");
        }
    }

    private void setupToolbar()
    {
        String title;
        // When both fall on the same calendar day, the title shows only the two clock times in the
        // user's 12- or 24-hour style; otherwise it shows the two dates, day first.
        if (DateComparator.isSameDay(startDate.toDate(), endDate.toDate()))
        {
            title = DateTimeFormatHelper.formatTime(context, startDate, is24HourFormat) + " " + getString(R.string.to) + " " + DateTimeFormatHelper.formatTime(context, endDate, is24HourFormat);
        }
        else
        {
            title = DateTimeFormatHelper.formatDateDayFirst(context, startDate) + " " + getString(R.string.to) + " " + DateTimeFormatHelper.formatDateDayFirst(context, endDate);
        }

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // getSupportActionBar() only returns this toolbar after setSupportActionBar above, so
        // these two lines must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Format a given duration between 2 dates into "x year(s) x months(s) x day(s) x hour(x) x minutes(s) x second(s)"
     * Example: "1 year 5 months 2 days 5 hours 1 minute 3 seconds"
     * @param startTime Start time of duration
     * @param endTime End time of duration
     * @return String format of duration in the format "x year(s) x months(s) x day(s)"
     */
    public String formatDuration(Context context, DateTime startTime, DateTime endTime)
    {
        // Splits the span into years, months, days, hours, minutes and seconds, each field holding
        // only what the larger ones leave; milliseconds are counted by this period type but never
        // printed.
        Period period = new Period(startTime, endTime, PeriodType.yearMonthDayTime());

        String years = String.valueOf(period.getYears());
        String yearStr;
        // Each unit takes the singular label only when its count is exactly 1, so both 0 and 2
        // take the plural.
        if (period.getYears() == 1)
        {
            yearStr = years + " " + context.getString(R.string.date_calculator_year);
        }
        else
        {
            yearStr = years + " " + context.getString(R.string.years);
        }

        String months = String.valueOf(period.getMonths());
        String monthStr;
        if (period.getMonths() == 1)
        {
            monthStr = months + " " + context.getString(R.string.month);
        }
        else
        {
            monthStr = months + " " + context.getString(R.string.months);
        }

        String days = String.valueOf(period.getDays());
        String dayStr;
        if (period.getDays() == 1)
        {
            dayStr = days + " " + context.getString(R.string.day);
        }
        else
        {
            dayStr = days + " " + context.getString(R.string.days);
        }

        String hours = String.valueOf(period.getHours());
        String hourStr;
        if (period.getHours() == 1)
        {
            hourStr = hours + " " + context.getString(R.string.hour);
        }
        else
        {
            hourStr = hours + " " + context.getString(R.string.hours);
        }

        String minutes = String.valueOf(period.getMinutes());
        String minuteStr;
        if (period.getMinutes() == 1)
        {
            minuteStr = minutes + " " + context.getString(R.string.minute);
        }
        else
        {
            minuteStr = minutes + " " + context.getString(R.string.minutes);
        }

        String seconds = String.valueOf(period.getSeconds());
        String secondStr;
        if (period.getSeconds() == 1)
        {
            secondStr = seconds + " " + context.getString(R.string.second);
        }
        else
        {
            secondStr = seconds + " " + context.getString(R.string.seconds);
        }

        List<String> strList = new ArrayList<>();
        // Only units above zero are kept, from largest to smallest; e.g. 1 year, 0 months, 2 days,
        // 5 hours, 0 minutes and 3 seconds yields "1 year 2 days 5 hours 3 seconds".
        if (period.getYears() > 0)
        {
            strList.add(yearStr);
        }
        if (period.getMonths() > 0)
        {
            strList.add(monthStr);
        }
        if (period.getDays() > 0)
        {
            strList.add(dayStr);
        }
        if (period.getHours() > 0)
        {
            strList.add(hourStr);
        }
        if (period.getMinutes() > 0)
        {
            strList.add(minuteStr);
        }
        if (period.getSeconds() > 0)
        {
            strList.add(secondStr);
        }

        String result = "";
        for (String str : strList)
        {
            result += str + " ";
        }

        // Drops the single space left after the last unit.
        result = result.trim();

        // Reached when no unit is above zero, e.g. a 500 ms span whose only non-zero field is
        // milliseconds; the text then reads "0 seconds".
        if (TextUtils.isEmpty(result))
        {
            result = "0 " + getString(R.string.seconds);
        }

        return result;

    }

    /**
     * Must run after bindViews and readDates, since it writes into durationTextView and
     * contentLayout and reads both dates.
     */
    private void populateResults()
    {
        // Populate TextViews
        String formattedDuration = formatDuration(context, startDate, endDate);
        durationTextView.setText(formattedDuration);

        // Populate more results
        Period period = new Period(startDate, endDate, PeriodType.yearMonthDayTime());
        Duration duration = new Duration(startDate, endDate);

        // String.format without a Locale uses the device default, so the decimal separator may be
        // a comma.
        String yearsStr = String.format("%.3f", DateTimeFormatHelper.periodInYears(period));
        String monthsStr = String.format("%.3f", DateTimeFormatHelper.periodInMonths(period));
        String weeksStr = String.format("%.3f", DateTimeFormatHelper.durationInWeeks(duration));
        String daysStr = String.format("%.3f", DateTimeFormatHelper.durationInDays(duration, period));
        String hoursStr = String.format("%.3f", DateTimeFormatHelper.durationInHours(duration, period));
        String minutesStr = String.format("%.3f", DateTimeFormatHelper.durationInMinutes(duration, period));
        // %d needs an integral argument, so durationInSeconds must keep returning an integer type
        // or this line throws at run time.
        String secondsStr = String.format("%d", DateTimeFormatHelper.durationInSeconds(duration));

        ArrayList<DataRowItem> dataRowItems = new ArrayList<>();
        dataRowItems.add(new DataRowItem(context, new DataRow(getString(R.string.years_label), yearsStr)));
        dataRowItems.add(new DataRowItem(context, new DataRow(getString(R.string.months_label), monthsStr)));
        dataRowItems.add(new DataRowItem(context, new DataRow(getString(R.string.weeks_label), weeksStr)));
        dataRowItems.add(new DataRowItem(context, new DataRow(getString(R.string.days_label), daysStr)));
        dataRowItems.add(new DataRowItem(context, new DataRow(getString(R.string.hours_label), hoursStr)));
        dataRowItems.add(new DataRowItem(context, new DataRow(getString(R.string.minutes_label), minutesStr)));
        dataRowItems.add(new DataRowItem(context, new DataRow(getString(R.string.seconds_label), secondsStr)));

        // Wraps the seven rows under one heading and appends the group as the last child of
        // contentLayout.
        DataRowGroupView dataRowGroupView = new DataRowGroupView(context, getString(R.string.more_results), dataRowItems);
        contentLayout.addView(dataRowGroupView);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean consumed = true;

        // action_settings opens settings, and android.R.id.home, the up arrow, goes through
        // onBackPressed so it takes the same ad-then-close path.
        if (item.getItemId() == R.id.action_settings)
        {
                startActivity(new Intent(context, SettingsActivity.class));
        }
        else if (item.getItemId() == android.R.id.home)
        {
                onBackPressed();
        }
        else
        {
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    private View.OnClickListener homeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The result is set before any ad is shown, so the caller gets RESULT_OK whether the
            // screen ends here or in onAdClosed.
            setResult(RESULT_OK, null);

            // Both checks must pass; an ad that is not yet loaded, or a user for whom ads are off,
            // leads straight to finish.
            if (interstitialAd.isLoaded() && AdsUtil.shouldShowAds(context))
            {
                interstitialAd.show();
            }
            else
            {
                finish();
            }
        }
    };

    @Override
    public void onBackPressed()
    {
        // Uses the same ad gate as the home button, but sets no result, so the caller sees
        // RESULT_CANCELED unless a result was set earlier.
        if (interstitialAd.isLoaded()  && AdsUtil.shouldShowAds(context))
        {
            interstitialAd.show();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onUserUpdated(NcUser user)
    {

    }
}
