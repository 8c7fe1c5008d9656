/*
 * Checks the pooled native ad flow: after init, HkAdPool.power preloads an ad for a unit, and a
 * later HkPoolNativeAd for the same unit hands that ad out through its listener. The /track/load
 * request is the sign that the preload finished before the pooled ad is asked for. Registering a
 * view must then produce both an expose track and a /log report, which is why /log is stubbed with
 * an empty JSON object.
 */
package com.zalvilor.android.adsdk.ads;

import static com.zalvilor.android.adsdk.ads.AdSdkStand.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.zalvilor.android.adsdk.ads.HkMobileAdsTest.InitResult;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pooled native ad example of the README. */
@RunWith(RobolectricTestRunner.class)
public class HkAdPoolTest {
    private AdSdkStand stand;

    @Before
    public void setUp() throws Exception {
        stand = AdSdkStand.start();
    }

    @After
    public void tearDown() throws Exception {
        stand.stop();
    }

    @Test
    public void poolPreloadsAndHandsOutANativeAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stand.stub.put("/config", stand.config(1, 3600, "YOUR_POOL_UNIT_ID"));
        stand.stub.put("/native", stand.nativeAd("Pooled ad"));
        stand.stub.put("/log", "{}");
        InitResult init = new InitResult();
        HkMobileAds.initialize(app, init, "YOUR_HAWK_APP_ID", "YOUR_POOL_UNIT_ID");
        waitFor(() -> init.success);

        new HkAdPool(app).power(new HawkAdRequest(), "YOUR_POOL_UNIT_ID");
        waitFor(() -> !stand.requests("/track/load").isEmpty());

        final Object[] result = new Object[1];
        HkPoolNativeAd pooled = new HkPoolNativeAd("YOUR_POOL_UNIT_ID");
        pooled.setNativeAdListener(new HkNativeAdListener() {
            @Override
            public void onNativeAdLoaded(Object ad) {
                result[0] = ad;
            }

            @Override
            public void onNativeAdFailed(int code) {
                // Storing the code ends waitFor on failure too, so the cast below fails the test
                // instead of the wait running on.
                result[0] = code;
            }

            @Override
            public void onAdClick() {
            }
        });
        pooled.loadAd();
        waitFor(() -> result[0] != null);
        assertEquals("Pooled ad", ((HawkNativeAd) result[0]).getAdTitle());

        pooled.registerViewForInteraction(new FrameLayout(app));
        // Both requests are awaited in one condition because the registration sends the expose
        // track and the /log report independently.
        waitFor(() -> !stand.requests("/track/expose").isEmpty() && !stand.requests("/log").isEmpty());
    }
}
