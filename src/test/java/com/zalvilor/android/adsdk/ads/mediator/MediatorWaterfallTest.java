/*
 * Drives the mediation tactics directly over StubAds, with the unit config written into the
 * "space" preference rather than fetched. Each test stores a unit whose entries carry weights,
 * makes chosen networks fail or stay silent, starts the tactics and advances the Robolectric main
 * looper so callbacks and timeouts run. Each adapter outcome is passed back to the tactics,
 * through onAdLoaded/onLoadFail or loadAdSuccess/loadFail, which decide whether the next platform
 * is tried. The tried and events lists record the order for the asserts, and StubAds and the
 * keyword filter are reset around each test.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.ViewBinder;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobAdapter;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformEntity;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * The single-request waterfalls (native, interstitial, banner) over the ad network stand-ins.
 * Config entries name their platform under the key the parser reads (blank in the code).
 */
@RunWith(RobolectricTestRunner.class)
public class MediatorWaterfallTest {

    private Context context;
    /**
     * Platform names in the order load was called, plus a "timeout NAME" entry for each onTimeout.
     */
    private final List<String> tried = new ArrayList<>();

    /**
     * Builds one levSdk entry with the platform id under the empty key; appKey, fuseType and
     * cacheTime are the same for every entry. For example entry(1, "admob-n", 1) gives
     * {"":1,"appKey":"app","spaceKey":"admob-n","weight":1,"fuseType":1,"cacheTime":0}.
     */
    static String entry(int platformId, String spaceKey, int weight) {
        return "{\"\":" + platformId + ",\"appKey\":\"app\",\"spaceKey\":\"" + spaceKey
                + "\",\"weight\":" + weight + ",\"fuseType\":1,\"cacheTime\":0}";
    }

    /**
     * Stores a one-unit "space" config, replacing any earlier one. The unit is held as a JSON
     * string and its levSdk as a string inside it, so both are quoted: space("u", 5, 0, e) stores
     * {"u":"{\"type\":1,\"waitTime\":5,\"adFreqTime\":0,\"levSdk\":\"[...]\"}"}.
     */
    private void space(String unitId, int waitTime, int adFreqTime, String... entries) {
        String levSdk = "[" + String.join(",", entries) + "]";
        String unit = "{\"type\":1,\"waitTime\":" + waitTime + ",\"adFreqTime\":" + adFreqTime
                + ",\"levSdk\":" + org.json.JSONObject.quote(levSdk) + "}";
        SharedPrefsHelper.putString(context, "space", "{\"" + unitId + "\":" + org.json.JSONObject.quote(unit) + "}");
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        StubAds.reset();
    }

    @After
    public void tearDown() {
        StubAds.reset();
        // Empties the keyword list and rebuilds the filter from it, so a keyword set by one test
        // does not reach the others.
        SharedPrefsHelper.putString(context, "keyWord", "");
        HawkNativeAdapter.updateFilter(context);
    }

    /** The app's native path: NativeAdTactics picks a platform, MediatorNativeAd runs its adapter. */
    private NativeAdTactics nativeTactics(final Object[] loaded) {
        // Each load runs the platform's adapter class through MediatorNativeAd; success calls
        // onAdLoaded on the tactics before keeping the ad, and failure calls onLoadFail for this
        // platform so the next one is tried.
        return new NativeAdTactics() {
            @Override
            public void load(final PlatformEntity platform) {
                tried.add(platform.getName());
                Map<String, Object> extras = new HashMap<>();
                extras.put("placementid", platform.getUnitId());
                extras.put("appid", platform.getAppKey());
                extras.put("imgurlmode", true);
                extras.put("hawkAdRequestCount", 1);
                extras.put("MopubViewBinder", new ViewBinder());
                // The tactics are kept in a local because "this" inside the listener below would
                // be the listener.
                final NativeAdTactics tactics = this;
                new MediatorNativeAd().loadAd(context, extras, platform.getPlatformClass(), new HkNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(Object nativeAd) {
                        tactics.onAdLoaded();
                        loaded[0] = nativeAd;
                    }

                    @Override
                    public void onNativeAdFailed(int errorCode) {
                        tactics.onLoadFail(platform);
                    }

                    @Override
                    public void onAdClick() {
                    }
                });
            }

            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onTimeout(PlatformEntity platform) {
                tried.add("timeout " + platform.getName());
            }
        };
    }

    @Test
    public void nativeRequestFallsBackByWeightToTheNextNetwork() {
        // AOL (3) is named in the platform table but has no native adapter: it is skipped
        space("native-1", 5, 0, entry(1, "admob-n", 1), entry(10, "4711", 5), entry(3, "aol-n", 20), entry(2, "fb-n", 10));
        // Makes the facebook network fail with 1001, the no-fill code, so the waterfall must move
        // on.
        StubAds.set("facebook", 1001);
        Object[] loaded = new Object[1];

        nativeTactics(loaded).excute(context, "native-1", null);
        shadowOf(Looper.getMainLooper()).idle();

        // By weight the entries run AOL 20, FACEBOOK 10, RUVK 5, ADMOB 1: AOL is skipped, FACEBOOK
        // fails, RUVK loads, so ADMOB is never called.
        assertEquals(List.of("FACEBOOK", "RUVK"), tried);
        assertEquals("Ad 4711", ((NativePromoBanner) loaded[0]).getTitle());
    }

    @Test
    public void nativeRequestMovesOnWhenANetworkDoesNotAnswerInTime() {
        space("native-2", 3, 0, entry(9, "4712", 10), entry(4, "mopub-n", 5));
        // SILENT makes the du network never call back, so only the tactics' timeout can move on.
        StubAds.set("du", StubAds.SILENT);
        Object[] loaded = new Object[1];

        nativeTactics(loaded).excute(context, "native-2", null);
        // The unit's waitTime of 3 puts the timeout between 2.9 s and 3.1 s: nothing has loaded at
        // 2.9 s, and the next 0.2 s fires onTimeout for BAIDU and then tries MOPUB.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(loaded[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(List.of("BAIDU", "timeout BAIDU", "MOPUB"), tried);
        assertTrue(loaded[0] instanceof com.mopub.nativeads.NativeAd);
    }

    @Test
    public void aNativeAdWithAFilteredKeywordCountsAsFailed() {
        space("native-3", 5, 0, entry(2, "fb-k", 10), entry(1, "admob-k", 5));
        // The ads of StubAds are titled "Ad " plus their spaceKey, as the asserts show, so
        // FACEBOOK's ad holds the keyword fb-k and is dropped, letting ADMOB (weight 5) load.
        SharedPrefsHelper.putString(context, "keyWord", "x, fb-k");
        // updateFilter rebuilds the filter from the stored keywords, so it runs after the put.
        HawkNativeAdapter.updateFilter(context);
        Object[] loaded = new Object[1];

        nativeTactics(loaded).excute(context, "native-3", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("FACEBOOK", "ADMOB"), tried);
        assertEquals("Ad admob-k", ((NativeAppInstallAd) loaded[0]).getHeadline());
    }

    @Test
    public void interstitialRequestFallsBackAndShowsTheLoadedAd() {
        space("inter-1", 5, 0, entry(9, "4713", 9), entry(1, "admob-i", 3));
        // du fails with code 3, so BAIDU (weight 9) fails first and ADMOB (weight 3) loads.
        StubAds.set("du", 3);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MediatorInterstitialAd interstitial = new MediatorInterstitialAd(activity);
        final List<String> events = new ArrayList<>();

        new TacticsInterstitial() {
            @Override
            public void load(final PlatformEntity platform) {
                final TacticsInterstitial tactics = this;
                HawkAdRequest request = new HawkAdRequest();
                request.addNetWork(platform.getPlatformClass(), null);
                // Events records each outcome, and the overrides also tell the tactics so they
                // stop or try the next platform.
                interstitial.loadAd(request, platform, new Events(events) {
                    @Override
                    public void onAdLoaded(HawkAdapter adapter) {
                        super.onAdLoaded(adapter);
                        tactics.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(HawkAdapter adapter, int errorCode) {
                        super.onAdFailedToLoad(adapter, errorCode);
                        tactics.onLoadFail(platform);
                    }
                });
            }

            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onTimeout(PlatformEntity platform) {
            }
        }.excute(activity, "inter-1", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failed BAIDU 3", "loaded ADMOB"), events);
        assertTrue(interstitial.getHawkInterstitialAdapter() instanceof AdmobAdapter);
        assertTrue(interstitial.isLoaded());
        // show opens the loaded ADMOB ad, which adds "opened ADMOB" as the third event.
        assertTrue(interstitial.show());
        assertEquals("opened ADMOB", events.get(2));
    }

    @Test
    public void bannerFallsBackAndRefreshesAfterItsPeriod() {
        space("banner-1", 5, 30, entry(2, "fb-b", 8), entry(4, "mopub-b", 4));
        StubAds.set("facebook", 1001);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MediatorAdView adView = new MediatorAdView(activity);
        adView.setAdSize("BANNER");
        final List<String> events = new ArrayList<>();
        // The tactics sit in a one-slot array because the listener set below refers to them before
        // they are built.
        final BannerTactics[] tactics = new BannerTactics[1];
        adView.setMeadiatorListener(new Events(events) {
            @Override
            public void onAdLoaded(HawkAdapter adapter) {
                super.onAdLoaded(adapter);
                tactics[0].loadAdSuccess();
                // switchOtherView runs after every load, before the asserts read the view's first
                // child.
                adView.switchOtherView();
            }

            @Override
            public void onAdFailedToLoad(HawkAdapter adapter, int errorCode) {
                super.onAdFailedToLoad(adapter, errorCode);
                tactics[0].loadFail();
            }
        });
        tactics[0] = new BannerTactics(activity, "banner-1") {
            @Override
            public void fetcherADFromPlatForm(PlatformEntity platform) {
                HawkAdRequest request = new HawkAdRequest();
                request.addNetWork(HawkAdPlatform.getAdapterClass(platform.getPlatformId()), null);
                adView.loadAd(request, platform);
            }

            @Override
            public void onError(int errCode) {
            }
        };

        tactics[0].loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        // The adapter event carries FACEBOOK's own code 1001, not a converted one.
        assertEquals(List.of("failed FACEBOOK 1001", "loaded MOPUB"), events);
        MoPubView banner = (MoPubView) adView.getChildAt(0);
        assertEquals("Ad mopub-b", ((TextView) banner.getChildAt(0)).getText().toString());

        // With StubAds reset nothing fails, so the reload after the 30 s adFreqTime starts again
        // at FACEBOOK, the highest weight, and it loads.
        StubAds.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("loaded FACEBOOK", events.get(2));
        assertTrue(adView.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    /** Records the adapter events in order. */
    private static class Events implements HawkAdapterListener {
        final List<String> events;

        Events(List<String> events) {
            this.events = events;
        }

        @Override
        public void onAdLoaded(HawkAdapter adapter) {
            events.add("loaded " + adapter.getSdkName());
        }

        @Override
        public void onAdFailedToLoad(HawkAdapter adapter, int errorCode) {
            events.add("failed " + adapter.getSdkName() + " " + errorCode);
        }

        @Override
        public void onAdOpened(HawkAdapter adapter) {
            events.add("opened " + adapter.getSdkName());
        }

        @Override
        public void onAdClosed(HawkAdapter adapter) {
        }

        @Override
        public void onAdLeftApplication(HawkAdapter adapter) {
        }

        @Override
        public void onAdClicked(HawkAdapter adapter) {
        }
    }
}
