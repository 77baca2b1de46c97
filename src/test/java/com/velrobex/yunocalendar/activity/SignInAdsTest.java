/*
 * Covers sign-in and sign-out across MainActivity and SettingsActivity, and on the ad side the
 * banner, the remove-ads purchase, the interstitial and the frequency cap. The sign-in account,
 * the Firebase user, the remove-ads purchase flag and AdsUtil.adsEnabled are all process-wide. One
 * method therefore resets them both before and after every test. Results arrive through posted
 * work, so each step that triggers some is followed by idle(10) before the checks.
 */
package com.velrobex.yunocalendar.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.velrator.util.RandomUtils;
import com.velrator.util.preference.PreferenceUtils;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.analytics.AdsUtil;
import com.velrobex.yunocalendar.holidays.RegionPreferences;
import com.velrobex.yunocalendar.holidays.RegionProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velrobex.yunocalendar.ShellTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 sign-in / sign-out and J19 ads with remove-ads, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignInAdsTest {

    @Before
    public void saveRegion() {
        // Called here as well as after each test, so the first test, and any test that runs after
        // a failed teardown, starts from the same state.
        resetStandIns();
        // The splash saves one before any other screen opens.
        RegionPreferences.saveRegion(RuntimeEnvironment.getApplication(), RegionProvider.getRegionEngland());
    }

    @After
    public void resetStandIns() {
        // No account, no Firebase user, remove-ads not bought and ads on: the state every test
        // below assumes at its start.
        GoogleSignIn.setAccount(null);
        FirebaseAuth.getInstance().signOut();
        BillingProcessor.setPurchased(RuntimeEnvironment.getApplication().getString(R.string.sku_remove_ads_id), false);
        AdsUtil.adsEnabled = true;
    }

    @Test
    public void signInShowsUserAndSettingsRowsSignOutHidesThem() {
        // An account is present on the device, yet the subtitle stays empty: only a completed
        // sign-in result sets the Firebase user and shows the name.
        GoogleSignIn.setAccount(new GoogleSignInAccount("42", "ann@example.com", "Ann Lee", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(main.getSupportActionBar().getSubtitle());

        // Back from the sign-in screen signs nobody in.
        shadowOf(main).clickMenuItem(R.id.action_sign_in);
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        // The menu item starts the sign-in screen for a result under this request code.
        assertEquals(9101, signIn.requestCode);
        // A cancelled result must show the error toast and leave nobody signed in.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        idle(10);
        assertEquals(main.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(main.getSupportActionBar().getSubtitle());

        shadowOf(main).clickMenuItem(R.id.action_sign_in);
        signIn = shadowOf(main).getNextStartedActivityForResult();
        // RESULT_OK with the account name in the extras completes sign-in, and after idling the
        // subtitle shows the account's display name.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.com"));
        idle(10);
        assertEquals("Ann Lee", main.getSupportActionBar().getSubtitle().toString());

        // A new Settings screen reads the signed-in user when it is built, so the logout and
        // birthday rows are visible.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View logout = settings.findViewById(R.id.relative_layout_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.relative_layout_birthday).getVisibility());

        logout.performClick();
        idle(10);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation may be a support-library or a framework AlertDialog; both branches
        // press its positive button.
        if (confirm instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle(10);
        // Sign-out updates the same Settings instance in place, hiding both rows without a
        // rebuild.
        assertEquals(View.GONE, logout.getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.relative_layout_birthday).getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void bannerShowsRemoveAdsStaysUnpaidBoughtItemHidesAds() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        idle(10);
        View banner = settings.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Tapping remove-ads without buying and then resuming must leave ads on and the banner
        // showing.
        settings.findViewById(R.id.relative_layout_remove_ads).performClick();
        idle(10);
        controller.pause().resume();
        idle(10);
        assertTrue(AdsUtil.adsEnabled);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Marking the product as bought takes effect on the next resume, which turns ads off and
        // hides the banner.
        BillingProcessor.setPurchased(settings.getString(R.string.sku_remove_ads_id), true);
        controller.pause().resume();
        idle(10);
        assertFalse(AdsUtil.adsEnabled);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void backShowsTheLoadedInterstitialWhenTheCapAllows() {
        HolidayActivity holidays = Robolectric.buildActivity(HolidayActivity.class).setup().get();
        idle(10);
        assertEquals(View.VISIBLE, holidays.findViewById(R.id.adView).getVisibility());
        // After the idle the interstitial has finished loading, so back has an ad to show.
        assertTrue(holidays.interstitialAd.isLoaded());

        RandomUtils.setSeed(2); // the cap's 50 % draw comes out under 50
        holidays.onBackPressed();
        // Once shown, the ad is no longer loaded; back still finishes the screen and stores the
        // show time under adsShownTime for the frequency cap.
        assertFalse("shown, so used up", holidays.interstitialAd.isLoaded());
        assertTrue(holidays.isFinishing());
        assertFalse(PreferenceUtils.getString(holidays, "adsShownTime").isEmpty());
    }

    @Test
    public void frequencyCapRefusesASecondAdWithinTwoAndAHalfMinutes() {
        // Stored one minute ago: 60,000 ms is under the 150,000 ms of two and a half minutes, so
        // shouldShowAds refuses.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "adsShownTime",
                String.valueOf(System.currentTimeMillis() - 60000L));
        assertFalse(AdsUtil.shouldShowAds(RuntimeEnvironment.getApplication()));
    }
}
