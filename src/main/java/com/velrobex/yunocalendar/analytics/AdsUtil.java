/*
 * Decides whether ads appear, and loads banner and interstitial ads. Each load call first checks
 * the static adsEnabled switch. Then checkShowAds fetches Firebase Remote Config and passes the
 * boolean "show_ads" to a callback, which either shows and loads the AdView or hides it. Every
 * fetch also saves that value in preferences. The synchronous shouldShowAds reads it from there,
 * together with a frequency cap based on a last-shown time that is also kept in preferences.
 */
package com.velrobex.yunocalendar.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.velrator.util.preference.PreferenceUtils;
import com.velrator.util.RandomUtils;
import com.velrobex.ukcalendar.hijri.R;

import java.util.Date;

public class AdsUtil {
    public enum TriState {
        YES,
        NO,
        DUNNO

    }

    public interface ShowAdsCallback {
        void onResult(boolean showAds);
    }

    /**
     * Public mutable switch, read on entry and again inside each callback. Clearing it while a
     * fetch is pending still hides the banner when the result arrives.
     */
    public static boolean adsEnabled = true;

    /**
     * When ads are disabled the view is hidden at once; otherwise its visibility changes only
     * after the remote fetch completes.
     */
    public static void loadBannerAd(final Context context, final AdView adView) {
        if (!adsEnabled) {
            adView.setVisibility(View.GONE);
            return;
        }

        checkShowAds(context, new ShowAdsCallback() {
            @Override
            public void onResult(boolean showAds) {
                Log.d("AdsUtil", "shouldShowAds: " + showAds);
                Log.d("AdsUtil", "userHasNotPaidToRemoveAds: " + adsEnabled);

                if (showAds && adsEnabled) {
                    adView.setVisibility(View.VISIBLE);
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("89E54F1C716F25EC1CCEC3F15C42B1EE")
                            .build();
                    adView.loadAd(adRequest);
                } else {
                    adView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * After loading the banner it also calls loadInterstitialAd, which starts a second
     * checkShowAds and so a second Remote Config fetch.
     */
    public static void loadBannerAdWithListener(final Context context, final AdView adView, final com.google.android.gms.ads.InterstitialAd interstitialAd) {
        if (!adsEnabled) {
            adView.setVisibility(View.GONE);
            return;
        }

        checkShowAds(context, new ShowAdsCallback() {
            @Override
            public void onResult(boolean showAds) {
                Log.d("AdsUtil", "shouldShowAds: " + showAds);
                Log.d("AdsUtil", "userHasNotPaidToRemoveAds: " + adsEnabled);

                if (showAds && adsEnabled) {
                    adView.setVisibility(View.VISIBLE);
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("89E54F1C716F25EC1CCEC3F15C42B1EE")
                            .build();
                    adView.loadAd(adRequest);
                    // Reached only when the banner is shown.
                    loadInterstitialAd(context, interstitialAd);
                } else {
                    adView.setVisibility(View.GONE);
                }
            }
        });
    }
    private static void loadInterstitialAd(Context context, final com.google.android.gms.ads.InterstitialAd interstitialAd) {
        if (!adsEnabled) {
            return;
        }

        checkShowAds(context, new ShowAdsCallback() {
            @Override
            public void onResult(boolean showAds) {
                if (showAds && adsEnabled) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("89E54F1C716F25EC1CCEC3F15C42B1EE")
                            .build();
                    interstitialAd.loadAd(adRequest);
                }
            }
        });
    }
    /**
     * When adsEnabled is false this returns without invoking showAdsCallback, so callers get no
     * result at all.
     */
    public static void checkShowAds(Context context, ShowAdsCallback showAdsCallback) {
        if (!adsEnabled) {
            return;
        }

        fetchRemoteConfig(context, showAdsCallback);
    }

    public static boolean shouldShowAds(Context context) {
        // && binds tighter than ?:, so this is (preference && adsEnabled) ? passesFrequencyCap :
        // false. The cap check and its time write run only when both hold.
        boolean show = isShowAdsPreference(context) && adsEnabled? passesFrequencyCap(context) : false;

        return show;
    }

    /**
     * The shared Remote Config instance is configured on every call, and the listener runs after
     * this method has returned.
     */
    private static void fetchRemoteConfig(final Context context, final ShowAdsCallback callback) {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Values fetched within the last 300 seconds come from the cache instead of the network.
        long cacheExpiration = 300; // 5 minutes in seconds.

        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d("AdsUtil", "Fetch success.");
                            FirebaseRemoteConfig.getInstance().activateFetched();
                        } else {
                            Log.d("AdsUtil", "Fetch failed");
                            if (task.getException() != null) {
                                Log.d("AdsUtil", "Error message: " + task.getException().getMessage());
                            }
                        }
                        // Read after success or failure alike; on failure the value comes from
                        // previously activated values or the defaults.
                        boolean showAds = FirebaseRemoteConfig.getInstance().getBoolean("show_ads");
                        setShowAdsPreference(context, showAds);
                        if (callback != null) {
                            callback.onResult(showAds);
                        }
                    }
                });
    }

    /**
     * True when the key was never written, so ads are allowed before the first fetch completes.
     */
    private static boolean isShowAdsPreference(Context context) {
        return PreferenceUtils.getBoolean(context, "show_ads", true);
    }

    private static void setShowAdsPreference(Context context, boolean showAds) {
        PreferenceUtils.putBoolean(context, "show_ads", showAds);
    }


    /**
     * True at most once per 150000 ms, and then only when RandomUtils.isWithinPercentage(50)
     * returns true. A true result records the time, so an immediate second call returns false.
     */
    private static boolean passesFrequencyCap(Context context) {
        // Example: last shown at 1,000,000. At 1,100,000 the test is 950,000 > 1,000,000, which is
        // false. At 1,200,000 it is 1,050,000 > 1,000,000, so the draw is made.
        long currMillis = new Date().getTime();


        // 2.5 minutes
        if (currMillis - 150000L > getLastAdsShownTime(context)) {
        // Only show the ad with a probability of "percentage"
            int percentage = 50;

            if (RandomUtils.isWithinPercentage(percentage)) {
                setLastAdsShownTime(context, currMillis);
                return true;
            }
        }

        // A failed draw leaves the stored time unchanged, so the next call draws again.
        return false;
    }

    private static long getLastAdsShownTime(Context context) {
        String s = PreferenceUtils.getString(context, "adsShownTime");
        // Null or empty gives 0, which any current time passes; a non-numeric value makes
        // parseLong throw NumberFormatException.
        if (TextUtils.isEmpty(s)) {
            return 0;
        } else {
            return Long.parseLong(s);
        }

    }

    private static void setLastAdsShownTime(Context context, long currMillis) {
        PreferenceUtils.putString(context, "adsShownTime", String.valueOf(currMillis));
    }
}
