/*
 * Intent service built on the shared BaseIntentService, naming its worker "AppService" through the
 * base constructor.
 */
package com.velrobex.yunocalendar.alarm;

import android.content.Intent;

import com.common.android.service.BaseIntentService;

import java.util.concurrent.atomic.AtomicInteger;

public class CheckDateService extends BaseIntentService {
    /**
     * Seeded with the current time modulo 720,000,000, so it starts somewhere between 0 and
     * 719,999,999.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger((int) (System.currentTimeMillis() % 720000000L));

    public CheckDateService() {
        super("AppService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

}
