/*
 * Robolectric tests of the Tongsheng section of the day details dialog, reusing the static helpers
 * of CalendarCellDetailsDialogTest for the host, opening, closing and waiting. startServer turns
 * the setting on and writes tongsheng/2025.json into a temporary folder. It serves that folder
 * with LocalFileServer and routes the app's tongsheng_data_url to the server's port through
 * LocalRoute. stopServer releases both. The tests check that the Chinese terms appear as English
 * lists, that the year is cached in preferences without plain JSON keys, that a made-up token gets
 * 401, and that a day missing from the file hides the section.
 */
package com.velrobex.yunocalendar.tongsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import static com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarCellDetailsDialogTest.*;

import android.app.Application;
import android.preference.PreferenceManager;
import android.util.Log;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrobex.stubs.LocalFileServer;
import com.velrobex.ukcalendar.hijri.R;
import com.velrobex.yunocalendar.LocalRoute;
import com.velrobex.yunocalendar.tongsheng.adapter.TongShengAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J21: with the Tongsheng setting on, the day details list the day's almanac terms, fetched with a token from the key file. */
@RunWith(RobolectricTestRunner.class)
public class TongshengDetailsTest {

    Application app;
    LocalFileServer server;
    LocalRoute route;

    @Before
    public void startServer() throws Exception {
        // startHost also sets the static host that open and cell use.
        app = startHost();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_pref_calendar_show_tongsheng_in_calendar_cell_dialog), true).commit();
        File folder = Files.createTempDirectory("tongsheng").toFile();
        new File(folder, "tongsheng").mkdir();
        // The file lists only 10 and 11 March. The three yi1 terms of 10 March must come out as
        // the three favourable English terms in assertListed, and the two ji1 terms as the
        // unfavourable ones. 12 March is left out for the missing-day test.
        Files.write(new File(folder, "tongsheng/2025.json").toPath(), ("{\"2025年3月10日\": {\"yi1\": \"祭祀 出行 嫁娶\", \"ji1\": \"安葬 动土\"},"
                + " \"2025年3月11日\": {\"yi1\": \"沐浴\", \"ji1\": \"诸事不宜\"}}").getBytes("UTF-8"));
        // Port 0 lets the system pick a free port, which getPort then reports for the route.
        server = LocalFileServer.start(0, folder);
        route = LocalRoute.to(app.getString(R.string.tongsheng_data_url), server.getPort());
    }

    @After
    public void stopServer() {
        route.close();
        server.stop();
    }

    static Calendar day(int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        // Only the date changes; the time of day stays at the current time.
        day.set(2025, Calendar.MARCH, dayOfMonth);
        return day;
    }

    static List<String> terms(View root, int id) {
        RecyclerView list = root.findViewById(id);
        TongShengAdapter adapter = (TongShengAdapter) list.getAdapter();
        List<String> terms = new ArrayList<>();
        // Creates a fresh holder and binds it for each position, so all terms are read without any
        // layout.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TongShengAdapter.TongShengViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            terms.add(holder.textView.getText().toString());
        }
        return terms;
    }

    void assertListed(final View root) throws Exception {
        // The section becomes visible only after the background load, so the test waits for that
        // before reading the lists.
        waitFor(() -> root.findViewById(R.id.linear_layout_tongsheng).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Worship", "Travel", "Marriage"), terms(root, R.id.recycler_view_favourable_acitivities));
        assertEquals(Arrays.asList("Burial", "Groundbreaking construction"), terms(root, R.id.recycler_view_unfavourable_acitivities));
    }

    @Test
    public void listedDayShowsTermsFromServerThenFromEncryptedCache() throws Exception {
        assertListed(open(cell(day(10))));
        close();

        // The cache key carries the year, so the 2025 file is stored under "tongshengdata_2025".
        String cached = PreferenceManager.getDefaultSharedPreferences(app).getString("tongshengdata_2025", null);
        assertNotNull(cached);
        // A cached value without "yi1" shows the JSON is not stored as plain text.
        assertFalse(cached.contains("yi1"));

        // The year file goes only to a request with a token the server issued.
        Response refused = new OkHttpClient().newCall(new Request.Builder()
                .url(app.getString(R.string.tongsheng_data_url) + "2025.json?access_token=made-up").build()).execute();
        assertEquals(401, refused.code());
        assertEquals("", refused.body().string());

        // With the server stopped, the second open can only get 10 March's terms from the cache.
        server.stop();
        assertListed(open(cell(day(10))));
    }

    @Test
    public void dayMissingFromTheFileShowsNoLists() throws Exception {
        final View root = open(cell(day(12)));
        // Waits for an error log under the dialog's tag that mentions "not available", which is
        // logged when the day is missing from the file.
        waitFor(() -> ShadowLog.getLogsForTag("CalCellDetailsDFrgmt").stream().anyMatch(l -> l.type == Log.ERROR && l.msg.contains("not available")));
        // Runs any UI update still queued after the log before checking that the section is
        // hidden.
        idle();
        assertEquals(View.GONE, root.findViewById(R.id.linear_layout_tongsheng).getVisibility());
    }
}
