/*
 * Broadcast receiver for the alarm package; Android calls onReceive with the delivering context
 * and intent.
 */
package com.velrobex.yunocalendar.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
