/*
 * Robolectric tests of the native-ad pre-load pool. Each test writes hawk units into the "space"
 * preference through space() and slot() and sets how each network answers on StubAds. It then
 * posts startWithTypes and fetch onto the pool's worker thread through ThreadUtils.postTask and
 * runs that thread's looper and the main looper with settle(). The AdCachePool and RepeatCheck
 * singletons are cleared by reflection and StubAds is reset before and after each test, so no pool
 * or network setting carries over.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.zalvilor.android.adsdk.ads.mediator.model.MediatorAdUnit;
import com.zalvilor.android.adsdk.ads.mediator.repeat.RepeatCheck;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd3;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import local.StubAds;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pre-load pool: AdCachePool -> SupplyPool -> WaterfallLoader -> NativeAdMediator/ContainerLoader
 * over the ad network stand-ins, run on the pool's worker thread as HkAdPool runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCachePoolTest {

    private Context context;

    /**
     * One slot's JSON, with the platform id under the blank key; slot(1, "admob-p", 5, 0) gives
     * {"":1,"appKey":"app","spaceKey":"admob-p","weight":5,"fuseType":1,"cacheTime":0}.
     */
    static String slot(int platformId, String spaceKey, int weight, int cacheTime) {
        return "{\"\":" + platformId + ",\"appKey\":\"app\",\"spaceKey\":\"" + spaceKey + "\",\"weight\":"
                + weight + ",\"fuseType\":1,\"cacheTime\":" + cacheTime + "}";
    }

    /** Adds a hawk unit; its slot list sits under the key the pool parser reads (blank in the code). */
    private void space(String unitId, String... slots) throws Exception {
        // waitTime 3 matches the three seconds the first test advances the worker by.
        JSONObject unit = new JSONObject("{\"type\":1,\"waitTime\":3,\"\":[" + String.join(",", slots) + "]}");
        // Reads the stored units first and adds this one, so several calls build up several units.
        JSONObject units = new JSONObject(SharedPrefsHelper.getString(context, "space", "{}"));
        SharedPrefsHelper.putString(context, "space", units.put(unitId, unit).toString());
    }

    /** Process-wide singletons: each test starts its own pool and leaves none behind. */
    private static void dropPool() throws Exception {
        for (Class<?> type : new Class<?>[] {AdCachePool.class, RepeatCheck.class}) {
            // Each class keeps its singleton in a static field named instance; setting it to null
            // makes the next getInstance build a new one.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StubAds.reset();
        dropPool();
    }

    @After
    public void tearDown() throws Exception {
        StubAds.reset();
        dropPool();
    }

    /**
     * Found by thread name; null until the pool has started that thread.
     */
    private static Looper worker() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("PoolThread".equals(looper.getThread().getName())) {
                return looper;
            }
        }
        return null;
    }

    /** Lets the main thread (network answers) and the pool thread run until both are idle. */
    private static void settle() {
        // Thirty rounds, as work on one looper can post more onto the other.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (worker() != null) {
                shadowOf(worker()).idle();
            }
        }
    }

    private void start(final HawkAdRequest request, final int count, final String... unitIds) {
        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                // One target count per unit id, all equal to count.
                int[] counts = new int[unitIds.length];
                Arrays.fill(counts, count);
                AdCachePool.getInstance(context).startWithTypes(request, counts, unitIds);
            }
        });
        settle();
    }

    private MediatorAdUnit<NativeAd3> fetch(final String unitId) {
        // One-slot array so the worker task can hand its result back.
        final Object[] unit = new Object[1];
        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                // Passes a null context, so it needs the instance start() already created.
                unit[0] = AdCachePool.getInstance(null).fetch(unitId);
            }
        });
        // The posted fetch runs only when the worker looper is idled.
        shadowOf(worker()).idle();
        return (MediatorAdUnit<NativeAd3>) unit[0];
    }

    private static String title(MediatorAdUnit<NativeAd3> unit) {
        Object ad = unit.getAdInfo().getAd();
        // AdMob results are read by headline, anything else as a Facebook native ad; the tests
        // expect "Ad " followed by the slot's space key.
        return ad instanceof NativeAppInstallAd ? ((NativeAppInstallAd) ad).getHeadline().toString()
                : ((com.facebook.ads.NativeAdBase) ad).getAdTitle();
    }

    @Test
    public void poolFillsPastAFailingAndASilentSlotAndRefillsWhatIsTaken() throws Exception {
        // Facebook is set to fail with 1001, "du" to stay silent and AdMob to answer, so after the
        // wait admob-p is what the first fetch returns.
        space("pool-1", slot(2, "fb-p", 9, 0), slot(9, "4715", 7, 0), slot(1, "admob-p", 5, 0));
        StubAds.set("facebook", 1001);
        StubAds.set("du", StubAds.SILENT);

        start(new HawkAdRequest(), 1, "pool-1");
        // Advancing the worker clock by the waitTime lets the silent slot time out.
        shadowOf(worker()).idleFor(Duration.ofSeconds(3)); // the unit's waitTime
        settle();

        MediatorAdUnit<NativeAd3> first = fetch("pool-1");
        assertEquals("Ad admob-p", title(first));
        assertEquals("admob-p", first.getSpaceKey());
        // Taking the ad empties the pool; after another wait it is filled again.
        shadowOf(worker()).idleFor(Duration.ofSeconds(3));
        settle();
        assertNotNull(fetch("pool-1"));
    }

    @Test
    public void aRepeatedAdIsParkedAndTheNextSlotFillsItsPlace() throws Exception {
        space("dup-1", slot(2, "fb-d", 9, 0), slot(1, "admob-d", 5, 0));
        // With repeats checked across units and two ads wanted, the second fb-d ad is a repeat and
        // is parked in DedupPool instead of the pool.
        HawkAdRequest request = new HawkAdRequest().setWipeRepeatTactices(HawkAdRequest.WIPE_REPEATAD_ALL_UNID);

        start(request, 2, "dup-1");

        assertEquals(1, DedupPool.getInstance().size());
        // After the first fetch, settle lets the parked ad move back in, emptying DedupPool and
        // giving fb-d again.
        assertEquals("Ad fb-d", title(fetch("dup-1")));
        settle();
        assertEquals(0, DedupPool.getInstance().size());
        assertEquals("Ad fb-d", title(fetch("dup-1")));
        settle();
        // Later fetches are filled from the next slots.
        assertNotNull(fetch("dup-1"));
        settle();
        assertNotNull(fetch("dup-1"));
    }

    @Test
    public void repeatsAreCheckedAcrossUnitsOrWithinEachUnitAsTheRequestSays() throws Exception {
        space("in-1", slot(2, "fb-s", 9, 0));
        space("in-2", slot(2, "fb-s", 9, 0), slot(1, "admob-s", 5, 0));
        // Checking only inside each unit, the same fb-s in two units is no repeat, so nothing is
        // parked; checked across all units, the second fb-s is parked under its space key.
        start(new HawkAdRequest().setWipeRepeatTactices(HawkAdRequest.WIPE_REPEATAD_UNID_INSIDE), 1, "in-1", "in-2");
        assertEquals(0, DedupPool.getInstance().size());

        // The pool must be rebuilt for the second request's rule to apply.
        dropPool();
        start(new HawkAdRequest().setWipeRepeatTactices(HawkAdRequest.WIPE_REPEATAD_ALL_UNID), 1, "in-1", "in-2");
        assertNotNull(DedupPool.getInstance().pollAd("fb-s"));
    }

    @Test
    public void anExpiredAdIsDroppedAndReplaced() throws Exception {
        space("exp-1", slot(1, "admob-e", 5, 1));
        start(new HawkAdRequest(), 1, "exp-1");

        long beforeExpiry = System.currentTimeMillis();
        // Thread.sleep lets wall-clock time pass the one-second cacheTime, and idleFor moves the
        // worker's clock over the same span so its delayed checks run.
        Thread.sleep(1100);
        shadowOf(worker()).idleFor(Duration.ofMillis(1100));
        settle();

        MediatorAdUnit<NativeAd3> unit = fetch("exp-1");
        // A cache time after beforeExpiry means the fetched ad was loaded after the first one
        // expired, so it is the replacement.
        assertTrue(unit.getCacheTime() > beforeExpiry);
    }
}
