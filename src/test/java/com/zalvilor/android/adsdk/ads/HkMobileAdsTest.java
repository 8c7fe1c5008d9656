/*
 * Tests HkMobileAds.initialize against the stand's /config: what it sends, what it keeps in the
 * "adSdk" preferences, its periodic refresh with the adSwitch that stops loads, and the fail codes
 * when no config arrives. InitResult collects the init callbacks for waitFor to poll.
 */
package com.zalvilor.android.adsdk.ads;

import static com.zalvilor.android.adsdk.ads.AdSdkStand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HkMobileAdsTest {
    private AdSdkStand stand;
    private Application app;

    /**
     * The fields are volatile so that waitFor, polling on the test thread, sees values set by
     * callbacks on another thread; failCode stays null until onInitFail runs.
     */
    static final class InitResult implements HkMobileAds.InitListener {
        volatile boolean success;
        volatile Integer failCode;

        @Override
        public void onInitSuccess() {
            success = true;
        }

        @Override
        public void onInitFail(int code) {
            failCode = code;
        }
    }

    @Before
    public void setUp() throws Exception {
        stand = AdSdkStand.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        stand.stop();
    }

    @Test
    public void initializeFetchesAndStoresTheConfig() throws Exception {
        stand.stub.put("/config", stand.config(1, 3600, "YOUR_AD_UNIT_ID_1"));
        InitResult result = new InitResult();
        // as BaseApplication calls it
        HkMobileAds.initialize(app, result, "YOUR_HAWK_APP_ID", new String[]{"YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2", ""});
        waitFor(() -> result.success);

        assertTrue(HkMobileAds.isInitConfigSuccess(app));
        String form = stand.requests("/config").get(0).bodyText();
        assertTrue(form, form.contains("appId=YOUR_HAWK_APP_ID"));
        // The unit ids are joined by commas, URL-encoded as %2C, and the empty third id leaves a
        // trailing separator: "YOUR_AD_UNIT_ID_1%2CYOUR_AD_UNIT_ID_2%2C". The optional groups let
        // spaceId sit anywhere among the form fields.
        assertTrue(form, form.matches("(.*&)?spaceId=YOUR_AD_UNIT_ID_1%2CYOUR_AD_UNIT_ID_2%2C(&.*)?"));
        SharedPreferences prefs = app.getSharedPreferences("adSdk", 0);
        assertEquals("cssn-1", prefs.getString("cssnId", null));
        // The config's 3600 s period is stored in milliseconds: 3600 * 1000 = 3 600 000.
        assertEquals(3600 * 1000, prefs.getInt("configFreqTime", 0));
        assertTrue(prefs.getString("space", "").contains("YOUR_AD_UNIT_ID_1"));

        HkMobileAds.openLog();
        assertTrue(HkMobileAds.isOpenLog());
    }

    @Test
    public void refreshesTheConfigAndFollowsItsAdSwitch() throws Exception {
        // A 1 s period makes the SDK fetch the config again soon, so the stub can be swapped and
        // the new adSwitch awaited.
        stand.stub.put("/config", stand.config(1, 1, "YOUR_INTERSTITIAL_AD_UNIT_ID"));
        InitResult result = new InitResult();
        HkMobileAds.initialize(app, result, "YOUR_HAWK_APP_ID", "YOUR_INTERSTITIAL_AD_UNIT_ID");
        waitFor(() -> result.success);

        // the next refresh (after configFreqTime, 1 s) turns the ads off
        stand.stub.put("/config", stand.config(0, 1, "YOUR_INTERSTITIAL_AD_UNIT_ID"));
        SharedPreferences prefs = app.getSharedPreferences("adSdk", 0);
        waitFor(() -> prefs.getInt("adSwitch", 1) == 0);
        assertTrue(stand.requests("/config").size() >= 2);

        stand.stub.put("/view", "<html><body>ad</body></html>");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HkInterstitialAd ad = new HkInterstitialAd(activity);
        ad.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        ad.loadAd(null);
        Thread.sleep(300);
        waitFor(() -> true);
        // With adSwitch 0 stored, the interstitial load must not request /view at all.
        assertTrue(stand.requests("/view").isEmpty());
    }

    @Test
    public void initFailsWithTheNetworkErrorsCodeWhenNothingIsStored() throws Exception {
        // Port 1 on loopback refuses the connection; with no config stored, init must fail with
        // 10004.
        System.setProperty("server.adsdk.config", "http://127.0.0.1:1/config");
        InitResult result = new InitResult();
        HkMobileAds.initialize(app, result, "YOUR_HAWK_APP_ID", "YOUR_AD_UNIT_ID_1");
        waitFor(() -> result.failCode != null);
        assertEquals(10004, (int) result.failCode);

        // a server that never answers: the try and its retry time out
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            System.setProperty("server.adsdk.config", "http://127.0.0.1:" + silent.getLocalPort() + "/config");
            InitResult timedOut = new InitResult();
            HkMobileAds.initialize(app, timedOut, "YOUR_HAWK_APP_ID", "YOUR_AD_UNIT_ID_1");
            waitFor(() -> timedOut.failCode != null);
            assertEquals(10005, (int) timedOut.failCode);
        }
    }
}
