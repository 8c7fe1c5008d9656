/*
 * Hosts the home-page and server-list ad views in a bare Activity and delivers ads to them through
 * AdBufferStand.loaded under a unit or slot id. The home view is fed after loadAd, showing that a
 * late ad still arrives and triggers onAdLoaded. The server view is fed before loadAd, so it picks
 * up the ready ad. A Facebook ad with an empty cover-image URL checks that both views still show
 * the title. Both views show the title in server_nca_ad_title.
 */
package com.free.vpn.proxy.shortcut.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.snap.vpn.free.proxy.R;
import com.zalvilor.security.adlibary.AdBufferStand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlacementAdViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String title(View view) {
        return ((TextView) view.findViewById(R.id.server_nca_ad_title)).getText().toString();
    }

    @Test
    public void homePageAdShowsALateAdAndTellsTheScreen() {
        // A one-element array lets the anonymous listener record the call.
        final boolean[] loaded = {false};
        HomePageAdView view = new HomePageAdView(activity);
        activity.setContentView(view);
        view.setAdLoadedListentener(new AdCloseListener() {
            @Override public void onClose() { }
            @Override public void onAdLoaded() { loaded[0] = true; }
        });
        // The layout is inflated before loadAd, so there are views to bind into.
        view.inflateAdLayout();
        view.loadAd();
        // No child views until an ad is delivered.
        assertEquals(0, view.getChildCount());

        LoadedAd ad = new LoadedAd(new NativeContentAd("Home ad"));
        // Delivery after loadAd reaches the view at once; the listener and title are checked right
        // after, with no looper idling.
        AdBufferStand.loaded("YOUR_AD_UNIT_ID", ad);
        assertTrue(loaded[0]);
        assertEquals("Home ad", title(view));
        // The image area gets a positive height once an ad is bound.
        assertTrue(view.getAdImageHight() > 0);
    }

    /** The Audience Network ad gives an empty cover image address; the views show the ad without it. */
    @Test
    public void homeAndServerListAdsShowAnAdWithoutImageAddress() {
        com.facebook.ads.NativeAd fbAd = new com.facebook.ads.NativeAd(activity, "fb-unit");
        fbAd.loadAd();
        // Idling the main looper lets the ad finish loading before its cover image is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", fbAd.getAdCoverImage().getUrl());

        HomePageAdView home = new HomePageAdView(activity);
        activity.setContentView(home);
        home.inflateAdLayout();
        home.loadAd();
        // The home view's ad is delivered after loadAd under the unit id.
        AdBufferStand.loaded("YOUR_AD_UNIT_ID", new LoadedAd(fbAd));
        assertEquals(fbAd.getAdTitle(), title(home));

        // The server view's ad is in place under the slot id before the view exists.
        AdBufferStand.loaded("YOUR_AD_SLOT_ID", new LoadedAd(fbAd));
        ServerAdView server = new ServerAdView(activity);
        activity.setContentView(server);
        server.initViews();
        server.loadAd();
        assertEquals(fbAd.getAdTitle(), title(server));
    }

    @Test
    public void serverListAdShowsTheReadyAd() {
        AdBufferStand.loaded("YOUR_AD_SLOT_ID", new LoadedAd(new com.google.android.gms.ads.formats.NativeAppInstallAd("Server ad")));
        ServerAdView view = new ServerAdView(activity);
        activity.setContentView(view);
        view.initViews();
        view.loadAd();
        // An app-install ad is wrapped in its SDK view as the server view's first child.
        assertTrue(view.getChildAt(0) instanceof NativeAppInstallAdView);
        assertEquals("Server ad", title(view));
    }
}
