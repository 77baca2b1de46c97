/*
 * Builds the settings screen. Each preference row gets a click listener that does one of three
 * things: opens another activity, shows a choice dialog that saves a preference and refreshes the
 * row's label, or hands off to the ads, billing, rating, feedback or sign-in helpers. onCreate
 * calls initViews, which binds every view, fills the year, language, birthday and region labels
 * from stored preferences, and hides the account rows when no Firebase user is signed in.
 * updateAdVisibility and onUserUpdated override base-class hooks and change the remove-ads row and
 * the account rows after the screen is built. The video row has two ad paths, a rewarded video by
 * default and an interstitial once the rewarded ad fails to load, and its text turns black when an
 * ad is ready.
 */
package com.velrobex.yunocalendar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.velrator.feedback.library.FeedbackCallback;
import com.velrator.feedback.library.FeedbackSender;
import com.velrator.ui.resources.RatingCallback;
import com.velrator.rating.library.RatingConfig;
import com.velrator.rating.library.RatingDialog;
import com.velrator.utils.ui.DialogUtils;
import com.velrator.utils.ui.MessageUtils;
import com.velrator.ui.ViewUtils;
import com.velrator.utils.email.EmailUtils;
import com.velrobex.promoapp.PromoAppActivity;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.analytics.AdsUtil;
import com.velrobex.yunocalendar.analytics.AppNavigator;
import com.velrobex.yunocalendar.analytics.LanguageUtil;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.birthday.BirthdayDialogs;
import com.velrobex.yunocalendar.birthday.BirthdayStorage;
import com.velrobex.yunocalendar.eventbus.UpdateDrawerEvent;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.model.Region;
import com.velrobex.yunocalendar.model.NcUser;

import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Inherits from the sign-in base class the members used here without a declaration, such as
 * context, interstitialAd, billingProcessor, removeAdsSkuId, progressDialog, signOut and
 * hideProgress.
 */
public class SettingsActivity extends BaseSignInActivity {
    private static final String TAG = "SettingsActivity";

    @Override
    protected String getLogTag() {
        return "SettingsActivity";
    }

    /**
     * A null user means signed out. The birthday and logout rows and their dividers are hidden, a
     * logout toast is shown and the drawer is told to refresh. A non-null user re-reads the
     * birthday text before those rows are shown. The view fields must already be bound by
     * initViews.
     */
    @Override
    protected void onUserUpdated(NcUser user) {
        if (user == null) {
            layoutBirthday.setVisibility(View.GONE);
            dividerBirthday.setVisibility(View.GONE);
            layoutLogout.setVisibility(View.GONE);
            dividerLogout.setVisibility(View.GONE);
            MessageUtils.showToast(context, R.string.logout_success);
            //Update drawer
            EventBus.getDefault().post(new UpdateDrawerEvent());
        } else {
            updateBirthdayText();
            layoutBirthday.setVisibility(View.VISIBLE);
            dividerBirthday.setVisibility(View.VISIBLE);
            layoutLogout.setVisibility(View.VISIBLE);
            dividerLogout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row containers looked up in initViews, where each clickable one gets its listener. The
     * remove-ads row loses its listener once ads are off.
     */
    RelativeLayout layoutRemoveAds;
    RelativeLayout layoutCalendarSettings;
    RelativeLayout layoutReminder;
    RelativeLayout layoutYear;
    RelativeLayout layoutRegion;
    RelativeLayout layoutLanguage;
    RelativeLayout layoutBirthday;
    RelativeLayout layoutCredits;
    RelativeLayout layoutRate;
    RelativeLayout layoutFeedback;
    RelativeLayout layoutShare;
    RelativeLayout layoutVersion;
    RelativeLayout layoutTermsOfUse;
    RelativeLayout layoutPrivacyPolicy;
    RelativeLayout layoutContactUs;
    RelativeLayout layoutMoreApps;
    RelativeLayout layoutLogout;
    RelativeLayout layoutVideoAd;

    /**
     * Each divider is hidden and shown together with the row above it, so the list never shows a
     * separator on its own.
     */
    View dividerRemoveAds;
    View dividerBirthday;
    View dividerReminder;
    View dividerCredits;
    View dividerRegion;
    View dividerLogout;
    View dividerWatchAds;

    TextView textViewRemoveAds;
    TextView textViewYear;
    TextView textViewRegion;
    TextView textViewLanguage;
    TextView textViewBirthday;
    TextView textViewVideoAd;
    Button   buttonOk;

    /**
     * Selects which ad the video row shows. It starts false (rewarded video) and is set to true
     * only in onRewardedVideoAdFailedToLoad.
     */
    boolean useInterstitialForVideo = false;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * True while a rewarded ad request is pending. It is set under rewardLock in
     * loadRewardedVideoAd and cleared by the loaded and failed callbacks, so no second request
     * starts in between.
     */
    private boolean loadingVideoAd;
    /**
     * Guards the check-then-set of loadingVideoAd so two callers can't both start a load.
     */
    private final Object rewardLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        AnalyticsHelper.logScreenView(context, "Settings Screen");
        initViews();

        // The language listener restarts into MainActivity with this extra. When this screen is
        // started with the same message, the case-insensitive match shows a confirmation dialog
        // after the views exist.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String message = bundle.getString("MAIN_ACTIVITY_MESSAGE");
            if (!TextUtils.isEmpty(message)) {
                if (message.compareToIgnoreCase("CHANGED_LANGUAGE") == 0) {
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.language)
                            .setMessage(R.string.language_changed)
                            .setNeutralButton(R.string.ok, null)
                            .create()
                            .show();
                }
            }
        }
    }

    /**
     * Must run after setContentView, because every lookup here reads the settings layout. Labels
     * are filled only after their TextViews are bound.
     */
    private void initViews() {
        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.action_settings);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initialize views
        layoutRemoveAds = (RelativeLayout) findViewById(R.id.relative_layout_remove_ads);
        textViewRemoveAds = (TextView) findViewById(R.id.text_view_remove_ads);
        dividerRemoveAds = findViewById(R.id.view_remove_ads_divider);
        layoutRemoveAds.setOnClickListener(removeAdsClickListener);
        // Mirrors the NO case of updateAdVisibility using the static flag. A screen opened after
        // ads were already turned off therefore starts with the row disabled instead of waiting
        // for that callback.
        if (AdsUtil.adsEnabled == false) {
            textViewRemoveAds.setText(R.string.ads_removed);
            textViewRemoveAds.setTextColor(ViewUtils.getColor(context, R.color.color_text_grey));
            layoutRemoveAds.setOnClickListener(null);
        }

        layoutCalendarSettings = (RelativeLayout) findViewById(R.id.relative_layout_calendar_settings);

        layoutReminder = (RelativeLayout) findViewById(R.id.relative_layout_reminder);
        dividerReminder = findViewById(R.id.view_reminder_divider);

        layoutYear = (RelativeLayout) findViewById(R.id.relative_layout_year);
        textViewYear = (TextView) findViewById(R.id.text_view_year);
        layoutRegion = (RelativeLayout) findViewById(R.id.relative_layout_region);
        textViewRegion = (TextView) findViewById(R.id.text_view_region);
        dividerRegion = findViewById(R.id.view_region_divider);
        layoutLanguage = (RelativeLayout) findViewById(R.id.relative_layout_language);
        textViewLanguage = (TextView) findViewById(R.id.text_view_language);

        layoutBirthday = (RelativeLayout) findViewById(R.id.relative_layout_birthday);
        textViewBirthday = (TextView) findViewById(R.id.text_view_birthday);
        dividerBirthday = findViewById(R.id.view_birthday_divider);

        layoutCredits = (RelativeLayout) findViewById(R.id.relative_layout_credits);
        dividerCredits = findViewById(R.id.view_credits_divider);
        layoutRate = (RelativeLayout) findViewById(R.id.relative_layout_rate);
        layoutFeedback = (RelativeLayout) findViewById(R.id.relative_layout_feedback);
        layoutShare = (RelativeLayout) findViewById(R.id.relative_layout_share);
        layoutVersion = (RelativeLayout) findViewById(R.id.relative_layout_version);
        layoutTermsOfUse = (RelativeLayout) findViewById(R.id.relative_layout_terms_of_use);
        layoutPrivacyPolicy = (RelativeLayout) findViewById(R.id.relative_layout_privacy_policy);
        layoutContactUs = (RelativeLayout) findViewById(R.id.relative_layout_contact_us);
        layoutMoreApps = (RelativeLayout) findViewById(R.id.relative_layout_more_apps);
        layoutLogout = (RelativeLayout) findViewById(R.id.relative_layout_logout);
        dividerLogout = findViewById(R.id.view_logout_divider);
        layoutVideoAd = (RelativeLayout) findViewById(R.id.relative_layout_video_ad);
        dividerWatchAds = findViewById(R.id.view_watch_ads_divider);
        textViewVideoAd = (TextView) findViewById(R.id.text_view_video_ad);
        buttonOk = (Button) findViewById(R.id.button_ok);

        updateYearText();
        updateLanguageText();
        updateBirthdayText();

        layoutCalendarSettings.setOnClickListener(calendarSettingsClickListener);
        layoutReminder.setOnClickListener(reminderClickListener);
        layoutYear.setOnClickListener(yearClickListener);
        layoutRegion.setOnClickListener(regionClickListener);
        layoutLanguage.setOnClickListener(languageClickListener);
        layoutBirthday.setOnClickListener(birthdayClickListener);
        layoutCredits.setOnClickListener(creditsClickListener);
        layoutRate.setOnClickListener(rateClickListener);
        layoutFeedback.setOnClickListener(feedbackClickListener);
        layoutShare.setOnClickListener(shareClickListener);
        layoutVersion.setOnClickListener(versionClickListener);
        layoutTermsOfUse.setOnClickListener(termsClickListener);
        layoutPrivacyPolicy.setOnClickListener(privacyClickListener);
        layoutContactUs.setOnClickListener(contactClickListener);
        layoutMoreApps.setOnClickListener(moreAppsClickListener);
        layoutLogout.setOnClickListener(logoutClickListener);

        // The video ad row, OK button and credits row start hidden whatever the ad state.
        layoutVideoAd.setVisibility(View.GONE);
        dividerWatchAds.setVisibility(View.GONE);
        layoutVideoAd.setOnClickListener(videoAdClickListener);
        buttonOk.setOnClickListener(okClickListener);
        buttonOk.setVisibility(View.GONE);
        layoutCredits.setVisibility(View.GONE);
        dividerCredits.setVisibility(View.GONE);
        updateRegionText();

        //Show/hide birthday button
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            layoutBirthday.setVisibility(View.GONE);
            dividerBirthday.setVisibility(View.GONE);
            layoutLogout.setVisibility(View.GONE);
            dividerLogout.setVisibility(View.GONE);
        }

        // The listener is attached before any load, so onAdLoaded and onAdClosed can update the
        // video row's text color.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(adListener);
        interstitialAd.setAdUnitId(getString(R.string.video_ad_interstitial_ad_unit_id));

        //Video Ad
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Requests an interstitial only when AdsUtil's asynchronous check allows ads; otherwise
     * nothing is loaded. onAdClosed calls this so the next tap has an ad ready.
     */
    private void loadInterstitialAd() {
        AdsUtil.checkShowAds(context, new AdsUtil.ShowAdsCallback() {
            @Override
            public void onResult(boolean showAds) {
                if (showAds) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("89177CE0869DCED4F53CBADE320A7521")
                            .build();
                    interstitialAd.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * Only YES leaves ads enabled. NO and the undetermined DUNNO both disable the remove-ads row
     * and differ only in the label shown. YES leaves the row clickable for a purchase. The banner
     * load is attempted in every case, and the progress indicator is hidden at the end whatever
     * the state.
     */
    @Override
    public void updateAdVisibility(AdsUtil.TriState showAds) {
        AdsUtil.adsEnabled = (showAds == AdsUtil.TriState.YES);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdsUtil.loadBannerAd(context, adView);

        if (showAds == AdsUtil.TriState.NO) {
            textViewRemoveAds.setText(R.string.ads_removed);
            textViewRemoveAds.setTextColor(ViewUtils.getColor(context, R.color.color_text_grey));
            layoutRemoveAds.setOnClickListener(null);
        } else if (showAds == AdsUtil.TriState.DUNNO) {
            textViewRemoveAds.setText(R.string.ads_removed_for_you);
            textViewRemoveAds.setTextColor(ViewUtils.getColor(context, R.color.color_text_grey));
            layoutRemoveAds.setOnClickListener(null);
        }

        hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the stored preferred year as plain digits.
     */
    private void updateYearText() {
        int year = YearPreferences.getPreferredYear(context);
        textViewYear.setText(String.valueOf(year));
    }

    /**
     * Reads the stored region each time, so the label matches what the region dialog last saved.
     */
    private void updateRegionText() {
        Region region = RegionPreferences.loadRegion(context);
        textViewRegion.setText(region.getName(context));
    }

    private void updateLanguageText() {
        String preferredLanguage = LocaleHelper.getPreferredLanguage(context);
        // Falls back to the device locale's language when no preference is stored, so the label
        // always names some language.
        String language = TextUtils.isEmpty(preferredLanguage) ? Locale.getDefault().getLanguage() :
                preferredLanguage;
        String languageDisplayName = LanguageUtil.getLanguageDisplayName(context, language);
        textViewLanguage.setText(languageDisplayName);
    }

    private void updateBirthdayText() {
        textViewBirthday.setText(BirthdayDialogs.formatBirthday(context));
    }

    private View.OnClickListener calendarSettingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsHelper.logEvent(context, "Settings", "Calendar Settings");
            Intent intent = new Intent(context, CalendarSettingsActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener reminderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsHelper.logEvent(context, "Settings", "Reminder Settings");
            Intent intent = new Intent(context, ReminderSettingsActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Lists the years from the resource array and marks the preferred one. A selection other than
     * the marked entry is stored, the label refreshed and a toast shown.
     */
    private View.OnClickListener yearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int currentYear = YearPreferences.getPreferredYear(context);
            String[] stringArray = getResources().getStringArray(R.array.year_selections);
            // items and stringArray are the same array object, so the check mark appended below is
            // also seen through items. The click handler uses it to recognise the current year.
            // Example: with preferred year Y, entry "Y" becomes "Y ✔"; tapping it does nothing,
            // and tapping any other entry parses it as a year.
            final CharSequence[] items = stringArray;
            for (int i = 0; i < stringArray.length; i++) {
                // A substring match. The first entry containing the year's digits gets the mark
                // and the loop stops, so at most one entry is marked.
                if (stringArray[i].toString().contains(String.valueOf(currentYear))) {
                    stringArray[i] += " ✔";
                    break;
                }
            }
            AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(R.string.select_year)
                    .setItems(stringArray, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (!items[which].toString().contains("✔")) {
                                // Every unmarked entry must be a plain integer, since parseInt
                                // throws NumberFormatException on anything else.
                                int year = Integer.parseInt(items[which].toString());
                                YearPreferences.setPreferredYear(context, year);
                                updateYearText();

                                AnalyticsHelper.logEvent(context, "Changed Year", "Changed to " + String.valueOf(year));

                                Toast.makeText(context, R.string.calendar_updated, Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .create();
            dialog.show();
        }
    };

    /**
     * Shows all region names. On selection it compares the stored region with the one mapped from
     * the parallel id array, and only a real change is saved, logged and applied to the calendar
     * data.
     */
    private View.OnClickListener regionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CharSequence[] items = getResources().getStringArray(R.array.array_regions_include_all);
            AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(R.string.select_region)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The index which is shared by the names array and this id array, so
                            // both resources must list regions in the same order and length.
                            String[] regionIds = getResources()
                                    .getStringArray(R.array.array_regions_id_include_all);
                            Region region = RegionPreferences.loadRegion(context);
                            Region newRegion = Region.regionStringKeyToRegion(context, regionIds[which]);
                            // Comparing ids means choosing the region already selected does
                            // nothing: no toast, no reload.
                            if (region.getId() != newRegion.getId()) {
                                RegionPreferences.saveRegion(context, newRegion);

                                AnalyticsHelper.logEvent(context, "Changed Region", "Changed to "
                                        + String.valueOf(items[which]));

                                Toast.makeText(context, R.string.calendar_updated, Toast.LENGTH_SHORT).show();

                                //Update calendar module's region as well
                                CalendarDataModule.clearInstance();
                                CalendarDataModule.getInstance().setRegion(newRegion);
                                // The singleton is cleared first, so getInstance returns a fresh
                                // module. The region is set before cells and events are built, so
                                // both are computed for the new region and the preferred year.
                                CalendarDataModule.getInstance().getCellsForYear(YearPreferences.getPreferredYear(context), context);
                                CalendarDataModule.getInstance().getEvents(context);

                                updateRegionText();
                            }
                        }
                    })
                    .create();
            dialog.show();
        }
    };

    /**
     * Starts a purchase of the remove-ads product through the base class's billing processor. Once
     * ads are disabled, initViews or updateAdVisibility removes this listener.
     */
    private View.OnClickListener removeAdsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsHelper.logEvent(context,"In App Purchase", "Remove Ads Button Clicked");
            billingProcessor.purchase(SettingsActivity.this, removeAdsSkuId);
        }
    };

    /**
     * Stores the chosen language code, then finishes this screen and restarts into MainActivity so
     * the new locale applies.
     */
    private View.OnClickListener languageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CharSequence[] languages =
                    getResources().getStringArray(R.array.language_selections);

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.select_language)
                    .setItems(languages, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String languageName = languages[which].toString();
                            String languageCode;

                            // Maps the displayed name back to a code through LanguageUtil, so each
                            // name in language_selections must be one it recognises.
                            languageCode = LanguageUtil.getLanguageCode(context, languageName);

                            LocaleHelper.setPreferredLanguage(context, languageCode);
                            AnalyticsHelper.logEvent(context, "Settings",
                                    "Change Language - " + languages[which].toString());

                            // Posting defers the restart until the dialog's click handling has
                            // returned, so finish and startActivity don't run inside the dialog
                            // callback.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.putExtra("MAIN_ACTIVITY_MESSAGE", "CHANGED_LANGUAGE");
                                    // CLEAR_TOP with NEW_TASK removes the activities above
                                    // MainActivity. NO_ANIMATION and the zero
                                    // overridePendingTransition calls around finish keep the
                                    // switch from animating.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    overridePendingTransition(0, 0);
                                    finish();
                                    overridePendingTransition(0, 0);
                                    startActivity(intent);
                                }
                            });
                        }
                    })
                    .create();
            dialog.show();
        }
    };

    /**
     * Opens the birthday picker. On dismiss, whether or not a date was chosen, the drawer is
     * refreshed and the row's text is read again.
     */
    private View.OnClickListener birthdayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsHelper.logEvent(context, "Settings", "Birthday Button Clicked");
            BirthdayDialogs.showBirthdayPicker(context, getFragmentManager(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //Update drawer
                    EventBus.getDefault().post(new UpdateDrawerEvent());

                    updateBirthdayText();
                }
            });
        }
    };

    private View.OnClickListener creditsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogUtils.showInfoDialog(context, getString(R.string.credits), "Credits to Alex P. for images.");
            AnalyticsHelper.logEvent(context, "Settings", "View Credits");
        }
    };

    /**
     * Shows the rating dialog and logs each outcome. A star selection opens the store listing, and
     * onMessageChanged starts the feedback flow with the star count.
     */
    private View.OnClickListener rateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RatingConfig ratingConfig = new RatingConfig(
                    5,
                    8,
                    5,
                    new RatingCallback() {
                        @Override
                        public void onStarSelected(int stars) {
                            Log.d(TAG, "onOpenMarket");
                            RatingDialog.openMarket(context);
                            AnalyticsHelper.logEvent(context, "Rating", "Rated " + String.valueOf(stars)
                                    + " stars. Navigating to Play Store.");
                        }

                        @Override
                        public void onConfirm() {
                            Log.d(TAG, "onNoClicked");
                            AnalyticsHelper.logEvent(context, "Rating", "No, thanks");
                        }

                        @Override
                        public void onCancel() {
                            Log.d(TAG, "onCancelClicked");
                            AnalyticsHelper.logEvent(context, "Rating", "Cancel");
                        }

                        @Override
                        public void onMessageChanged(int stars) {
                            Log.d(TAG, "onShowFeedbackDialog");
                            AnalyticsHelper.logEvent(context, "Rating", "Rated " + String.valueOf(stars)
                                    + " stars. Requesting for feedback.");
                            // Same sender as the feedback row but with the star count added. It
                            // shares feedbackCallback and the base class's progressDialog.
                            FeedbackSender.sendFeedback(
                                    context,
                                    getString(R.string.sparkpost_api_key),
                                    getString(R.string.sparkpost_sender_email),
                                    getString(R.string.app_name) + " User",
                                    getString(R.string.sparkpost_recipient_email),
                                    stars,
                                    feedbackCallback,
                                    progressDialog);
                        }
                    });
            RatingDialog dialog = new RatingDialog(context, ratingConfig);
            dialog.show(context);
            AnalyticsHelper.logEvent(context, "Settings", "Pressed 'Rate Us'");
        }
    };

    /**
     * Sends feedback without a rating. Results arrive in feedbackCallback, which only logs them.
     */
    private View.OnClickListener feedbackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsHelper.logEvent(context, "Settings", "Pressed 'Feedback'");
            FeedbackSender.sendFeedback(
                    context,
                    getString(R.string.sparkpost_api_key),
                    getString(R.string.sparkpost_sender_email),
                    getString(R.string.app_name) + " User",
                    getString(R.string.sparkpost_recipient_email),
                    feedbackCallback,
                    progressDialog);
        }
    };

    /**
     * Shares text built from the share_message template with the dynamic_link string inserted. A
     * chooser lets the user pick the target app.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsHelper.logEvent(context, "Settings", "Pressed 'Share'");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message,
                    getString(R.string.dynamic_link)));
            context.startActivity(Intent.createChooser(intent,
                    getString(R.string.share_dialog_title)));
        }
    };

    /**
     * Reads this package's versionName at tap time. Any exception is printed and reported with a
     * generic error toast instead of the dialog.
     */
    private View.OnClickListener versionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsHelper.logEvent(context, "Settings", "Pressed 'App Version'");
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                DialogUtils.showInfoDialog(context, getString(R.string.version), version);
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtils.showToast(context, R.string.error_occurred);
            }
        }
    };

    private View.OnClickListener termsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsHelper.logEvent(context, "Settings", "Pressed 'Terms Of Use'");
            AppNavigator.openTermsOfUse(context);
        }
    };

    private View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsHelper.logEvent(context, "Settings", "Pressed 'Privacy Policy'");
            AppNavigator.openPrivacyPolicy(context);
        }
    };

    /**
     * Opens an email with an empty body. The subject is built as app name, " v", versionName, " -
     * " and the contact_us string.
     */
    private View.OnClickListener contactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsHelper.logEvent(context, "Settings", "Pressed 'Contact Us'");
            String appName = getString(R.string.app_name);
            try {
                // The assignment happens only after the whole expression is evaluated. If the
                // package lookup throws, appName keeps the bare app name and the email still opens
                // with that subject.
                appName = appName + " v" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
                        + " - " + context.getString(R.string.contact_us);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            EmailUtils.sendEmail(context, appName, "", "support@calendar-app.example");
        }
    };

    private View.OnClickListener moreAppsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsHelper.logEvent(context, "Settings", "Pressed 'More Apps'");
            Intent intent = new Intent(context, PromoAppActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Asks for confirmation. On yes, the stored birthday is overwritten with the epoch Date before
     * the base class's signOut runs. The no button has a null listener, so the dialog just closes.
     */
    private View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogUtils.showConfirmDialog(context, R.string.logout, R.string.logout_dialog_message,
                    R.string.yes, R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Delete saved birthday preference
                            BirthdayStorage.setBirthday(context, new Date(0));
                            signOut();
                        }
                    }, null);
        }
    };

    /**
     * useInterstitialForVideo chooses the ad path. Each path shows a no-ads toast when its ad
     * isn't loaded and doesn't start a load.
     */
    private View.OnClickListener videoAdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (useInterstitialForVideo) {
                if (interstitialAd.isLoaded()) {
                    AnalyticsHelper.logEvent(context,"Settings", "Sponsored Video (Loaded)");
                    interstitialAd.show();
                } else {
                    AnalyticsHelper.logEvent(context,"Settings", "Sponsored Video (Not Loaded)");
                    MessageUtils.showToast(context, R.string.no_ads);
                }
            } else {
                showRewardedVideoAd();
            }

        }
    };

    /**
     * Keeps the video row's color in step with interstitial readiness: black after a load while
     * interstitials are in use, grey after close, then a fresh load for the next tap.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            Log.d(TAG, "onAdClosed");
            super.onAdClosed();
            //Load again for the next button click
            textViewVideoAd.setTextColor(ViewUtils.getColor(context, R.color.color_text_grey));
            loadInterstitialAd();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(TAG, "onAdFailedToLoad errorCode: " + errorCode);
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "onAdLeftApplication");
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            Log.d(TAG, "onAdLoaded");

            super.onAdLoaded();
            if (useInterstitialForVideo) {
                textViewVideoAd.setTextColor(ViewUtils.getColor(context, android.R.color.black));
            }
        }

        @Override
        public void onAdOpened() {
            Log.d(TAG, "onAdOpened");
            super.onAdOpened();
        }
    };


    /**
     * Each outcome is written to the debug log and to analytics; none of them change the screen.
     */
    private FeedbackCallback feedbackCallback = new FeedbackCallback() {
        @Override
        public void onAnonymousSuccess() {
            Log.d(TAG, "onFeedbackAnonymouslySuccess");
            AnalyticsHelper.logEvent(context, "Feedback", "Feedback Anonymously Success");
        }

        @Override
        public void onNonAnonymousSuccess(String email) {
            Log.d(TAG, "onFeedbackNonAnonymouslySuccess email: " + email);
            AnalyticsHelper.logEvent(context, "Feedback", "Feedback Non-Anonymously Success: " + email);
        }

        @Override
        public void onAnonymousError(String e) {
            Log.d(TAG, "onFeedbackAnonymouslyError error: " + e);
            AnalyticsHelper.logEvent(context, "Feedback", "Feedback Anonymously Error: " + e);
        }

        @Override
        public void onViaEmailClient() {
            Log.d(TAG, "onFeedbackViaPhoneEmailClient");
            AnalyticsHelper.logEvent(context, "Feedback", "Feedback via Email Client");
        }

        @Override
        public void onError(String e) {
            Log.d(TAG, "onError: " + e);
            AnalyticsHelper.logEvent(context, "Feedback", "Error: " + e);
        }
    };

    /**
     * Finishes the activity. The button starts hidden in initViews.
     */
    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * The toolbar's up arrow acts like back; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Watch ads section
     */

    private void loadRewardedVideoAd() {
        // Skips the request when one is pending or an ad is already loaded, so repeated calls
        // don't stack requests.
        synchronized (rewardLock) {
            if (!loadingVideoAd && !rewardedVideoAd.isLoaded()) {
                loadingVideoAd = true;
                Bundle extras = new Bundle();
                extras.putBoolean("_noRefresh", true);
                extras.putBoolean("mute_audio", true);
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

                // The ad unit id comes from a string resource. The result is reported through the
                // rewarded ad callbacks, not returned.
                rewardedVideoAd.loadAd(getString(R.string.rewarded_video_ad_interstitial_ad_unit_id),
                        adRequest);
            }
        }
    }

    /**
     * Running sum of reward amounts for this activity instance. It starts at zero and is lost when
     * the activity is recreated.
     */
    private int rewardTotal = 0;

    /**
     * On load the row turns black and the loading flag clears. On failure the flag clears and the
     * row switches to interstitials. On close the next ad is requested.
     */
    private RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLeftApplication() {
            Log.d(TAG, "onRewardedVideoAdLeftApplication");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Log.d(TAG, "onRewardedVideoAdClosed");
            loadRewardedVideoAd();
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            Log.d(TAG, "onRewardedVideoAdFailedToLoad errorCode: " + errorCode);
            loadingVideoAd = false;
            useInterstitialForVideo = true;
            if (interstitialAd.isLoaded()) {
                textViewVideoAd.setTextColor(ViewUtils.getColor(context, android.R.color.black));
            }
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Log.d(TAG, "onRewardedVideoAdLoaded");
            textViewVideoAd.setTextColor(ViewUtils.getColor(context, android.R.color.black));
            loadingVideoAd = false;
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Log.d(TAG, "onRewardedVideoAdOpened");
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            Log.d(TAG, String.format("onRewarded currency: %s amount: %d", rewardItem.getType(),
                    rewardItem.getAmount()));
            addReward(rewardItem.getAmount());
            AnalyticsHelper.logEvent(context, "App Reward", rewardItem.getType() + ": " + String.valueOf(rewardItem.getAmount()));
        }

        @Override
        public void onRewardedVideoStarted() {
            Log.d(TAG, "onRewardedVideoStarted");
        }
    };

    /**
     * Plain int addition without a lock; its only caller here is onRewarded.
     */
    private void addReward(int amount) {
        rewardTotal += amount;
    }

    //Show video ad
    private void showRewardedVideoAd() {
        // Shows the ad only when it is already loaded. Otherwise the user gets a no-ads toast, and
        // no load starts here.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            MessageUtils.showToast(context, R.string.no_ads);
        }
    }
}
