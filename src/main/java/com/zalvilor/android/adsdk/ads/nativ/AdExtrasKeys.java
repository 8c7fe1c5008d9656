/*
 * Runs one native ad placement through a list of ad platforms picked by a NativeAdTactics,
 * reporting each stage to RepoManager and passing results to the app's HkNativeAdListener.
 * requestAd resets state, reports a load event, and stops when the device is offline or a load is
 * already running; otherwise it asks the tactics to execute. The tactics call back load for each
 * platform to try. loadPlatform records that platform, makes a new session id, and either sends a
 * server request through a DefaultNativeAd (port type 2) or loads through the MediatorNativeAd
 * adapter. A MediatorAdListener bound to this object writes back the shared package-private fields
 * loading, loaded, nativeAd and loadedTime. After that, reportShow hands out the ad and
 * registerView binds it to a view.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform.PlatForms;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.MediatorNativeAd;
import com.zalvilor.android.adsdk.ads.mediator.NativeAdTactics;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformEntity;
import com.zalvilor.android.adsdk.ads.report.LoadEvent;
import com.zalvilor.android.adsdk.ads.report.LoadFailEvent;
import com.zalvilor.android.adsdk.ads.report.RequestEvent;
import com.zalvilor.android.adsdk.ads.report.RequestEvent2;
import com.zalvilor.android.adsdk.ads.report.ShowEvent;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.NetworkUtils;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AdExtrasKeys {

    /**
     * Created once in initConfig and used for every adapter-based platform; MediatorAdListener
     * also reads it to fetch the loaded ad.
     */
    MediatorNativeAd mediatorAd;
    /**
     * Key under which imgUrlMode is passed to the adapter in the local extras map.
     */
    public static String IMG_URL_MODE = "imgurlmode";
    HkNativeAdListener listener;
    String adId;
    String placementId;
    /**
     * Set by MediatorAdListener on success; while it is null, reportShow reports the fill flag as
     * 0.
     */
    Object nativeAd = null;
    /**
     * True from loadPlatform until a listener callback or a final timeout clears it; requestAd
     * returns early while it is set.
     */
    boolean loading = false;
    long requestTime;
    long loadedTime;
    ViewBinder viewBinder;
    boolean imgUrlMode;
    List<String> testDevices = new ArrayList<>();
    /**
     * Set true once the app has been told of a success or a final failure; the failure paths check
     * it so they do not report a second time; requestAd clears it.
     */
    volatile boolean loaded = false;
    String sessionId;
    int requestCount = 1;
    Context context;
    private String appId;
    private String cSessionId;
    private String serverUrl;
    /**
     * Shared by all instances: maps each ad id to the platform id of its last successful load,
     * written by MediatorAdListener and read when requestAd runs with oneFill.
     */
    static Map<String, Integer> sLastPlatforms = new HashMap<>();
    NativeAdTactics tactics;
    private PlatformEntity currentPlatform;
    /**
     * Replaced by a new DefaultNativeAd on each server-side load; registerView and
     * MediatorAdListener use it only when the current platform has port type 2.
     */
    DefaultNativeAd serverLoader;

    public AdExtrasKeys(Context context, String placementId) {
        this.context = context;
        this.adId = placementId;
        // Callbacks the tactics make while stepping through platforms; they run against this
        // object's fields.
        tactics = new NativeAdTactics() {

            @Override
            public void load(PlatformEntity platform) {
                loadPlatform(platform);
            }

            @Override
            public void onError(@ErrorCode int code) {
                // Reports a failure with no platform and passes the tactics' code straight to the
                // listener; unlike onTimeout it does not change loading or loaded.
                RepoManager.getInstance(context, false).submit(new LoadFailEvent(-1, 2, adId, null, sessionId, 4));
                if (listener != null) {
                    listener.onNativeAdFailed(code);
                }
            }

            @Override
            public void onTimeout(PlatformEntity platform) {
                // Before moving on, the current adapter's native listener is cleared.
                if (mediatorAd != null && mediatorAd.getAdapter() != null) {
                    AdLogger.forceInfo("onTimeout");
                    mediatorAd.getAdapter().setNativeListener(null);
                }
                // isAllFail belongs to the tactics and is read before the per-platform timeout is
                // reported.
                boolean isAllFail = isAllFail();
                if (platform != null) {
                    RepoManager.getInstance(context, false).submit(new LoadFailEvent(platform.getPlatformId(), 15, adId, platform.getUnitId(), sessionId, 4));
                }
                // The app is told only when every platform has failed and nothing final was sent
                // yet, always with code 2; loaded is set only when a listener exists.
                if (isAllFail && !loaded) {
                    loading = false;
                    if (listener != null) {
                        listener.onNativeAdFailed(2);
                        loaded = true;
                        AdLogger.forceInfo("所有平台都已失败，已通知应用方");
                    }
                }
            }
        };
        initConfig();
    }

    public void requestAd(HawkAdRequest request, boolean oneFill) {
        // Cleared first so this request's success or final failure can reach the app again.
        loaded = false;
        if (context != null && adId != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The load event payload maps the ad id to 1; for ad id "abc" it is {"abc":1}.
                jsonObject.put(adId, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RepoManager.getInstance(context, false).submit(new LoadEvent(4, jsonObject, adId, 1));
        }
        requestTime = System.currentTimeMillis();
        // The offline check applies only when a listener is set: it reports a failure, returns
        // code 4 and leaves loading unchanged. Without a listener, the request goes on.
        if (context != null && listener != null && !NetworkUtils.isNetworkConnected(context)) {
            RepoManager.getInstance(context, false).submit(new LoadFailEvent(-1, 2, adId, null, sessionId, 4));
            listener.onNativeAdFailed(4);
            return;
        }

        // A call made while loading returns here, after the load event was already reported and
        // requestTime was reset.
        if (loading) {
            AdLogger.forceInfo("The ad is loading,please retry latter");
            return;
        }

        int[] testPlats = null;
        // A null request keeps the previous testDevices, viewBinder and requestCount, but forces
        // imgUrlMode back to false.
        if (request != null) {
            testDevices = request.getTestDevices();
            imgUrlMode = request.isImgUrlMode();
            viewBinder = request.getMoPubViewBinder();
            requestCount = request.getHawkAdRequestCount();
            testPlats = request.getTestPlat();
        } else {
            imgUrlMode = false;
        }

        Integer testPlatform = null;
        // With oneFill, the last winning platform for this ad id (null if there is none) is handed
        // to the tactics; without it, that memory is dropped.
        if (oneFill) {
            testPlatform = sLastPlatforms.get(adId);
        } else {
            sLastPlatforms.remove(adId);
        }

        // An explicit platform list is honoured only for this literal ad id and only when the list
        // is non-empty.
        if (testPlats != null && testPlats.length > 0 && "YOUR_TEST_AD_UNIT_ID".equals(adId)) {
            tactics.excute(context, adId, testPlatform, testPlats);
        } else {
            tactics.excute(context, adId, testPlatform);
        }
    }

    public void setListener(HkNativeAdListener listener) {
        this.listener = listener;
    }

    public HkNativeAdListener getListener() {
        return this.listener;
    }

    /**
     * The fill flag is 1 when an ad was loaded and 0 otherwise. Server platforms report with their
     * own ids; other platforms use the mediator's platform and the placementId set in
     * loadPlatform. The returned ad may be null.
     */
    public Object reportShow() {
        int isFiller;
        if (nativeAd == null) {
            isFiller = 0;
        } else {
            isFiller = 1;
        }
        if (currentPlatform != null && currentPlatform.getPortType() == 2) {
            RepoManager.getInstance(context, false).submit(new RequestEvent(currentPlatform.getPlatformId(), adId, currentPlatform.getUnitId(), sessionId, 4, isFiller));
        } else if (mediatorAd != null) {
            RepoManager.getInstance(context, false).submit(new RequestEvent(mediatorAd.getPlatForm().id, adId, placementId, sessionId, 4, isFiller));
        }

        return nativeAd;
    }

    /**
     * Reads the app id (default "NIL") and the client session id, and takes nativeUrl from the
     * JSON stored under "adApi". A missing or unparsable value leaves serverUrl null, which makes
     * loadServer skip the request.
     */
    private void initConfig() {
        this.appId = SharedPrefsHelper.getString(context, "app_id", "NIL");
        this.cSessionId = SharedPrefsHelper.getString(context, "cssnId", "");
        String adApis = SharedPrefsHelper.getString(context, "adApi", "");
        if (!TextUtils.isEmpty(adApis)) {
            try {
                JSONObject adApi = new JSONObject(adApis);
                if (adApi.has("nativeUrl")) {
                    this.serverUrl = adApi.getString("nativeUrl");
                }
            } catch (JSONException e) {
                AdLogger.forceVerbose("parse native server url error");
            }
        }
        if (mediatorAd == null) {
            mediatorAd = new MediatorNativeAd();
        }

    }

    private void loadPlatform(final PlatformEntity platform) {
        if (platform != null) {
            this.currentPlatform = platform;
            // The session id is a name-based UUID of the current millisecond as a string, so two
            // loads in the same millisecond share an id. requestTime restarts so the success event
            // measures this platform alone.
            sessionId = UUID.nameUUIDFromBytes(String.valueOf(System.currentTimeMillis()).getBytes()).toString();
            requestTime = System.currentTimeMillis();

            // Set before branching, so both the server path and the adapter path count as loading.
            loading = true;
            if (platform.getPortType() == 2) {
                loadServer(platform, sessionId);
            } else {
                // Each adapter attempt reads the current request settings and gets a new
                // MediatorAdListener tagged with this platform and session id.
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        placementId = platform.getUnitId();
                        Class adapter = platform.getPlatformClass();
                        Map extra = new HashMap<String, Object>();
                        Map localExtra = new HashMap<String, Object>();
                        localExtra.put("placementid", platform.getUnitId());
                        localExtra.put("appid", platform.getAppKey());
                        localExtra.put("deviceIds", (ArrayList) testDevices);
                        localExtra.put(IMG_URL_MODE, imgUrlMode);
                        localExtra.put("MopubViewBinder", viewBinder);
                        localExtra.put("hawkAdRequestCount", requestCount);
                        if (mediatorAd != null) {
                            mediatorAd.loadAd(context, localExtra, adapter, new MediatorAdListener(AdExtrasKeys.this, platform, sessionId));
                        }
                        RepoManager.getInstance(context, false).submit(new RequestEvent2(platform.getPlatformId(), adId, platform.getUnitId(), sessionId, 4));
                    }
                };
                // MoPub loads are posted to the main thread; every other platform runs on the
                // thread that called load.
                if (platform.getPlatformId() == PlatForms.MOPUB.id) {
                    ThreadUtils.runOnMainThread(runnable);
                } else {
                    runnable.run();
                }

            }
        }
    }

    /**
     * The sessionId parameter and this.sessionId hold the same value when called from
     * loadPlatform; the listener gets the parameter and the extras get the field.
     */
    private void loadServer(PlatformEntity platform, String sessionId) {
        if (!TextUtils.isEmpty(serverUrl)) {
            serverLoader = new DefaultNativeAd();
            Map extra = new HashMap<String, Object>();
            extra.put("hawkappid", appId);
            extra.put("hawkunitId", platform.getHawkUnitId());
            extra.put("appkey", platform.getAppKey());
            extra.put("unitIdKey", platform.getUnitId());
            extra.put("requestUrl", serverUrl);
            extra.put("sessionId", this.sessionId);
            extra.put("cSessionId", cSessionId);
            // typeCode and serverSdkId are stored as strings because DefaultNativeAd casts every
            // extra to String.
            extra.put("typeCode", String.valueOf(1));
            extra.put("serverSdkId", String.valueOf(platform.getPlatformId()));
            serverLoader.loadAd(context, extra, null, new MediatorAdListener(this, platform, sessionId));
            RepoManager.getInstance(context, false).submit(new RequestEvent2(platform.getPlatformId(), adId, platform.getUnitId(), sessionId, 4));
        } else {
            // Without a server URL, nothing is sent and no listener callback is made.
            AdLogger.info("hawk server native request url is null");
        }
    }

    /**
     * Binds the view to whichever loader served the current platform and reports a show event. For
     * port type 2 with no serverLoader, nothing happens.
     */
    public void registerView(View view) {
        if (currentPlatform != null && currentPlatform.getPortType() == 2) {
            if (serverLoader != null) {
                serverLoader.registerNativeAdview(view);
                RepoManager.getInstance(context, false).submit(new ShowEvent(currentPlatform.getPlatformId(), adId, currentPlatform.getUnitId(), sessionId, 4));
            }
        } else if (mediatorAd != null) {
            mediatorAd.registerNativeAdview(view);
            RepoManager.getInstance(context, false).submit(new ShowEvent(mediatorAd.getPlatForm().id, adId, placementId, sessionId, 4));
        }

    }

    /**
     * Only the mediator's registered view is released here.
     */
    public void unregister() {
        if (mediatorAd != null) {
            mediatorAd.unregisterView();
        }
    }

    public void destroy() {

    }

}
