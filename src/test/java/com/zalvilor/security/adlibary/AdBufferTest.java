/*
 * Robolectric tests of NativeAdManager, a process-wide buffer that keeps one loaded native ad per
 * placement, hands each ad out once and refills it. Each test first serves an ad config,
 * initialises HkMobileAds and waits for its success callback. It then initialises the manager and
 * brings an activity to the foreground, which lets the buffer start loading. setUp and tearDown
 * clear the manager's static instance by reflection, so every test gets a fresh buffer. Tests step
 * Robolectric's clock and main looper with later() and read the manager's adBuffers and
 * pendingRequests maps directly.
 */
package com.zalvilor.security.adlibary;

import static com.zalvilor.android.adsdk.ads.AdSdkStand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.zalvilor.android.adsdk.ads.AdSdkStand;
import com.zalvilor.android.adsdk.ads.HkMobileAds;
import com.zalvilor.commonlibrary.utils.EventLogger;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import local.StubAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AdBufferTest {
    private AdSdkStand stand;
    private Application app;
    /**
     * Listener events as "loaded <placement>" or "failed <placement>", which tests wait for with
     * contains; the error code is dropped.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Returned by the listener's isTimedOut, so a test can flip it while a refill is still in
     * flight.
     */
    private boolean timedOut = false;

    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onLoaded(String placementId) {
            heard.add("loaded " + placementId);
        }

        @Override
        public void onLoadFailed(String placementId, int adlibraryEC) {
            heard.add("failed " + placementId);
        }

        @Override
        public boolean isTimedOut(String placementId) {
            return timedOut;
        }
    };

    @Before
    public void setUp() throws Exception {
        stand = AdSdkStand.start();
        app = RuntimeEnvironment.getApplication();
        // Cleared before each test as well, so an instance left by another test class in the same
        // JVM is not reused.
        dropBuffer();
    }

    /** The buffer is a process-wide singleton, which outlives one test. */
    private static void dropBuffer() throws ReflectiveOperationException {
        // Looked up by field name, so renaming that static field makes every test fail here with
        // NoSuchFieldException.
        Field instance = NativeAdManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // A null target is allowed because the field is static; the next getInstance call then
        // builds a new manager.
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // Ad behaviour set by a test, such as SILENT, is reset before the SDK server stops.
        StubAds.reset();
        stand.stop();
        dropBuffer();
    }

    /** The ad SDK set up for the placements (AdMob stand-in), then the buffer as the app starts it. */
    private NativeAdManager start(String... placements) throws Exception {
        // Each placement becomes its unit entry by appending "@1", so "u1" gives "u1@1".
        String[] units = new String[placements.length];
        for (int i = 0; i < placements.length; i++) {
            units[i] = placements[i] + "@1";
        }
        // Served at "/config" before initialize runs, so the config is there when the SDK asks for
        // it.
        stand.stub.put("/config", stand.config(1, 3600, units));
        // One-element array, because the anonymous listener can only write through an effectively
        // final local.
        final boolean[] ready = new boolean[1];
        HkMobileAds.initialize(app, new HkMobileAds.InitListener() {
            @Override
            public void onInitSuccess() {
                ready[0] = true;
            }

            @Override
            public void onInitFail(int code) {
            }
        }, "YOUR_HAWK_APP_ID", placements);
        // The buffer starts only after init success; nothingIsRequestedBeforeTheAdSdkHasItsConfig
        // covers the opposite order.
        waitFor(() -> ready[0]);
        return startBuffer(placements);
    }

    private NativeAdManager startBuffer(String... placements) {
        NativeAdManager manager = NativeAdManager.getInstance();
        // Every placement gets priority 0, and load requests are not observed.
        manager.init(app, new AdListenerFactory() {
            @Override
            public int getLoadPriority(String placement) {
                return 0;
            }

            @Override
            public void onLoadRequest(String placement, Map<String, String> params) {
            }
        }, new ArrayList<>(Arrays.asList(placements)));
        Robolectric.buildActivity(Activity.class).setup(); // the app comes to the foreground
        return manager;
    }

    private static String headline(AdFetchResult result) {
        // The cast assumes every buffered ad is a NativeAppInstallAd; the headline is "Ad space-"
        // plus the placement.
        return ((NativeAppInstallAd) result.nativeAd.getAd()).getHeadline().toString();
    }

    private static void later(Duration duration) {
        // Moves the shadow clock forward, then runs every main-looper task that is due by the new
        // time.
        ShadowSystemClock.advanceBy(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keepsOneReadyAdPerPlacementAndHandsItOutOnce() throws Exception {
        NativeAdManager manager = start("u1", "u2");
        // Both placements must be buffered before polling; otherwise pollAd could find nothing
        // yet.
        waitFor(() -> manager.adBuffers.containsKey("u1") && manager.adBuffers.containsKey("u2"));

        assertEquals("Ad space-u1", headline(manager.pollAd("u1")));
        assertNull(manager.fetchAd("u1", listener).nativeAd); // taken: the listener hears of the refill
        assertEquals("Ad space-u2", headline(manager.pollAd("u2")));
        later(Duration.ofSeconds(5)); // a poll asks for a refill
        waitFor(() -> heard.contains("loaded u1"));
        assertEquals("Ad space-u1", headline(manager.pollAd("u1")));

        // u2 was polled earlier, so this waits until its refill is buffered again; destroyAds must
        // then leave pollAd with nothing.
        waitFor(() -> manager.adBuffers.containsKey("u2"));
        manager.destroyAds();
        assertNull(manager.pollAd("u2").nativeAd);
    }

    @Test
    public void aListenerThatStoppedWaitingHearsTheRefillAsAFailure() throws Exception {
        NativeAdManager manager = start("u1");
        waitFor(() -> manager.adBuffers.containsKey("u1"));
        assertNotNull(manager.pollAd("u1").nativeAd);
        assertNull(manager.fetchAd("u1", listener).nativeAd);
        // Set before the refill lands, so isTimedOut returns true when the manager delivers it.
        timedOut = true;
        later(Duration.ofSeconds(5)); // the refill that the poll asks for
        waitFor(() -> heard.contains("failed u1"));
        assertFalse(heard.contains("loaded u1"));
    }

    /** Makes the buffered ad of the placement older, as if loaded that many minutes earlier. */
    private static void age(NativeAdManager manager, String placement, int minutes) {
        // Subtracts from the first buffered ad's createdAt; the long literal keeps the product out
        // of int range, so 57 minutes is 3,420,000 ms.
        manager.adBuffers.get(placement).get(0).createdAt -= minutes * 60_000L;
    }

    @Test
    public void bufferedAdsExpireAfterTheirLifetime() throws Exception {
        NativeAdManager manager = start("u1");
        waitFor(() -> manager.adBuffers.containsKey("u1"));
        // AdMob ads live an hour, counted from a minute before they loaded
        age(manager, "u1", 57);
        // 57 minutes plus the one minute counted before loading is 58, under the hour, so the ad
        // is still handed out.
        assertNotNull(manager.pollAd("u1").nativeAd);

        later(Duration.ofSeconds(5)); // the refill that a poll asks for
        waitFor(() -> manager.adBuffers.containsKey("u1"));
        age(manager, "u1", 59);
        // 59 plus one minute reaches the hour, so the ad is dropped and pollAd returns no ad.
        assertNull(manager.pollAd("u1").nativeAd);
    }

    @Test
    public void atMostFourRequestsAreInFlight() throws Exception {
        StubAds.set("admob", StubAds.SILENT);
        NativeAdManager manager = start("u1", "u2", "u3", "u4", "u5");
        waitFor(() -> manager.pendingRequests.size() == 4);
        // Runs any queued work after four requests are pending, so a fifth request would have had
        // its chance to start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, manager.pendingRequests.size());
        assertEquals(false, manager.pendingRequests.containsKey("u5"));
    }

    @Test
    public void nothingIsRequestedBeforeTheAdSdkHasItsConfig() {
        // Neither config nor HkMobileAds initialisation here, only the buffer and the foreground
        // activity.
        NativeAdManager manager = startBuffer("u1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, manager.pendingRequests.size());
    }

    @Test
    public void diagnosisLoadReachesItsListenerOutsideTheBuffer() throws Exception {
        NativeAdManager manager = start("u1");
        // Registering a diagnosis listener and then preloading must deliver "loaded u1" and leave
        // an EventLogger entry for u1.
        manager.registerDiagnosisListener("u1", listener);
        manager.preloadAd("u1");
        waitFor(() -> heard.contains("loaded u1"));
        assertNotNull(EventLogger.get("u1", null));
    }
}
