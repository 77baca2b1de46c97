/*
 * Startup screen that applies a saved language, clears any anonymous Firebase sign-in, and then
 * shows the terms dialog or a region picker, or goes straight to MainActivity. After 500 ms it
 * checks the installation record. On a first install, TermsDialogFragment is shown; acceptance
 * arrives as a TnCDialogEvent over EventBus and records the installation. Otherwise
 * initRegionAndStart runs: with no saved region the picker saves the choice and restarts this
 * activity. With a saved region, calendar data is preloaded on a background thread and a
 * FinishActivityEvent starts MainActivity, passing on any "title" and "body" extras.
 */
package com.velrobex.yunocalendar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.velrator.installid.InstallationId;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.analytics.AnalyticsHelper;
import com.velrobex.yunocalendar.analytics.RegionDialog;
import com.velrobex.yunocalendar.eventbus.TnCDialogEvent;
import com.velrobex.yunocalendar.fragment.TermsDialogFragment;
import com.velrobex.yunocalendar.holidays.InstallationRecords;
import com.velrobex.yunocalendar.holidays.LocaleHelper;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.YearPreferences;
import com.velrobex.yunocalendar.interactive.data.CalendarDataModule;
import com.velrobex.yunocalendar.interactive.eventbus.FinishActivityEvent;
import com.velrobex.yunocalendar.interactive.model.Region;
import com.velrobex.yunocalendar.model.InstallationRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends AppCompatActivity {

    /**
     * The activity itself, assigned first in onCreate and used by every later step.
     */
    Context context;
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Overrides the locale only when a preferred language is saved, and does so before
        // setContentView so the layout inflates with that locale's resources.
        if (!TextUtils.isEmpty(LocaleHelper.getPreferredLanguage(context))) {
            Resources res = context.getResources();
            // Change locale settings in the app.
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = LocaleHelper.getLocale(context);
            res.updateConfiguration(conf, dm);
        }

        setContentView(R.layout.activity_splash);

        // Guarded because onStart registers too, and EventBus throws if a subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                firebaseAuth = FirebaseAuth.getInstance();
                // Only an anonymous user is handled. moveToOldUsers reads the current user, so it
                // must run before signOut clears it.
                if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isAnonymous()) {
                    Log.d("SplashActivity", "mAuth UID: " + firebaseAuth.getUid());
                    String userId = firebaseAuth.getCurrentUser().getUid();
                    Log.d("SplashActivity", "mAuth.getCurrentUser UID: " + userId);

                    moveToOldUsers(userId);
                    firebaseAuth.signOut();
                }

                checkInstallationRecord();
            }
        }, 500);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Deletes the signed-in account only if it still has the given uid, then removes that uid's
     * child under the node named by old_users_node. Neither call waits for its result.
     */
    private void moveToOldUsers(String userId) {
        if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().getUid().equals(userId)) {
            firebaseAuth.getCurrentUser().delete();
        }

        com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference(getString(R.string.old_users_node))
                .child(userId)
                .removeValue();
    }

    /**
     * A null record means no installation has been recorded yet, so the terms dialog is shown; any
     * existing record goes on to the region step.
     */
    private void checkInstallationRecord() {
        boolean needAcceptance = false;
        InstallationRecord record = InstallationRecords.getInstallationRecord(context);
        if (record == null) { // First installation
            try {
                TermsDialogFragment tnCDialog = new TermsDialogFragment();
                tnCDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.TnCDialog);
                // commitAllowingStateLoss keeps the commit from throwing when state has already
                // been saved by the time the delayed runnable fires; an IllegalStateException is
                // still caught and logged.
                getSupportFragmentManager().beginTransaction()
                        .add(tnCDialog, "TnCDialogFragment")
                        .commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Each test checks the fixed literal, so only the "uk" test can pass; a record
                // whose first version number is below 5 sets needAcceptance.
                int firstVersionNumber = record.getFirstVersionNumber();
                if ("ukHijri".contains("indonesia") && firstVersionNumber < 16) {
                    needAcceptance = true;
                }
                if ("ukHijri".contains("australia") && firstVersionNumber < 12) {
                    needAcceptance = true;
                }
                if ("ukHijri".contains("newzealand") && firstVersionNumber < 7) {
                    needAcceptance = true;
                }
                if ("ukHijri".contains("canada") && firstVersionNumber < 8) {
                    needAcceptance = true;
                }

                if ("ukHijri".contains("hongkong") && firstVersionNumber < 8) {
                    needAcceptance = true;
                }
                if ("ukHijri".contains("uk") && firstVersionNumber < 5) {
                    needAcceptance = true;
                }
                if ("ukHijri".contains("southafrica") && firstVersionNumber < 4) {
                    needAcceptance = true;
                }
                if ("ukHijri".contains("ireland") && firstVersionNumber < 4) {
                    needAcceptance = true;
                }
                if ("ukHijri".contains("jamaica") && firstVersionNumber < 4) {
                    needAcceptance = true;
                }
                if ("ukHijri".contains("taiwan") && firstVersionNumber < 4) {
                    needAcceptance = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                InstallationRecords
                        .recordInstallation(context,
                                InstallationId.getInstallationId(context), true);
            }

            // needAcceptance only stores the installation id on the record; it does not show the
            // terms dialog again.
            if (needAcceptance) {
                InstallationRecords.getInstallationRecord(context)
                        .setDeviceId(InstallationId.getInstallationId(context));
            }

            initRegionAndStart();
        }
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
     * Unregistering here means events posted while the screen is stopped are not received; onStart
     * registers again.
     */
    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Acts only when the event names this class, so finish events meant for other activities are
     * ignored here.
     */
    @Subscribe
    public void onEvent(FinishActivityEvent event) {

        if (event.getActivityName().equalsIgnoreCase(SplashActivity.class.getName())) {
            Log.d("SplashActivity", "Starting MainActivity.");
            Intent intent = new Intent(context, MainActivity.class);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String title = extras.getString("title");
                String body = extras.getString("body");
                intent.putExtra("title", title);
                intent.putExtra("body", body);
            }
            intent.putExtra("isFromSplashScreen", true);

            startActivity(intent);
            Log.d("SplashActivity", "Finishing SplashActivity");
            finish();
        }
    }

    /**
     * Only acceptance proceeds; if the terms are not accepted, nothing happens and the splash
     * screen stays.
     */
    @Subscribe
    public void onEvent(TnCDialogEvent event) {
        if (event.isHasAccepted()) {
            InstallationRecords
                    .recordInstallation(context, InstallationId.getInstallationId(context), true);
            initRegionAndStart();
        }
    }

    /**
     * With no saved region, shows the picker after 1000 ms. A choice is saved and passed to
     * CalendarDataModule, and then this activity is restarted so the next run takes the
     * saved-region path. Cancelling shows an error toast and closes the app's splash screen.
     */
    private void initRegionAndStart() {
        final Region savedRegion = RegionPreferences.loadRegion(context);
        if (savedRegion == null) {
            Log.d("SplashActivity", "Starting RegionSelection..");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RegionDialog.showRegionPicker(context, true, false, new RegionDialog.RegionSelectionListener() {
                        @Override
                        public void onRegionSelected(Region region) {
                            AnalyticsHelper.logEvent(context, "Region Selection", region.getName(context));
                            RegionPreferences.saveRegion(context, region);

                            CalendarDataModule.getInstance().setRegion(region);

                            Log.d("SplashActivity", "Starting SplashActivity.");
                            Intent intent = new Intent(context, SplashActivity.class);

                            Bundle extras = getIntent().getExtras();
                            if (extras != null) {
                                String title = extras.getString("title");
                                String body = extras.getString("body");
                                intent.putExtra("title", title);
                                intent.putExtra("body", body);
                            }

                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onCancelled() {
                            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }, 1000);
        } else {
            // Loads the preferred year's cells and the events off the main thread. It then calls
            // onEvent directly on the UI thread rather than posting through EventBus, so
            // MainActivity starts only once the data calls have returned.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CalendarDataModule.getInstance().setRegion(savedRegion);

                    CalendarDataModule.getInstance().getCellsForYear(YearPreferences.getPreferredYear(context), context);

                    CalendarDataModule.getInstance().getEvents(context);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onEvent(new FinishActivityEvent(SplashActivity.class.getName()));
                        }
                    });
                }
            }).start();
        }
    }
}
