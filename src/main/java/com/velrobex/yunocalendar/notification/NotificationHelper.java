package com.velrobex.yunocalendar.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.activity.ReminderIntermediateActivity;
import com.velrobex.yunocalendar.activity.SplashActivity;

import java.util.Random;

/**
 * Posts reminder and push notifications through the wrapped context. On Android 8.0 and later each
 * post first registers its channel, so the channel always exists before notify refers to it.
 */
public class NotificationHelper extends ContextWrapper {

    /**
     * Null until getNotificationManager first fills it.
     */
    @Nullable
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        super(context);
    }

    //Get channel id
    private String getReminderChannelId(Context context) {
        // Built from the package name, so each installed app gets its own reminder channel id. The
        // id must stay fixed: a new id creates a second channel and leaves the old one in system
        // settings.
        return context.getPackageName() + ".REMINDER";
    }

    private String getDefaultChannelId(Context context) {
        // createPushChannel registers this same id, so both must read it from this getter.
        return context.getString(R.string.default_notification_channel_id);
    }

    // Create Reminder Channel
    @TargetApi(Build.VERSION_CODES.O)
    private void createReminderChannel(boolean showBadge) {
        String channelId = getReminderChannelId(getApplicationContext());
        String channelName = getApplicationContext().getString(R.string.reminder_notification_channel_name);
        // Once a channel with this id exists, creating it again does not change its importance,
        // lights, vibration or badge. The settings below only apply the first time.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

        // Sets whether notifications posted to this channel should display notification lights,
        // on devices that support that feature.
        notificationChannel.enableLights(true);

        // Sets the notification light color for notifications posted to this channel, on devices that
        // support this feature.
        notificationChannel.setLightColor(Color.WHITE);

        // Sets whether notifications posted to this channel show a badge on the launcher icon
        notificationChannel.setShowBadge(showBadge);

        // Sets whether notifications posted to this channel should vibrate.
        notificationChannel.enableVibration(true);
        // Durations in milliseconds, alternating off and on and starting with a delay: wait 200,
        // vibrate 200, wait 200, vibrate 400, wait 200. The pattern lasts 1200 ms.
        notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 400, 200});

        //Sets the visibility of notifications for this channel on the lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Create the channel for the notification
        getNotificationManager().createNotificationChannel(notificationChannel);
    }

    // Create Push Channel
    @TargetApi(Build.VERSION_CODES.O)
    private void createPushChannel(boolean showBadge) {
        String channelId = getDefaultChannelId(getApplicationContext());
        String channelName = getApplicationContext().getString(R.string.push_notification_channel_name);
        // As with the reminder channel, the settings below only apply when the channel is first
        // created.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

        // Sets whether notifications posted to this channel should display notification lights,
        // on devices that support that feature.
        notificationChannel.enableLights(true);

        // Sets the notification light color for notifications posted to this channel, on devices that
        // support this feature.
        notificationChannel.setLightColor(Color.WHITE);

        // Sets whether notifications posted to this channel show a badge on the launcher icon
        notificationChannel.setShowBadge(showBadge);

        // Sets whether notifications posted to this channel should vibrate.
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 400, 200});

        //Sets the visibility of notifications for this channel on the lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Create the channel for the notification
        getNotificationManager().createNotificationChannel(notificationChannel);
    }

    /**
     * Shows a reminder that opens ReminderIntermediateActivity. notificationIdInt is both the
     * notification id and the PendingIntent request code. Posting again with the same id replaces
     * the earlier reminder and updates its intent extras. A null or empty title, body or date is
     * left out.
     */
    public void showReminderNotification(@Nullable String title,
                                         @Nullable String body,
                                         int iconRes,
                                         @Nullable String date,
                                         int notificationIdInt) {

        int icon;
        // A resource id of 0 is never valid, so it means "no icon" and the launcher icon is used.
        if (iconRes == 0) {
            icon = R.mipmap.ic_launcher;
        } else {
            icon = iconRes;
        }

        Bitmap iconBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), icon);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_calendar)
                        .setLargeIcon(iconBitmap);

        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(body)) {
            builder.setContentText(body);
        }

        // Channels exist only from Android 8.0. On older versions, lights, sound and vibration
        // come from the default flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createReminderChannel(true);
            builder.setChannelId(getReminderChannelId(getApplicationContext()));
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        } else {
            Notification n = new Notification();
            // DEFAULT_SOUND 1, DEFAULT_VIBRATE 2 and DEFAULT_LIGHTS 4 OR together to 7. This
            // Notification only holds that mask and is never posted.
            n.defaults |= Notification.DEFAULT_LIGHTS;
            n.defaults |= Notification.DEFAULT_SOUND;
            n.defaults |= Notification.DEFAULT_VIBRATE;
            builder.setDefaults(n.defaults);
        }

        builder.setAutoCancel(true);

        Intent intent = new Intent(this, ReminderIntermediateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(date)) {
            intent.putExtra("dateKey", date);
            // PendingIntent matching ignores extras but compares the action. Using the date as the
            // action keeps reminders for different dates from sharing one PendingIntent.
            intent.setAction(date);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationIdInt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        getNotificationManager().notify(notificationIdInt, builder.build());
    }

    /**
     * Posts a push notification with the launcher icon as its large image.
     */
    public void showDefaultNotification(@Nullable String title,
                                        @Nullable String body) {

        // Create icon for push notification
        Bitmap iconBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher);

        showPushNotification(title, body, iconBitmap);
    }

    /**
     * Opens SplashActivity with title and body passed as the "title" and "body" extras, either of
     * which may be null.
     */
    public void showPushNotification(@Nullable String title,
                                     @Nullable String body,
                                     Bitmap iconBitmap) {

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_calendar)
                        .setLargeIcon(iconBitmap);

        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(body)) {
            builder.setContentText(body);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createPushChannel(true);
            builder.setChannelId(getDefaultChannelId(getApplicationContext()));
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        } else {
            Notification n = new Notification();
            n.defaults |= Notification.DEFAULT_LIGHTS;
            n.defaults |= Notification.DEFAULT_SOUND;
            n.defaults |= Notification.DEFAULT_VIBRATE;
            builder.setDefaults(n.defaults);
        }

        builder.setAutoCancel(true);

        Intent intent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are closed rather than
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("body", body);
        intent.putExtras(bundle);
        // A random id makes each push appear on its own instead of replacing the previous one; as
        // the request code it also keeps each push's title and body in its own PendingIntent.
        int notificationId = new Random().nextInt();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        getNotificationManager().notify(notificationId, builder.build());
    }

    /**
     * Lazily obtains the system notification manager.
     *
     * @return Notification manager
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
