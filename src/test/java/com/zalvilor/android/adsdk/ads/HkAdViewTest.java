/*
 * Exercises the banner as it would be declared in a layout: HkAdView built from an attribute set
 * with a unit id and BANNER size, loading the HTML of the stubbed /view into an AdWebView child.
 * The test checks the headers of the /view request and that a link followed inside the creative
 * counts as a click and starts an activity for its URL. As in the other tests, init is awaited
 * before the banner loads.
 */
package com.zalvilor.android.adsdk.ads;

import static com.zalvilor.android.adsdk.ads.AdSdkStand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.AttributeSet;

import com.zalvilor.android.adsdk.R;
import com.zalvilor.android.adsdk.ads.HkMobileAdsTest.InitResult;
import com.zalvilor.android.adsdk.ads.webview.AdWebView;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner example of the README. */
@RunWith(RobolectricTestRunner.class)
public class HkAdViewTest {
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
    public void bannerShowsTheServersHtml() throws Exception {
        stand.stub.put("/config", stand.config(1, 3600, "YOUR_BANNER_UNIT_ID"));
        stand.stub.put("/view", "<html><body>banner</body></html>");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InitResult init = new InitResult();
        HkMobileAds.initialize(activity.getApplicationContext(), init, "YOUR_HAWK_APP_ID", "YOUR_BANNER_UNIT_ID");
        waitFor(() -> init.success);

        // as in a layout: <com.zalvilor.android.adsdk.ads.HkAdView app:hkAdUnitId="..." app:hkAdSize="BANNER"/>
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hkAdUnitId, "YOUR_BANNER_UNIT_ID")
                .addAttribute(R.attr.hkAdSize, "BANNER").build();
        HkAdView banner = new HkAdView(activity, attrs);
        activity.setContentView(banner);
        // Slot 0 turns true on onAdLoaded, slot 1 on onAdClicked.
        final boolean[] loaded = {false, false};
        banner.setAdListner(new HkAdListener() {
            @Override
            public void onAdLoaded() {
                loaded[0] = true;
            }

            @Override
            public void onAdClicked() {
                loaded[1] = true;
            }
        });
        banner.loadAd(new HkAdRequest.Builder().build());
        waitFor(() -> loaded[0]);

        // Once loaded, the banner's first child is the web view that shows the creative.
        AdWebView webView = (AdWebView) banner.getChildAt(0);
        Map<String, List<String>> headers = stand.requests("/view").get(0).headers;
        assertEquals("YOUR_BANNER_UNIT_ID", headers.get("Spaceid").get(0));
        // The BANNER size is sent as 320 and 50 in the Adw and Adh headers, next to the unit id in
        // Spaceid.
        assertEquals("320", headers.get("Adw").get(0));
        assertEquals("50", headers.get("Adh").get(0));

        // a link of the creative is a click: it opens in the browser
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://landing.example/banner");
        assertTrue(loaded[1]);
        // getNextStartedActivity returns the intent started by the click, and its data must be the
        // followed link.
        assertEquals("http://landing.example/banner", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }
}
