/*
 * Walks through the in-house native ad flow against the stub server. The test initializes the SDK
 * with one unit, serves two promos from /ia, and loads a DefaultNativeAd. It checks that the
 * lower-weight promo comes first, that a click opens its link, and that the next load rotates to
 * the other promo from the stored list without fetching again. setUp and tearDown give each test a
 * fresh SDK state and server, so no config refresh or singleton outlives the test.
 */
package com.zalvilor.android.adsdk.ads;

import static com.zalvilor.android.adsdk.ads.AdSdkStand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.zalvilor.android.adsdk.ads.HkMobileAdsTest.InitResult;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-house (default) native ad example of the README. */
@RunWith(RobolectricTestRunner.class)
public class DefaultNativeAdTest {
    private AdSdkStand stand;

    @Before
    public void setUp() throws Exception {
        // Clears the SDK's static singletons and starts a new stub server. Without this, state
        // from another Robolectric test would carry over.
        stand = AdSdkStand.start();
    }

    @After
    public void tearDown() throws Exception {
        stand.stop();
    }

    private static JSONObject promo(String id, int type, int weight, String clickTarget) throws Exception {
        JSONArray icon = new JSONArray().put(new JSONObject().put("width", 48).put("height", 48).put("url", "http://img.example/" + id + "-icon.png"));
        JSONArray pic = new JSONArray().put(new JSONObject().put("width", 320).put("height", 160).put("url", "http://img.example/" + id + "-pic.png"));
        return new JSONObject().put("adId", id).put("packageName", "com.example." + id).put("type", type).put("adType", 1)
                .put("weight", weight).put("materiel", new JSONObject().put("title", "Title " + id).put("desc", "d")
                        .put("ctaText", "Open").put("icon", icon).put("pic", pic).put("clickTarget", clickTarget));
    }

    @Test
    public void servesTheInHouseAdsInTurnAndOpensTheirLinks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stand.stub.put("/config", stand.config(1, 3600, "YOUR_AD_UNIT_ID_1"));
        // The weight-2 promo is listed before the weight-1 promo, so getting "one" first shows
        // that order follows weight, not position in the list.
        stand.stub.put("/ia", new JSONObject().put("code", 1).put("data", new JSONObject().put("verifyKey", "vk-1")
                .put("content", new JSONArray().put(promo("two", 2, 2, "http://promo.example/two"))
                        .put(promo("one", 1, 1, "http://promo.example/one")))).toString());
        InitResult init = new InitResult();
        HkMobileAds.initialize(app, init, "YOUR_HAWK_APP_ID", "YOUR_AD_UNIT_ID_1");
        // Network answers arrive on the main looper, so the wait keeps idling it until the init
        // callback reports success.
        waitFor(() -> init.success);

        final HawkNativeAd[] loaded = new HawkNativeAd[1];
        DefaultNativeAd ad = new DefaultNativeAd(app, "YOUR_AD_UNIT_ID_1");
        ad.setNativeAdListener(new HkNativeAdListener() {
            @Override
            public void onNativeAdLoaded(Object nativeAd) {
                loaded[0] = (HawkNativeAd) nativeAd;
            }

            @Override
            public void onNativeAdFailed(int code) {
            }

            @Override
            public void onAdClick() {
            }
        });
        ad.loadAd();
        waitFor(() -> loaded[0] != null);
        // the lowest weight first, with its icon as icon
        assertEquals("Title one", loaded[0].getAdTitle());
        assertEquals("http://img.example/one-icon.png", loaded[0].getAdIcons().get(0).getUrl());
        // The regex reduces the form-encoded request body to its appId pair, which checks that the
        // app id given to initialize was sent.
        assertEquals("appId=YOUR_HAWK_APP_ID", stand.requests("/ia").get(0).bodyText().replaceAll(".*(appId=[^&]*).*", "$1"));

        // an install ad opens its store page, here (no store app) the click target in the browser
        FrameLayout view = new FrameLayout(app);
        ad.registerViewForInteraction(view);
        view.performClick();
        // The click starts from the application context, so the intent is read from the
        // application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("http://promo.example/one", opened.getDataString());

        // the next load, from the stored list, rotates to the next ad
        loaded[0] = null;
        ad.loadAd();
        waitFor(() -> loaded[0] != null);
        assertEquals("Title two", loaded[0].getAdTitle());
        // Still only one /ia request: the second ad came from the list kept after the first fetch.
        assertEquals(1, stand.requests("/ia").size());
    }
}
