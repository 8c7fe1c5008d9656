/*
 * Checks how RepoManager sends report events to the stand's /log: a show event goes out at once,
 * while config and load-fail events are stored and later uploaded as one batch with a count per
 * event name. Every upload must be a POST of gzipped JSON whose "data" array holds the events,
 * which loggedData checks and unpacks. /log is stubbed with an empty JSON object before each test.
 */
package com.zalvilor.android.adsdk.ads.send;

import static com.zalvilor.android.adsdk.ads.AdSdkStand.gunzip;
import static com.zalvilor.android.adsdk.ads.AdSdkStand.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;

import com.zalvilor.android.adsdk.ads.AdSdkStand;
import com.zalvilor.android.adsdk.ads.report.ConfigEvent;
import com.zalvilor.android.adsdk.ads.report.EventReporter;
import com.zalvilor.android.adsdk.ads.report.LoadFailEvent;
import com.zalvilor.android.adsdk.ads.report.ShowEvent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import local.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepoManagerTest {
    private AdSdkStand stand;
    private Application app;

    @Before
    public void setUp() throws Exception {
        stand = AdSdkStand.start();
        stand.stub.put("/log", "{}");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        stand.stop();
    }

    /**
     * Fails the test unless the request is a POST with gzip content encoding, then unzips the body
     * and returns its "data" array.
     */
    private JSONArray loggedData(StubServer.Request request) throws Exception {
        assertEquals("POST", request.method);
        assertEquals("gzip", request.headers.get("Content-encoding").get(0));
        return new JSONObject(gunzip(request.body)).getJSONArray("data");
    }

    @Test
    public void sendsAShowEventAtOnceAsGzippedJson() throws Exception {
        // No flush or timer is triggered here, so the /log request showing up proves the show
        // event is sent at once.
        RepoManager.getInstance(app, false).submit(new ShowEvent(88, "YOUR_AD_UNIT_ID_1", "space-1", "ssn", 4));
        waitFor(() -> !stand.requests("/log").isEmpty());
        JSONObject event = loggedData(stand.requests("/log").get(0)).getJSONObject(0);
        assertEquals("POLY_SHOW", event.getString("eventname"));
        assertEquals("YOUR_AD_UNIT_ID_1", event.getString("spaceId"));
    }

    @Test
    public void storesOtherEventsAndUploadsThemCountedInOneBatch() throws Exception {
        RepoManager repo = RepoManager.getInstance(app, false);
        // The two identical ConfigEvents must be merged into one entry with count 2.
        repo.submit(new ConfigEvent("YOUR_AD_UNIT_ID_1:88-space-1-1", 1));
        repo.submit(new ConfigEvent("YOUR_AD_UNIT_ID_1:88-space-1-1", 1));
        repo.submit(new LoadFailEvent(88, 13, "YOUR_AD_UNIT_ID_1", "space-1", "ssn", 4));
        // the reporter's timer message (1) starts the upload on its thread
        Field handler = EventReporter.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(EventReporter.getInstance(app))).sendEmptyMessage(1);
        waitFor(() -> !stand.requests("/log").isEmpty());

        JSONArray data = loggedData(stand.requests("/log").get(0));
        Map<String, Integer> counts = new HashMap<>();
        for (int i = 0; i < data.length(); i++) {
            // Counts are keyed by event name; if a name appeared twice in the batch, the later
            // count would replace the earlier.
            counts.put(data.getJSONObject(i).getString("eventname"), data.getJSONObject(i).getInt("count"));
        }
        assertEquals(2, (int) counts.get("POLY_CONFIG"));
        assertEquals(1, (int) counts.get("POLY_LOAD_FAIL"));
    }
}
