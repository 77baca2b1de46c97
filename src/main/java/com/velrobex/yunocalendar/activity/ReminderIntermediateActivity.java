/*
 * A screen-less step that applies the preferred locale, reads a "dateKey" extra in yyyyMMdd form
 * and opens InteractiveScreensActivity on that day. It finishes itself at once whether or not
 * anything was opened.
 */
package com.velrobex.yunocalendar.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.velrator.util.DateUtils;
import com.velrobex.yunocalendar.holidays.LocaleHelper;

import java.util.Calendar;
import java.util.Date;

public class ReminderIntermediateActivity extends AppCompatActivity {
  Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;

    //Update the current locale if it exists before loading the view
    if (!TextUtils.isEmpty(LocaleHelper.getPreferredLanguage(context))) {
      //0. Update configuration
      Resources resources = getBaseContext().getResources();
      DisplayMetrics dm = resources.getDisplayMetrics();
      Configuration config = resources.getConfiguration();
      config.locale = LocaleHelper.getLocale(context);
      resources.updateConfiguration(config, dm);
    }

    openInteractiveScreenForDate();
    // Runs even when no date was found, so this activity never stays on screen.
    finish();
  }

  private void openInteractiveScreenForDate() {
    if (getIntent().getExtras() != null) {
      Bundle extras = getIntent().getExtras();
      String dateKey = extras.getString("dateKey");
      // A missing or empty key opens nothing. A non-empty key goes through DateUtils.parseDate
      // with the same pattern; the calendar reads year, month and day from its result.
      if (!TextUtils.isEmpty(dateKey)) {
        Calendar calendar = Calendar.getInstance();
        Date date = DateUtils.parseDate(dateKey, "yyyyMMdd");
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0; the result is 1-based, so January (0) is sent as 1.
        int month = calendar.get(Calendar.MONTH) + 1; //Normalize month in app
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        InteractiveScreensActivity.startForDate(context, year, month, day);
      }
    }
  }
}
