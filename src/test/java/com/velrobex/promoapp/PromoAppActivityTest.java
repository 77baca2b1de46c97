/*
 * Robolectric tests of PromoAppActivity's app list. Each test points the host and port of
 * more_apps_url at a local port through LocalRoute, then checks what happens with a served list,
 * with no server, and with a server that never answers. The first test serves a JSON file from a
 * temporary folder through LocalFileServer, lays out the RecyclerView and clicks a row. The others
 * check the error toast, that the activity finishes, and that destroying the activity dismisses
 * the progress dialog. waitFor polls until the list's adapter is set or the activity finishes.
 */
package com.velrobex.promoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrobex.stubs.LocalFileServer;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.LocalRoute;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PromoAppActivityTest {
    /**
     * Gives each test a fresh folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls at most 200 times at 50 ms, about 10 s of real time. It sleeps so work on other
     * threads can finish, then idles the main looper to run what they posted. It returns quietly
     * on timeout, which leaves the following asserts to fail.
     */
    private static void waitFor(PromoAppActivity activity, RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter() == null && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheAppsTheServerServesAndOpensTheStore() throws Exception {
        File folder = tmp.newFolder();
        // Two entries with empty image URLs; the asserts below expect them to appear in this
        // order.
        Files.write(new File(folder, "more_apps.json").toPath(), ("[{\"name\":\"Prayer Times\",\"packageName\":\"com.example.prayer\",\"imageUrl\":\"\"},"
                + "{\"name\":\"Qibla Finder\",\"packageName\":\"com.example.qibla\",\"imageUrl\":\"\"}]").getBytes("UTF-8"));
        // Port 0 lets the system choose a free port, which getPort then reports.
        LocalFileServer server = LocalFileServer.start(0, folder);
        // try-with-resources puts the previous default ProxySelector back even when an assert
        // fails; the server stops in finally.
        try (LocalRoute route = LocalRoute.to(RuntimeEnvironment.getApplication().getString(R.string.more_apps_url),
                server.getPort())) {
            PromoAppActivity activity = Robolectric.buildActivity(PromoAppActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            waitFor(activity, list);
            // A RecyclerView creates no child rows until it is measured and laid out; 480x800
            // leaves room for both rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            assertEquals(2, list.getChildCount());
            assertEquals("Prayer Times", ((TextView) list.getChildAt(0).findViewById(R.id.text_view_name)).getText().toString());
            assertEquals("Qibla Finder", ((TextView) list.getChildAt(1).findViewById(R.id.text_view_name)).getText().toString());

            list.getChildAt(1).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            // startsWith lets the store URI carry extra query parameters after the package.
            assertTrue(store.getDataString().startsWith("market://details?id=com.example.qibla"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableListShowsErrorAndFinishes() throws Exception {
        // Port 0 sends the request to loopback port 0, where no connection can succeed.
        try (LocalRoute route = LocalRoute.to(RuntimeEnvironment.getApplication().getString(R.string.more_apps_url), 0)) {
            PromoAppActivity activity = Robolectric.buildActivity(PromoAppActivity.class).setup().get();
            waitFor(activity, (RecyclerView) activity.findViewById(R.id.recycler_view));
            assertTrue(activity.isFinishing());
            assertEquals(activity.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void leavingWhileTheListLoadsClosesTheProgressDialog() throws Exception {
        // A server that takes the connection and never answers keeps the list loading.
        try (ServerSocket silent = new ServerSocket(0);
             LocalRoute route = LocalRoute.to(RuntimeEnvironment.getApplication().getString(R.string.more_apps_url), silent.getLocalPort())) {
            ActivityController<PromoAppActivity> controller = Robolectric.buildActivity(PromoAppActivity.class).setup();
            // The progress dialog that setup showed while the request was still pending.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // Runs the activity through pause, stop and destroy while the request is still
            // hanging.
            controller.pause().stop().destroy();
            assertFalse(progress.isShowing());
        }
    }
}
