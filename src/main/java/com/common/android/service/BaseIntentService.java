/*
 * Gives IntentService subclasses a single constructor that passes their chosen worker-thread name
 * on to the platform class.
 */
package com.common.android.service;

import android.app.IntentService;

/** An IntentService named by its subclass; subclasses handle each intent in onHandleIntent. */
public abstract class BaseIntentService extends IntentService {

    public BaseIntentService(String name) {
        super(name);
    }
}
