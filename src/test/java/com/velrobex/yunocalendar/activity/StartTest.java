/*
 * Runs a first launch end to end through SplashActivity. It covers the terms dialog fragment, the
 * region picker, the splash restarting itself, and the second launch that skips both and starts
 * MainActivity. The idle calls advance the main looper past the splash's delays, so the dialogs
 * appear in the order the steps expect.
 */
package com.velrobex.yunocalendar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.holidays.InstallationRecords;
import com.velrobex.yunocalendar.holidays.RegionPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.velrobex.yunocalendar.ShellTestSupport.idle;
import static com.velrobex.yunocalendar.ShellTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J1: first run accepts the terms and picks a region; the next launch goes straight to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksTermsAndRegionThenSplashStartsMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Until the looper has advanced, the terms fragment is not yet added and findFragmentByTag
        // would return null.
        idle(600);
        View terms = splash.getSupportFragmentManager().findFragmentByTag("TnCDialogFragment").getView();
        Button ok = terms.findViewById(R.id.button_ok);
        assertFalse("OK needs the box ticked", ok.isEnabled());
        ((CheckBox) terms.findViewById(R.id.checkbox)).setChecked(true);
        // Accepting the terms writes the installation record, and on the second launch the terms
        // fragment is not added.
        ok.performClick();
        assertNotNull(InstallationRecords.getInstallationRecord(splash));

        idle(1100);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.select_region), shadowOf(picker).getTitle().toString());
        // Choosing the third entry stores the region whose id is 2 and restarts the splash with a
        // new intent.
        shadowOf(picker).clickOnItem(2);
        assertEquals(2, RegionPreferences.loadRegion(splash).getId());
        Intent relaunch = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class, relaunch).setup().get();
        // waitForStart returns the intent the splash starts, which is MainActivity this time
        // because terms and region are both stored.
        Intent main = waitForStart(second);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(second.getSupportFragmentManager().findFragmentByTag("TnCDialogFragment"));
    }
}
