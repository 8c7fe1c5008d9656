/*
 * Checks that reported ad events are stored in the "repodata" table of AdRepository. They are
 * posted to the events endpoint in pages of at most 200, stay stored while the server refuses
 * them, and leave only once it accepts them. The upload cycle is message 1 on EventRepo's handler.
 * The test sends the first round itself and moves the clock five minutes for the second. Row
 * counts are polled, because the repository writes on its own thread.
 */
package com.zalvilor.ownadsdk.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.zalvilor.android.adsdk.ads.AdSdkStand;
import com.zalvilor.ownadsdk.cache.AdRepository;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import local.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class OwnAdEventUploadTest {

    private StubServer stub;

    @Before
    public void startServer() throws Exception {
        stub = StubServer.start();
        System.setProperty("server.adlibs.events", stub.url("/log"));
    }

    @After
    public void stopServer() {
        stub.stop();
        System.clearProperty("server.adlibs.events");
    }

    /**
     * Each post gives one entry: the length of the "data" array in its gunzipped body.
     */
    private List<Integer> pageSizes() throws Exception {
        List<Integer> sizes = new ArrayList<>();
        for (StubServer.Request request : stub.requests()) {
            sizes.add(new JSONObject(AdSdkStand.gunzip(request.body)).getJSONArray("data").length());
        }
        return sizes;
    }

    /** Waits for the repository's own thread to reach the expected row count. */
    private void assertStoredRows(long expected) throws Exception {
        AdRepository repository = AdRepository.getInstance(RuntimeEnvironment.getApplication());
        long rows = -1;
        // Polls up to 500 times, 20 ms apart, so about 10 s pass before the final assertion
        // reports the last count seen.
        for (int i = 0; i < 500 && rows != expected; i++) {
            Thread.sleep(20);
            rows = DatabaseUtils.queryNumEntries(repository.database, "repodata");
        }
        assertEquals(expected, rows);
    }

    private void waitForPosts(int count) throws Exception {
        // The wait has the same budget, and it returns quietly on timeout so the assertion that
        // follows shows what was posted.
        for (int i = 0; i < 500 && stub.requests().size() < count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void storedEventsGoUpInPagesOf200AndLeaveTheStoreOnlyWhenAccepted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // start from an empty store: the repository outlives a test
        AdRepository.getInstance(context).database.delete("repodata", null, null);
        // Every post is refused with status 500 at first, so the events must stay in the store
        // after the first round.
        stub.fail("/log", 500);
        for (int i = 0; i < 250; i++) {
            EventDispatcher.report(context, new AdRequestEvent(152, 3));
        }
        // 250 reports must end as 250 rows, one per event.
        assertStoredRows(250);

        // the first upload is timed once per process, from whichever test made the repository:
        // start the cycle here; it then repeats every 5 minutes by itself
        EventRepo repo = EventRepo.getInstance(context);
        // Removing any pending message 1 before sending one keeps an earlier scheduled round from
        // running alongside this one.
        repo.handler.removeMessages(1);
        repo.handler.sendEmptyMessage(1);
        waitForPosts(2);
        // The 250 events split into a full page of 200 and a last page of 50. Both are refused, so
        // all 250 rows remain.
        assertEquals(List.of(200, 50), pageSizes());
        assertStoredRows(250);

        stub.put("/log", "{}");
        // Moving the clock by five minutes lets the next round run. It resends the same 200 and
        // 50, and once they are accepted the store is empty.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        waitForPosts(4);
        assertEquals(List.of(200, 50, 200, 50), pageSizes());
        assertStoredRows(0);
    }
}
