package com.velrobex.yunocalendar.tongsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static com.velrobex.yunocalendar.interactive.calendarcelldetails.CalendarCellDetailsDialogTest.*;

import android.app.Application;
import android.preference.PreferenceManager;
import android.util.Log;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrobex.ukcalendar.hijri.R;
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

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** J21: with the Tongsheng setting on, the day details list the day's almanac terms. */
@RunWith(RobolectricTestRunner.class)
public class TongshengDetailsTest {

    Application app;
    MockWebServer server;
    File folder;

    @Before
    public void startServer() throws Exception {
        app = startHost();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_pref_calendar_show_tongsheng_in_calendar_cell_dialog), true).commit();
        folder = Files.createTempDirectory("tongsheng").toFile();
        Files.write(new File(folder, "2025.json").toPath(), ("{\"2025年3月10日\": {\"yi1\": \"祭祀 出行 嫁娶\", \"ji1\": \"安葬 动土\"},"
                + " \"2025年3月11日\": {\"yi1\": \"沐浴\", \"ji1\": \"诸事不宜\"}}").getBytes("UTF-8"));
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                File file = new File(folder, request.getRequestUrl().pathSegments().get(1));
                try {
                    return file.isFile() ? new MockResponse().setBody(new String(Files.readAllBytes(file.toPath()), "UTF-8"))
                            : new MockResponse().setResponseCode(404);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(HttpUrl.parse(app.getString(R.string.tongsheng_data_url)).port());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    static Calendar day(int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.set(2025, Calendar.MARCH, dayOfMonth);
        return day;
    }

    static List<String> terms(View root, int id) {
        RecyclerView list = root.findViewById(id);
        TongShengAdapter adapter = (TongShengAdapter) list.getAdapter();
        List<String> terms = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TongShengAdapter.TongShengViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            terms.add(holder.textView.getText().toString());
        }
        return terms;
    }

    void assertListed(final View root) throws Exception {
        waitFor(() -> root.findViewById(R.id.linear_layout_tongsheng).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Worship", "Travel", "Marriage"), terms(root, R.id.recycler_view_favourable_acitivities));
        assertEquals(Arrays.asList("Burial", "Groundbreaking construction"), terms(root, R.id.recycler_view_unfavourable_acitivities));
    }

    @Test
    public void listedDayShowsTermsFromServerThenFromEncryptedCache() throws Exception {
        assertListed(open(cell(day(10))));
        assertEquals(1, server.getRequestCount());
        close();

        String cached = PreferenceManager.getDefaultSharedPreferences(app).getString("tongshengdata_2025", null);
        assertNotNull(cached);
        assertFalse(cached.contains("yi1"));

        server.shutdown();
        assertListed(open(cell(day(10))));
    }

    @Test
    public void dayMissingFromTheFileShowsNoLists() throws Exception {
        final View root = open(cell(day(12)));
        waitFor(() -> ShadowLog.getLogsForTag("CalCellDetailsDFrgmt").stream().anyMatch(l -> l.type == Log.ERROR));
        idle();
        assertEquals(View.GONE, root.findViewById(R.id.linear_layout_tongsheng).getVisibility());
        assertTrue(server.getRequestCount() >= 1);
    }
}
