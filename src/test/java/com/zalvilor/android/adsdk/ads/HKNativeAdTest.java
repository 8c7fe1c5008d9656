/*
 * Runs the SDK's own native ad and its keyword filtering end to end against the local server of
 * AdSdkStand, under Robolectric. Each test stubs the server paths it needs, initializes
 * HkMobileAds and waits for success before any load. Listener callbacks write into one-slot arrays
 * that waitFor polls, so the test thread blocks until a callback fires or a recorded request
 * appears. A fresh stand is started before and stopped after every test.
 */
package com.zalvilor.android.adsdk.ads;

import static com.zalvilor.android.adsdk.ads.AdSdkStand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilor.android.adsdk.ads.HkMobileAdsTest.InitResult;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HKNativeAdTest {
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
    public void loadsTheServersNativeAdAndShowsItsImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stand.stub.put("/config", stand.config(1, 3600, "YOUR_AD_UNIT_ID_1"));
        stand.stub.put("/native", stand.nativeAd("Fast VPN"));
        // The icon is served as real PNG bytes from the app's resources, so
        // downloadAndDisplayImage has a valid image to decode into the ImageView.
        stand.stub.put("/icon.png", "image/png", Files.readAllBytes(Paths.get("src/main/res/mipmap/ad_close.png")));
        InitResult init = new InitResult();
        HkMobileAds.initialize(app, init, "YOUR_HAWK_APP_ID", "YOUR_AD_UNIT_ID_1");
        waitFor(() -> init.success);

        // Anonymous listeners can only capture effectively final locals, so results and the click
        // count are kept in one-slot arrays.
        final Object[] loaded = new Object[1];
        final int[] clicks = {0};
        HKNativeAd nativeAd = HKNativeAd.newInstance(app, "YOUR_AD_UNIT_ID_1");
        nativeAd.setNativeAdListener(new HkNativeAdListener() {
            @Override
            public void onNativeAdLoaded(Object ad) {
                loaded[0] = ad;
            }

            @Override
            public void onNativeAdFailed(int code) {
            }

            @Override
            public void onAdClick() {
                clicks[0]++;
            }
        });
        nativeAd.loadAd(null);
        waitFor(() -> loaded[0] != null);
        HawkNativeAd ad = (HawkNativeAd) loaded[0];
        assertEquals("Fast VPN", ad.getAdTitle());
        assertSame(ad, nativeAd.getAd());
        // The regex keeps only the spaceKey value from the form body of the /native request; the
        // expected value is the key the config gives this unit.
        assertEquals("space-YOUR_AD_UNIT_ID_1", stand.requests("/native").get(0).bodyText()
                .replaceAll(".*spaceKey=([^&]*).*", "$1"));
        // The load track is awaited on its own rather than assumed to be sent before the listener
        // fired.
        waitFor(() -> !stand.requests("/track/load").isEmpty());

        FrameLayout adView = new FrameLayout(app);
        TextView title = new TextView(app);
        adView.addView(title);
        ImageView iconView = new ImageView(app);
        adView.addView(iconView);
        // Registering the container sends the expose track, and a click on any registered child,
        // here the title, must reach /track/click and call onAdClick exactly once.
        nativeAd.registerViewForInteraction(adView);
        waitFor(() -> !stand.requests("/track/expose").isEmpty());
        title.performClick();
        waitFor(() -> !stand.requests("/track/click").isEmpty());
        assertEquals(1, clicks[0]);

        // The first icon URL points at the stubbed /icon.png; the drawable is set asynchronously,
        // so the test waits for it before asserting.
        HawkNativeAd.downloadAndDisplayImage(app, ad.getAdIcons().get(0), iconView);
        waitFor(() -> iconView.getDrawable() != null);
        assertNotNull(iconView.getDrawable());
        assertFalse(stand.requests("/icon.png").isEmpty());
    }

    @Test
    public void dropsNetworkAdsThatHoldAKeywordOfTheConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the AdMob stand-in's ad is titled after its placement: "Ad space-casino_unit" holds "casino"
        stand.stub.put("/config", stand.config(1, 3600, "casino_unit@1", "plain_unit@1"));
        InitResult init = new InitResult();
        HkMobileAds.initialize(app, init, "YOUR_HAWK_APP_ID", "casino_unit", "plain_unit");
        waitFor(() -> init.success);

        // plain_unit's ad passes the filter, while casino_unit's ad is dropped and reported
        // through onNativeAdFailed, not onNativeAdLoaded.
        assertEquals("loaded", load(app, "plain_unit"));
        assertEquals("failed", load(app, "casino_unit"));
    }

    /**
     * Loads one native ad for the unit and returns "loaded" or "failed" for whichever callback
     * fires; waitFor blocks until one of them does.
     */
    private static String load(Application app, String unit) throws InterruptedException {
        final String[] result = new String[1];
        HKNativeAd nativeAd = HKNativeAd.newInstance(app, unit);
        nativeAd.setNativeAdListener(new HkNativeAdListener() {
            @Override
            public void onNativeAdLoaded(Object ad) {
                result[0] = "loaded";
            }

            @Override
            public void onNativeAdFailed(int code) {
                result[0] = "failed";
            }

            @Override
            public void onAdClick() {
            }
        });
        nativeAd.loadAd(null);
        waitFor(() -> result[0] != null);
        return result[0];
    }
}
