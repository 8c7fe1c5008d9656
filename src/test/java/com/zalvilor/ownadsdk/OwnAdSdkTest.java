/*
 * Exercises the own ad SDK end to end against a local StubServer whose URLs replace the ad and
 * event endpoints through system properties. load() creates a NativeRequest for a space code and
 * waits until its listener receives either the ad list or an AdLodeError. The tests check, in
 * turn: the posted request body; the error for each kind of failure; that a space code loads once
 * at a time; and a bound ad view that reports one impression once drawn and opens its landing page
 * on click. Event posts to "/log" are gzipped JSON, unpacked by postedEvents.
 */
package com.zalvilor.ownadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.zalvilor.android.adsdk.ads.AdSdkStand.waitFor;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvilor.android.adsdk.ads.AdSdkStand;
import com.zalvilor.ownadsdk.nativeview.NativeAdView;
import com.zalvilor.ownadsdk.nativeview.NativeAdViewListenter;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import local.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OwnAdSdkTest {

    private StubServer stub;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server, and "/log" answers with an empty JSON object so event
        // posts are accepted.
        stub = StubServer.start();
        stub.put("/log", "{}");
        // The ad and event endpoints point at the stub for the whole test. They are cleared in
        // stopServer so later test classes do not inherit them.
        System.setProperty("server.adlibs.adserver", stub.url("/getAd"));
        System.setProperty("server.adlibs.events", stub.url("/log"));
    }

    @After
    public void stopServer() {
        stub.stop();
        System.clearProperty("server.adlibs.adserver");
        System.clearProperty("server.adlibs.events");
    }

    /** Loads the ads of a space code the way the mediator's own-SDK adapter does. */
    private Object[] load(String spaceCode) throws Exception {
        // The one-element array lets the anonymous listener hand out its result: a List means
        // loaded, an AdLodeError means failed.
        final Object[] result = new Object[1];
        NativeRequest request = HkAdRequestFactory.creatNativeRequest(RuntimeEnvironment.getApplication(), spaceCode);
        // The app code "app1", the space code and the count 3 are what fetchesTheAdsOfASpaceCode
        // reads back from the posted JSON.
        request.loadAd(new AdvertInfo("app1", spaceCode, 3), new HkAdListener() {
            @Override
            public void loaded(List<HkOwnNativeAd> nativeAds) {
                result[0] = nativeAds;
            }

            @Override
            public void failed(AdLodeError error) {
                result[0] = error;
            }
        });
        // waitFor polls until either callback has stored its value.
        waitFor(() -> result[0] != null);
        return result;
    }

    private String adJson() {
        return "{\"resultCode\":81000,\"responseData\":[{\"adgroupId\":11,\"adId\":22,\"adsetId\":33,"
                + "\"appShowType\":10001,\"bid\":0.25,\"bidType\":\"CPC\",\"buttonTxt\":\"Install\",\"des\":\"Body\","
                + "\"image\":\"" + stub.url("/main.png") + "\",\"landingPage\":1,\"logo\":\"" + stub.url("/icon.png")
                + "\",\"packageName\":\"com.example.app\",\"title\":\"Ad title\",\"uid\":44,"
                + "\"url\":\"127.0.0.1/landing\",\"tk\":\"token\"}]}";
    }

    /** The events of every post to the event log, in order. */
    private List<JSONObject> postedEvents() {
        List<JSONObject> events = new ArrayList<>();
        for (StubServer.Request request : stub.requests()) {
            if (request.path.equals("/log")) {
                try {
                    // Each body is gunzipped and parsed, and its "data" array is taken as the
                    // events. A body that fails to parse fails the test through an AssertionError
                    // rather than being skipped.
                    JSONArray data = new JSONObject(AdSdkStand.gunzip(request.body)).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        events.add(data.getJSONObject(i));
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }
        return events;
    }

    @Test
    public void fetchesTheAdsOfASpaceCode() throws Exception {
        stub.put("/getAd", adJson());
        List<HkOwnNativeAd> ads = (List<HkOwnNativeAd>) load("152")[0];

        assertEquals(1, ads.size());
        assertEquals("Ad title", ads.get(0).getAdTitle());
        assertEquals("Install", ads.get(0).getAdCallToAction());
        // The first recorded request is the ad fetch. Its form-style body is "data=" followed by
        // JSON, so substring(5) leaves the JSON object.
        String body = stub.requests().get(0).bodyText();
        assertTrue(body, body.startsWith("data={"));
        JSONObject sent = new JSONObject(body.substring(5));
        assertEquals("152", sent.getString("spaceCode"));
        assertEquals("app1", sent.getString("appCode"));
        assertEquals(3, sent.getInt("adCount"));
    }

    @Test
    public void failuresReachTheListenerAndFreeTheSpaceCodeWhichLoadsOnceAtATime() throws Exception {
        // A resultCode of 81001, unlike the 81000 in adJson, comes back as NOT_AD, and an HTTP 500
        // comes back as NET_REUSET_ERROR. Loading "7" twice shows that a failed load frees its
        // space code.
        stub.put("/getAd", "{\"resultCode\":81001}");
        assertEquals(AdLodeError.NOT_AD, load("7")[0]);
        stub.fail("/getAd", 500);
        assertEquals(AdLodeError.NET_REUSET_ERROR, load("7")[0]);

        Application app = RuntimeEnvironment.getApplication();
        Object[] hungUp;
        // Port 0 picks a free loopback port. The socket takes the connection but never answers, so
        // the load stays in flight until the thread hangs up.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("server.adlibs.adserver", "http://127.0.0.1:" + silent.getLocalPort() + "/getAd");
            // The thread is started only after the duplicate-request check, so "8" is still
            // loading when the second creatNativeRequest is made.
            Thread answer = new Thread(() -> {
                try {
                    silent.accept().close(); // hangs up without an answer, once the test has looked
                    silent.close();
                } catch (Exception ignored) {
                }
            });
            hungUp = new Object[1];
            HkAdRequestFactory.creatNativeRequest(app, "8").loadAd(new AdvertInfo("app1", "8", 3), new HkAdListener() {
                @Override
                public void loaded(List<HkOwnNativeAd> nativeAds) {
                }

                @Override
                public void failed(AdLodeError error) {
                    hungUp[0] = error;
                }
            });
            // While "8" loads, the factory refuses a second request for it with
            // HkAdRefCreatStateException instead of handing out another one.
            try {
                HkAdRequestFactory.creatNativeRequest(app, "8");
                fail("a second request while one loads");
            } catch (HkAdRefCreatStateException expected) {
            }
            answer.start();
            waitFor(() -> hungUp[0] != null);
        }
        // A connection closed without a reply gives NET_CONNECTION_ERROR, and afterwards "8" can
        // be requested again.
        assertEquals(AdLodeError.NET_CONNECTION_ERROR, hungUp[0]);
        assertNotNull(HkAdRequestFactory.creatNativeRequest(app, "8"));

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        final Object[] offline = new Object[1];
        HkAdRequestFactory.creatNativeRequest(app, "7").loadAd(new AdvertInfo("app1", "7", 3), new HkAdListener() {
            @Override
            public void loaded(List<HkOwnNativeAd> nativeAds) {
            }

            @Override
            public void failed(AdLodeError error) {
                offline[0] = error;
            }
        });
        // The result is checked right after loadAd, with no wait, once ConnectivityManager has no
        // active network.
        assertEquals(AdLodeError.NETWORK_NOT_ENABLE, offline[0]);
        assertNotNull(HkAdRequestFactory.creatNativeRequest(app, "7")); // idle again, not refused
    }

    @Test
    public void boundAdReportsOneImpressionAndOpensItsTargetOnClick() throws Exception {
        // The same 8×8 PNG serves as both image and logo, so the ImageView can receive a decoded
        // drawable.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        stub.put("/main.png", "image/png", png.toByteArray());
        stub.put("/icon.png", "image/png", png.toByteArray());
        stub.put("/getAd", adJson());
        HkOwnNativeAd ad = ((List<HkOwnNativeAd>) load("152")[0]).get(0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setId(1);
        ImageView image = new ImageView(activity);
        image.setId(2);
        Button action = new Button(activity);
        action.setId(3);
        root.addView(title, new LinearLayout.LayoutParams(200, 40));
        root.addView(image, new LinearLayout.LayoutParams(200, 100));
        root.addView(action, new LinearLayout.LayoutParams(200, 40));
        // counts[0] counts clicks and counts[1] counts impressions reported to the view listener.
        final int[] counts = new int[2];
        // The ad is bound by view id: 1 takes the title, 2 the main image and 3 the call to
        // action.
        NativeAdView adView = ad.getAdView(activity, root).setTitleID(1).setImageViewID(2).setActionID(3);
        adView.setViewListenter(new NativeAdViewListenter() {
            @Override
            public void onClick() {
                counts[0]++;
            }

            @Override
            public void onImpression() {
                counts[1]++;
            }
        });
        assertEquals("Ad title", title.getText().toString());
        assertEquals("Install", action.getText().toString());
        // The image arrives from the stub after the text is already set, so the test polls for the
        // drawable.
        waitFor(() -> image.getDrawable() != null);

        root.performClick(); // not yet seen: nothing is reported or opened
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        // Attaching the root and idling lays it out. Two pre-draw passes must still give exactly
        // one impression.
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        root.getViewTreeObserver().dispatchOnPreDraw();
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, counts[1]);

        root.performClick();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/landing", opened.getDataString());
        assertEquals(2, counts[0]);

        // Two events go up: one show and one click.
        waitFor(() -> postedEvents().size() == 2);
        List<String> names = new ArrayList<>(); // each real-time event goes up on its own thread
        for (JSONObject event : postedEvents()) {
            names.add(event.getString("eventname"));
            assertEquals("token", event.getString("tk"));
        }
        // Sorting takes away the dependence on which thread posts first, so the names compare as
        // AD_CLICK before AD_SHOW.
        names.sort(null);
        assertEquals(List.of("AD_CLICK", "AD_SHOW"), names);
    }
}
