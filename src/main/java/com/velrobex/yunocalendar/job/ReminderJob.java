/*
 * Runs as a daily background job. It first applies the app locale to the resources and loads the
 * saved region into CalendarDataModule. If reminders are on, it checks each day offset from 0 to
 * 30 that is enabled, reads the calendar cell that many days ahead, and posts a notification for
 * each festive day whose switch is on and for a Chinese first or fifteenth. It then posts a
 * birthday notification when today's month and day match the stored birthday. schedule registers
 * the tag that ReminderJobCreator maps back to this class.
 */
package com.velrobex.yunocalendar.job;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.velrator.ui.utils.BitmapUtils;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.util.layout.lunar.LunarConverter.LunarDate;
import com.velrobex.yunocalendar.notification.NotificationHelper;
import com.velrobex.yunocalendar.birthday.BirthdayStorage;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.model.CalendarCell;
import com.velrobex.yunocalendar.interactive.model.FestiveDay;
import com.velrobex.yunocalendar.reminder.ReminderPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ReminderJob extends DailyJob {
    Context context;
    private static final AtomicInteger notificationIdCounter = new AtomicInteger((int) (System.currentTimeMillis() % 720000000L));

    public ReminderJob() {
    }

    public static int itemId(LunarDate lunarDate) {
        return lunarDate.hashCode();
    }

    public static int festiveDayId(FestiveDay festiveDay) {
        return festiveDay.hashCode();
    }

    @Override
    protected DailyJobResult onRunDailyJob(Job.Params params) {
        context = getContext();

        // Must come before any getString call in this run, so notification texts use the chosen
        // locale rather than the system one.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = LocaleHelper.getLocale(context);
        context.getResources().updateConfiguration(configuration,
                context.getResources().getDisplayMetrics());

        // A fresh job process has no region in memory; festive days follow the saved region.
        CalendarDataModule.getInstance().setRegion(RegionPreferences.loadRegion(context));

        if (ReminderPreferences.isReminderOn(context)) {

            // i is the number of days ahead, from 0 to 30 inclusive. Each enabled offset is
            // handled separately, so one festive day can be announced on several runs as it
            // approaches.
            for (int i = 0; i < 31; i++) {
                if (ReminderPreferences.isReminderDay(context, i)) {
                    notifyForDay(i);
                }
            }
        }

        // Independent of the reminder switch. Only month and day are compared, so a stored
        // birthday matches on that day every year.
        Date birthday = BirthdayStorage.getBirthday(context);
        if (birthday != null) {
            Calendar now = Calendar.getInstance();
            Calendar cBirthday = Calendar.getInstance();
            cBirthday.setTime(birthday);

            if (cBirthday.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                    && cBirthday.get(Calendar.DATE) == now.get(Calendar.DATE)) {


                NotificationHelper notificationHelper = new NotificationHelper(context);

                IconDrawable cakeIcon = new IconDrawable(context, MaterialCommunityIcons.mdi_cake_variant)
                        .sizeDp(36)
                        .colorRes(R.color.colorPrimary);
                Bitmap cakeBitmap = BitmapUtils.drawableToBitmap(cakeIcon);

                notificationHelper.showPushNotification(context.getString(R.string.notification_birthday_title),
                        context.getString(R.string.notification_birthday_message),
                        cakeBitmap);

            }
        }


        // Reports success whatever the notification calls did.
        return DailyJobResult.SUCCESS;
    }

    private void notifyForDay(int daysRemaining) {
        CalendarCell cell = ReminderPreferences.getCalendarCellAfterDays(context, daysRemaining);
        ArrayList<FestiveDay> days = cell.getFestiveDayArrayList();

        // The cell's date is formatted as an eight-digit year-month-day string and passed with
        // every notification for that cell.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String date = format.format(cell.getDateTime().getTime());

        //for each FestiveDay whose reminder is enabled, send a notification
        for (int i = 0; i < days.size(); i++) {
            // Public holidays are checked first with the holiday switch; with it off they fall to
            // their culture's switch. Culture codes 3, 4, 5 and 2 map to the Buddhist/Taoist, Muslim, Hindu and
            // Christian switches. Any other code gets no reminder.
            if (days.get(i).isPublicHoliday() && ReminderPreferences.isHolidayReminderOn(context)) {
                notifyForDaysAway(daysRemaining, context.getString(days.get(i).getNameRes()), days.get(i).getImageRes(), date, festiveDayId(days.get(i)));
            } else if (days.get(i).getCulture() == FestiveDay.CULTURE_BUDDHIST_TAOIST) {
                if (ReminderPreferences.isBuddhistTaoistReminderOn(context)) {
                    notifyForDaysAway(daysRemaining, context.getString(days.get(i).getNameRes()), days.get(i).getImageRes(), date, festiveDayId(days.get(i)));
                }
            } else if (days.get(i).getCulture() == FestiveDay.CULTURE_MUSLIM) {
                if (ReminderPreferences.isMuslimReminderOn(context)) {
                    notifyForDaysAway(daysRemaining, context.getString(days.get(i).getNameRes()), days.get(i).getImageRes(), date, festiveDayId(days.get(i)));
                }
            } else if (days.get(i).getCulture() == FestiveDay.CULTURE_HINDU) {
                if (ReminderPreferences.isHinduReminderOn(context)) {
                    notifyForDaysAway(daysRemaining, context.getString(days.get(i).getNameRes()), days.get(i).getImageRes(), date, festiveDayId(days.get(i)));
                }
            } else if (days.get(i).getCulture() == FestiveDay.CULTURE_CHRISTIAN) {
                if (ReminderPreferences.isChristianReminderOn(context)) {
                    notifyForDaysAway(daysRemaining, context.getString(days.get(i).getNameRes()), days.get(i).getImageRes(), date, festiveDayId(days.get(i)));
                }
            }
        }

        // Checked after the festive days and outside their loop. It passes image 0 and uses the
        // lunar date's hashCode as its id.
        if ((cell.isChineseFirstOfMonth() || cell.isChineseFifteenOfMonth()) && ReminderPreferences.isChineseFirstFifteenReminderOn(context)) {
            notifyForDaysAway(daysRemaining, cell.getMyLunarObject().getDisplayName(), 0, date, itemId(cell.getMyLunarObject()));
        }

    }

    /**
     * Picks the message by distance: 0 gives the "today" string, 1 gives "tomorrow", and any other
     * value, such as 5, fills the x-days string with that count followed by the name.
     */
    private void notifyForDaysAway(int daysRemaining, String holidayName, int imageRes, String date, int itemId) {
        if (daysRemaining == 0) {
            postNotification(holidayName, context.getString(R.string.reminder_notification_message_today, holidayName), imageRes, date, itemId);
        } else if (daysRemaining == 1) {
            postNotification(holidayName, context.getString(R.string.reminder_notification_message_tomorrow, holidayName), imageRes, date, itemId);
        } else {
            postNotification(holidayName, context.getString(R.string.reminder_notification_message_x_day_more, daysRemaining, holidayName), imageRes, date, itemId);
        }
    }

    private void postNotification(String holidayName, String message, int imageRes, String date, int itemId) {
        NotificationHelper notificationHelper = new NotificationHelper(context);

        notificationHelper.showReminderNotification(holidayName, message, imageRes, date, itemId);
    }

    /**
     * The window is given in milliseconds after midnight: 8 h + 15 min is 29,700,000 and 10 h + 45
     * min is 38,700,000. The tag must match the one ReminderJobCreator checks.
     */
    public static void schedule() {

        //run once a day, between 8.15am and 10.45am
        DailyJob.schedule(new JobRequest.Builder("CheckReminderJobTag"),
                TimeUnit.HOURS.toMillis(8) + TimeUnit.MINUTES.toMillis(15),
                TimeUnit.HOURS.toMillis(10) + TimeUnit.MINUTES.toMillis(45));


    }


}
