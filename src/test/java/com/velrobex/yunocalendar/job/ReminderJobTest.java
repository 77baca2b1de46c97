/*
 * Robolectric tests that run the daily ReminderJob the way android-job's platform service does,
 * then inspect the notifications held by the shadow NotificationManager. They also follow a push
 * notification from NotificationHelper through SplashActivity into MainActivity's message dialog.
 * setUp selects all regions, turns holiday reminders on and Muslim festival reminders off, and
 * sets the days to remind to {"1"}. It also rewrites tomorrow's cell to carry Christmas festive
 * days, so the outcome does not depend on the day the tests run. The shared CalendarDataModule is
 * cleared first, so this edited cell is the one the job later reads.
 */
package com.velrobex.yunocalendar.job;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v21.PlatformJobService;
import com.evernote.android.job.util.JobCat;
import com.velrobex.ukcalendar.hijri.R;
import com.velrator.installid.InstallationId;
import com.velrobex.yunocalendar.ShellTestSupport;
import com.velrobex.yunocalendar.activity.InteractiveScreensActivity;
import com.velrobex.yunocalendar.activity.MainActivity;
import com.velrobex.yunocalendar.activity.ReminderIntermediateActivity;
import com.velrobex.yunocalendar.activity.SplashActivity;
import com.velrobex.yunocalendar.birthday.BirthdayStorage;
import com.velrobex.yunocalendar.holidays.InstallationRecords;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.RegionProvider;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.notification.NotificationHelper;
import com.velrobex.yunocalendar.reminder.ReminderPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared before the region is saved, so cells are rebuilt for the all-regions setting
        // instead of being reused from another test.
        CalendarDataModule.clearInstance();
        RegionPreferences.saveRegion(app, RegionProvider.getRegionAll());
        // commit writes synchronously, so the job sees these preferences as soon as it runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_pref_reminder_holidays), true)
                .putBoolean(app.getString(R.string.key_pref_reminder_muslim_festivals), false)
                .putStringSet(app.getString(R.string.key_pref_reminder_days_to_remind), new HashSet<>(Arrays.asList("1")))
                .commit();
        // The job reads the wall clock, so the test makes tomorrow Christmas Day: tomorrow's cell
        // gets the festive days of this year's 25 December cell from the app's own data.
        CalendarCell tomorrow = ReminderPreferences.getCalendarCellAfterDays(app, 1);
        CalendarCell christmas = CalendarDataModule.getInstance().getCellsForYear(Calendar.getInstance().get(Calendar.YEAR), app)
                .get(Calendar.getInstance().get(Calendar.YEAR) + "1225");
        // Compared by identity: when the test runs on 24 December, tomorrow is the Christmas cell
        // itself. Calling clear() would then empty the list before addAll copied from it, so the
        // copy is skipped.
        if (tomorrow != christmas) {
            tomorrow.getFestiveDayArrayList().clear();
            tomorrow.getFestiveDayArrayList().addAll(christmas.getFestiveDayArrayList());
        }
    }

    /** Runs the scheduled daily job the way android-job's job service does. */
    private List<Notification> runScheduledJob() {
        // Schedules the job, then takes the single request with the tag "CheckReminderJobTag".
        // next() throws if nothing was scheduled under that tag.
        ReminderJob.schedule();
        JobRequest request = JobManager.instance().getAllJobRequestsForTag("CheckReminderJobTag").iterator().next();
        PlatformJobService service = Robolectric.setupService(PlatformJobService.class);
        // Executes the request through JobProxy.Common, as the platform job service does, with no
        // transient extras.
        new JobProxy.Common(service, new JobCat("test"), request.getJobId()).executeJobRequest(request, null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted so far in this test, which the assertions then count.
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void remindsOfTomorrowsHolidayAndOpensThatDay() {
        ReminderPreferences.setReminderOn(app, true);
        List<Notification> posted = runScheduledJob();

        // Exactly one notification: tomorrow's Christmas reminder, with nothing else posted.
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Christmas Day", shadowOf(n).getContentTitle().toString());
        assertEquals("Christmas Day is tomorrow", shadowOf(n).getContentText().toString());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ReminderIntermediateActivity.class.getName(), tap.getComponent().getClassName());
        // The tap carries tomorrow as yyyyMMdd, for example "20251225" when the test runs on 24
        // December 2025.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(day.getTime()), tap.getStringExtra("dateKey"));

        // Only create() is run, because the intermediate activity is expected to start
        // InteractiveScreensActivity on creation.
        ReminderIntermediateActivity hop = Robolectric.buildActivity(ReminderIntermediateActivity.class, tap).create().get();
        Intent opened = shadowOf(hop).getNextStartedActivity();
        assertEquals(InteractiveScreensActivity.class.getName(), opened.getComponent().getClassName());
        // The month extra is 1-based, so Calendar.MONTH is shifted by one.
        assertEquals(day.get(Calendar.MONTH) + 1, opened.getIntExtra("month", 0));
        assertEquals(day.get(Calendar.DAY_OF_MONTH), opened.getIntExtra("day", 0));
    }

    @Test
    public void remindersOffPostOnlyTheBirthdayGreeting() {
        ReminderPreferences.setReminderOn(app, false);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -28); // a multiple of 4, so a 29 February run matches too
        BirthdayStorage.setBirthday(app, birthday.getTime());

        // With reminders off, the run must still post the birthday greeting, and nothing else.
        List<Notification> posted = runScheduledJob();

        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.notification_birthday_title), shadowOf(posted.get(0)).getContentTitle().toString());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(app.getString(R.string.notification_birthday_message), tap.getStringExtra("body"));
    }

    @Test
    public void pushNotificationCarriesTitleAndBodyToMain() throws Exception {
        // Two pushes are posted, so the loop below must find the first one by its title. This
        // shows the second push did not replace the first one's tap intent.
        new NotificationHelper(app).showPushNotification("Update", "New calendar data", null);
        new NotificationHelper(app).showPushNotification("Later news", "Another push", null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("Update".equals(shadowOf(n).getContentTitle().toString())) {
                // If no notification has the title "Update", tap stays null and the next line
                // throws.
                tap = shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        // The earlier push still opens with its own title and body.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Update", tap.getStringExtra("title"));
        assertEquals("New calendar data", tap.getStringExtra("body"));

        // Recorded before the splash is built. The test expects the splash, with this record in
        // place, to pass straight on to MainActivity.
        InstallationRecords.recordInstallation(app, InstallationId.getInstallationId(app), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // ShellTestSupport.waitForStart returns the intent the splash starts, once it has started
        // one.
        Intent main = ShellTestSupport.waitForStart(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Update", main.getStringExtra("title"));
        assertEquals("New calendar data", main.getStringExtra("body"));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // android.R.id.message is the standard message view of an AlertDialog, so this reads the
        // body that MainActivity shows.
        android.widget.TextView shown = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("New calendar data", shown.getText().toString());
    }
}
