// Stand-in for play-services-analytics com.google.android.gms.analytics.Tracker:
// hits are written to the log with the current screen name instead of being uploaded.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private String screenName;
    private boolean exceptionReporting;
    private boolean autoActivityTracking;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableExceptionReporting(boolean enable) {
        // The flag is only stored; the real tracker then reports uncaught exceptions.
        exceptionReporting = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        Log.d("GoogleAnalytics", "hit " + hit);
    }
}
