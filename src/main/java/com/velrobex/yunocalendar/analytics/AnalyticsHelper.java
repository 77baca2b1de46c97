/*
 * Sends each screen view and event to three analytics backends in turn: Google Analytics through
 * the application's default Tracker, Firebase Analytics, and Crashlytics Answers. The public
 * methods only fan out. The private helpers reshape names for each backend, such as replacing
 * spaces with underscores in Firebase event names.
 */
package com.velrobex.yunocalendar.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrobex.yunocalendar.MyApplication;

public class AnalyticsHelper {


    /**
     * Order matters on failure: if the Google Analytics step throws, the Firebase and Answers
     * calls are skipped.
     */
    public static void logScreenView (Context context, String screenName) {
        trackScreenGoogleAnalytics(context, screenName);
        trackScreenFirebase(context, screenName);
        logContentViewToAnswers(screenName);
    }

    public static void logEvent(Context context, String category, String action) {
        trackEventGoogleAnalytics (context, category, action);
        trackEventFirebase (context, category, action);
        logCustomEventToAnswers(category, action);
    }

    /**
     * Goes to Firebase only; the other backends get no user property.
     */
    public static void setUserProperty (Context context, String key, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserProperty(key, value);
    }


    /**
     * context must be an Activity or a FragmentActivity whose application is MyApplication. Any other context
     * leaves mTracker null when it is used below.
     */
    private static void trackScreenGoogleAnalytics (Context context, String screenName) {
        Tracker mTracker = null;

        if (context instanceof Activity) {
            mTracker = ((MyApplication) ((Activity) context).getApplication()).getDefaultTracker();
        } else if (context instanceof FragmentActivity) {
            mTracker = ((MyApplication) ((FragmentActivity) context).getApplication()).getDefaultTracker();
        }

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

        // The screen name is set on the shared Tracker before the hit is sent, so it stays set for
        // later hits from the same Tracker.
        mTracker.setScreenName(screenName);
        mTracker.send(builder.build());
    }

    /**
     * Needs the same kind of context as trackScreenGoogleAnalytics; with any other context
     * mTracker stays null and send throws NullPointerException.
     */
    private static void trackEventGoogleAnalytics(Context context, String category, String action) {
        Tracker mTracker = null;

        if (context instanceof Activity) {
            mTracker = ((MyApplication) ((Activity) context).getApplication()).getDefaultTracker();
        } else if (context instanceof FragmentActivity) {
            mTracker = ((MyApplication) ((FragmentActivity) context).getApplication()).getDefaultTracker();
        }

        mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }

    /**
     * Spaces become underscores in both the event name and the value, e.g. "Month View" is logged
     * as event "Month_View" with Category "Screen".
     */
    private static void trackScreenFirebase (Context context, String screenName) {
        Bundle params = new Bundle();
        params.putString("Category", "Screen");
        params.putString("value", screenName.replace(" ", "_"));
        FirebaseAnalytics.getInstance(context).logEvent(screenName.replace(" ", "_"), params);
    }

    private static void trackEventFirebase (Context context, String category, String action) {
        // Case-insensitive match on either argument. E.g. category "Social" with action "Share
        // App" logs event "Share_App" with parameter share="Share_App" and no Category.
        if (category.toLowerCase().contains("share") || action.toLowerCase().contains("share")) {
            Bundle params = new Bundle();
            params.putString("share", action.replace(" ", "_"));
            FirebaseAnalytics.getInstance(context).logEvent(action.replace(" ", "_"), params);
        } else {
            Bundle params = new Bundle();
            // Category is passed as given; only the action has its spaces replaced.
            params.putString("Category", category);
            params.putString("value",action.replace(" ", "_"));
            FirebaseAnalytics.getInstance(context).logEvent(action.replace(" ", "_"), params);
        }
    }

    private static void logContentViewToAnswers (String screenName) {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(screenName)
                .putContentType("Screens"));
    }
    /**
     * The action becomes the Answers event name, with its spaces kept.
     */
    private static void logCustomEventToAnswers (String category, String action) {
        Answers.getInstance().logCustom(new CustomEvent(action)
                .putCustomAttribute("Category", category));
    }
}
