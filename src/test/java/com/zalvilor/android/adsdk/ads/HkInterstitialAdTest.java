/*
 * Robolectric tests of HkInterstitialAd against the AdSdkStand stub, which serves the SDK's
 * /config and the ad content. Each test initialises HkMobileAds and waits for InitResult.success.
 * It then loads into an interstitial bound to an activity and appends each listener callback to a
 * StringBuilder, so the order of callbacks is checked too. The first test covers an ad served from
 * the stub's /view page and a load from an application context; the second covers a unit whose
 * config hands it to an ad network.
 */
package com.zalvilor.android.adsdk.ads;

import static com.zalvilor.android.adsdk.ads.AdSdkStand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zalvilor.android.adsdk.ads.HkMobileAdsTest.InitResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HkInterstitialAdTest {
    /**
     * A fresh stand per test, stopped in tearDown.
     */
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
    public void loadsShowsAndClosesTheServersInterstitial() throws Exception {
        // /config names the unit being loaded; /view returns the HTML the interstitial shows.
        stand.stub.put("/config", stand.config(1, 3600, "YOUR_INTERSTITIAL_AD_UNIT_ID"));
        stand.stub.put("/view", "<html><body>interstitial</body></html>");
        InitResult init = new InitResult();
        HkMobileAds.initialize(RuntimeEnvironment.getApplication(), init, "YOUR_HAWK_APP_ID", "YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Loading must wait until initialisation has read the config.
        waitFor(() -> init.success);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder events = new StringBuilder();
        HkInterstitialAd ad = new HkInterstitialAd(activity);
        ad.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        ad.setAdListner(new HkAdListener() {
            @Override
            public void onAdLoaded() {
                events.append("loaded;");
            }

            @Override
            public void onAdClosed() {
                events.append("closed;");
            }
        });
        ad.loadAd(null);
        waitFor(ad::isLoaded);
        // The ad request names the unit in its Spaceid header.
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", stand.requests("/view").get(0).headers.get("Spaceid").get(0));

        // show() returns true and puts up a dialog; destroy() closes it and fires onAdClosed, so
        // the events read "loaded;closed;".
        assertTrue(ad.show());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ad.destroy();
        assertFalse(dialog.isShowing());
        assertEquals("loaded;closed;", events.toString());

        // without an activity to show its dialog in, the load fails
        HkInterstitialAd appAd = new HkInterstitialAd(RuntimeEnvironment.getApplication());
        appAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        appAd.setAdListner(new HkAdListener() {
            @Override
            public void onAdFailedLoad(int errorCode) {
                events.append("failed ").append(errorCode).append(';');
            }
        });
        appAd.loadAd(null);
        // The listener gets error code 4, and isLoaded stays false.
        waitFor(() -> events.toString().endsWith("failed 4;"));
        assertFalse(appAd.isLoaded());
    }

    @Test
    public void loadsAndShowsANetworksInterstitial() throws Exception {
        // the unit is served by the AdMob stand-in (platform 1)
        stand.stub.put("/config", stand.config(1, 3600, "YOUR_INTERSTITIAL_AD_UNIT_ID@1"));
        // /log answers "{}" so the show report sent there gets a reply.
        stand.stub.put("/log", "{}");
        InitResult init = new InitResult();
        HkMobileAds.initialize(RuntimeEnvironment.getApplication(), init, "YOUR_HAWK_APP_ID", "YOUR_INTERSTITIAL_AD_UNIT_ID");
        waitFor(() -> init.success);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder events = new StringBuilder();
        HkInterstitialAd ad = new HkInterstitialAd(activity);
        ad.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        ad.setAdListner(new HkAdListener() {
            @Override
            public void onAdLoaded() {
                events.append("loaded;");
            }

            @Override
            public void onAdShowed() {
                events.append("showed;");
            }
        });
        ad.loadAd(null);
        waitFor(ad::isLoaded);
        assertTrue(ad.show());
        // The show event may arrive after show() returns, hence the wait.
        waitFor(() -> events.toString().equals("loaded;showed;"));
        // the show goes to the event log at once
        waitFor(() -> !stand.requests("/log").isEmpty());
    }
}
