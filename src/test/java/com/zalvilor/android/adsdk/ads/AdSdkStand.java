package com.zalvilor.android.adsdk.ads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvilor.android.adsdk.ads.config.ConfigManager;
import com.zalvilor.android.adsdk.ads.config.InitState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import local.StubServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test support: the stand-in ad servers, the config they serve, and a fresh SDK state per test (the
 * SDK keeps its singletons in static fields, which outlive one Robolectric test).
 */
public final class AdSdkStand {
    public final StubServer stub;

    private AdSdkStand(StubServer stub) {
        this.stub = stub;
    }

    public static AdSdkStand start() throws Exception {
        // This must run before the fields below are cleared, since it reaches the scheduler
        // through ConfigManager.getInstance().
        stopConfigRefresh();
        // Class names are relative to com.zalvilor.android.adsdk.ads. Each static is nulled so the
        // SDK starts from fresh state, and a renamed class or field makes start() throw.
        for (String[] field : new String[][]{{"config.ConfigManager", "instance"}, {"config.RequestDispatcher", "instance"},
                {"config.NetworkRequester", "appContext"}, {"send.RepoManager", "instance"},
                {"stats.AdStatsStore", "instance"}, {"stats.StatsDbHelper", "instance"},
                {"report.EventReporter", "appContext"}, {"nativ.DefaultNativeAdManager", "instance"},
                {"mediator.pool.AdCachePool", "instance"}}) {
            Field f = Class.forName("com.zalvilor.android.adsdk.ads." + field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // This is cleared too, so initialization starts its timer again.
        InitState.timerStarted = false;
        return pointAt(StubServer.start());
    }

    private static AdSdkStand pointAt(StubServer stub) {
        // The server addresses go in as system properties, so they must be set before the SDK is
        // initialized.
        System.setProperty("server.adsdk.config", stub.url("/config"));
        System.setProperty("server.adsdk.log", stub.url("/log"));
        System.setProperty("server.adsdk.defaultNatives", stub.url("/ia"));
        return new AdSdkStand(stub);
    }

    /** For a run of the app (the start command): the ad servers on the given stand-in, serving these units. */
    public static AdSdkStand serve(StubServer stub, String... units) throws JSONException {
        AdSdkStand stand = pointAt(stub);
        stub.put("/config", stand.config(1, 3600, units));
        stub.put("/view", "<html><body style=\"background:#1565c0;color:#fff\"><a href=\"http://landing.example/\">Ad</a></body></html>");
        stub.put("/native", stand.nativeAd("Ad"));
        stub.put("/log", "{}");
        return stand;
    }

    /**
     * A config reply. A unit is served by the ad server itself (fuseType 2), or "unit@id" by the
     * stand-in of ad network id (fuseType 1). Keyword filter: "casino".
     */
    public String config(int adSwitch, int configFreqSeconds, String... units) throws JSONException {
        JSONObject space = new JSONObject();
        for (String spec : units) {
            // "plain_unit@1" gives unit plain_unit on platform 1 with fuseType 1, while a bare
            // "YOUR_AD_UNIT_ID_1" gives platform 88 with fuseType 2.
            String unit = spec.split("@")[0];
            int platform = spec.contains("@") ? Integer.parseInt(spec.split("@")[1]) : 88;
            // the platform id stands under "id" and under the key the mediator's parser reads ("")
            JSONArray levSdk = new JSONArray().put(new JSONObject().put("id", platform).put("", platform).put("appKey", "key-" + unit)
                    .put("spaceKey", "space-" + unit).put("weight", 1).put("fuseType", platform == 88 ? 2 : 1).put("cacheTime", 600));
            space.put(unit, new JSONObject().put("type", 1).put("waitTime", 5).put("adFreqTime", 30)
                    .put("levSdk", levSdk).put("", levSdk));
        }
        JSONObject adApi = new JSONObject().put("viewUrl", stub.url("/view")).put("nativeUrl", stub.url("/native"));
        // adApi and space go into the data object as JSON text, not as nested objects.
        return new JSONObject().put("code", 1).put("data", new JSONObject().put("adSwitch", adSwitch)
                .put("configFreqTime", configFreqSeconds).put("cssnId", "cssn-1").put("keyWord", "casino")
                .put("adApi", adApi.toString()).put("space", space.toString())).toString();
    }

    /** A native ad of the ad server, with its tracking addresses on the stand-in. */
    public String nativeAd(String title) throws JSONException {
        JSONObject icon = new JSONObject().put("width", 48).put("height", 48).put("url", stub.url("/icon.png"));
        return new JSONObject().put("code", 1).put("data", new JSONObject()
                .put("clickTarget", "http://landing.example/")
                .put("loadReport", new JSONArray().put(stub.url("/track/load")))
                .put("exposeReport", new JSONArray().put(stub.url("/track/expose")))
                .put("clickReport", new JSONArray().put(stub.url("/track/click")))
                .put("content", new JSONObject().put("title", title).put("text", "Go").put("cta", "Install")
                        .put("icon", new JSONArray().put(icon)).put("screenshots", new JSONArray()))).toString();
    }

    public List<StubServer.Request> requests(String path) {
        return stub.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** Runs the main looper (where the SDK's network answers arrive) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Idling before each check lets answers already posted count. 1500 rounds with a 10 ms
        // sleep allow about 15 s before failing.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Decodes a gzipped request body as UTF-8.
     */
    public static String gunzip(byte[] body) throws IOException {
        try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(body))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** Stops the config refresh of the last test, which would run on after it. */
    private static void stopConfigRefresh() {
        try {
            Field scheduler = ConfigManager.class.getDeclaredField("scheduler");
            scheduler.setAccessible(true);
            // There is no instance before the first start. shutdownNow also interrupts a refresh
            // in progress, and a missing scheduler field surfaces as IllegalStateException.
            if (ConfigManager.getInstance() != null) {
                ((ScheduledExecutorService) scheduler.get(ConfigManager.getInstance())).shutdownNow();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        // The refresh stops before the stub, so no scheduled request reaches a stopped server.
        stopConfigRefresh();
        stub.stop();
    }
}
