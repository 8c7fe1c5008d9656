/*
 * Supplies default native ads fetched from the ad server and rotates through them, one per load.
 * refreshContext is the entry point. It reuses the response cached in shared preferences when that
 * is under a day old, otherwise it sends a request, and either path ends in handleAdResponse. That
 * method parses the list once, sorts it, picks the next ad in rotation and reports it as a
 * HawkNativeAd to the listener set with setAdListener. The process-wide singleton keeps the list,
 * the index, the current ad and the last built HawkNativeAd between calls, so each later load
 * advances the rotation.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.config.AdConfigParser;
import com.zalvilor.android.adsdk.ads.config.ConfigManager;
import com.zalvilor.android.adsdk.ads.config.RequestDispatcher;
import com.zalvilor.android.adsdk.ads.report.IaLoadEvent;
import com.zalvilor.android.adsdk.ads.entity.AdItem;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.net.ErrorListener;
import com.zalvilor.android.adsdk.ads.net.ErrorResponse;
import com.zalvilor.android.adsdk.ads.net.ResponseListener;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.AppUtil;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;
import com.zalvilor.commonlibrary.utils.ServerSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 默认原生广告管理
 */
public class DefaultNativeAdManager {
    public final String logTag = "DefaultNativeAdMannager";
    /**
     * Single shared instance; getInstance keeps the Context from the first call, and only
     * refreshContext replaces it.
     */
    private static DefaultNativeAdManager instance;
    Context context;
    private HawkNativeAd nativeAd;
    private List<AdItem> adList;
    /**
     * Grows by one on each pick and is never reset; picks use it modulo the current list size.
     */
    private int adIndex = 0;
    private String spaceId;
    private AdItem currentAd;
    private HkNativeAdListener adListener;
    private AdConfigParser config = AdConfigParser.getInstance();

    private DefaultNativeAdManager(Context context) {
        this.context = context;
    }

    public static DefaultNativeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultNativeAdManager(context);
        }
        return instance;
    }

    public void refreshContext(Context context) {
        this.context = context;
        loadCachedDefaultAds(context);
    }

    /**
     * from cache or from network
     */
    private synchronized void loadCachedDefaultAds(Context context) {
        if (SharedPrefsHelper.getBoolean(context, "defaultNativeSuccess", false)) {
            long tm = SharedPrefsHelper.getLong(context, "defaultNativeTime", 0L);
            // 86400000 ms is 24 hours; a cached response older than that, or a missing success
            // flag, falls through to a network request.
            if (System.currentTimeMillis() - tm < 86400000L) {
                final String data = SharedPrefsHelper.getString(context, "defaultNativeData", "");
                AdLogger.info("default native data :" + data);
                // Cached data is parsed with this.context, which refreshContext set to the same
                // context just before.
                handleAdResponse(this.context, data);
                return;
            }
        }
        // The stored verify key is sent with the request; buildRequestParams sends "NIL" in its
        // place when none is saved.
        String verifyKey = SharedPrefsHelper.getString(context, "defaultNativeVerifykey", "");
        requestDefaultAds(verifyKey);
    }

    private synchronized void requestDefaultAds(final String verifyKey) {
        ResponseListener<String> responseListener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty body is ignored, so in that case neither the listener nor the rotation
                // is touched.
                if (!TextUtils.isEmpty(response)) {
                    AdLogger.forceInfo("request default native data success");
                    AdLogger.info("request default native response : " + response);
                    try {
                        handleAdResponse(context, response);
                    } catch (Exception e) {
                        AdLogger.error(e);
                    }

                }
            }
        };


        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(ErrorResponse error) {
                AdLogger.error("request native data error");
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    AdLogger.forceVerbose("native request data error : " + new String(error.networkResponse.data));
                    try {
                        JSONObject errorJobj = new JSONObject(new String(error.networkResponse.data));
                        int code = errorJobj.optInt("code", -1);
                        // Server code 10 drops the success flag, verify key, timestamp and cached
                        // data, so the next refreshContext skips the cache and sends "NIL" as the
                        // key.
                        if (code == 10) {
                            SharedPrefsHelper.remove(context, "defaultNativeSuccess");
                            SharedPrefsHelper.remove(context, "defaultNativeVerifykey");
                            SharedPrefsHelper.remove(context, "defaultNativeTime");
                            SharedPrefsHelper.remove(context, "defaultNativeData");
                        }
                        // Every error body that parses as JSON is reported as an IaLoadEvent,
                        // whatever its code.
                        IaLoadEvent dftEvent = new IaLoadEvent(code);
                        RepoManager.getInstance(context, false).submit(dftEvent);
                    } catch (JSONException e) {
                        AdLogger.error(e);
                    }

                }
                // Runs on every error, so when a list was already parsed the listener still gets
                // its next ad.
                handleAdResponse(context, "");
            }
        };
        RequestDispatcher.getInstance(context).sendRequest(logTag, ServerSettings.url("adsdk.defaultNatives", "https://api.adserver.example/poly/aapi/getad/iaNative"), buildRequestParams(verifyKey), responseListener, errorListener);
    }

    private Map<String, String> buildRequestParams(String verifyKey) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("verifyKey", TextUtils.isEmpty(verifyKey) ? "NIL" : verifyKey);
            params.put("appId", TextUtils.isEmpty(ConfigManager.getInstance().getAppId()) ? "NIL" : ConfigManager.getInstance().getAppId());
            params.put("spaceId", TextUtils.isEmpty(spaceId) ? "NIL" : spaceId);
            // Width and height are always sent as 0.
            params.put("adW", String.valueOf(0));
            params.put("adH", String.valueOf(0));
        } catch (Exception e) {
            AdLogger.error(e);
        }
        return params;

    }

    /**
     * Parses only while the list is null or empty; once it holds ads, later responses are ignored
     * and each call just advances the rotation. When a listener is set, any outcome with no picked
     * ad, including an empty list, reaches onNativeAdFailed(3).
     */
    final synchronized void handleAdResponse(Context context, String response) {

        if (adList == null || adList.size() == 0) {
            adList = config.parseDefaultNatives(response, context);
            sortAdsByPriority(adList);
        }
        if (adList != null && adList.size() > 0) {
            currentAd = pickNextAd(context);
            if (adListener != null) {
                boolean hasFilled = currentAd != null;
                if (hasFilled) {
                    adListener.onNativeAdLoaded(toHawkNativeAd(currentAd));
                } else {
                    adListener.onNativeAdFailed(3);
                }
            }
        } else {
            if (adListener != null) {
                adListener.onNativeAdFailed(3);
            }
        }
    }

    private void sortAdsByPriority(List<AdItem> list) {
        if (list != null && list.size() > 0) {
            // Sorts by getHeight ascending, so heights 5, 1, 3 become 1, 3, 5; Collections.sort is
            // stable, so equal heights keep their parsed order.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object obj, Object obj2) {
                    return compareAds((AdItem) obj, (AdItem) obj2);
                }

                public int compareAds(AdItem adItem, AdItem adItem2) {
                    return adItem.getHeight() > adItem2.getHeight() ? 1 : adItem.getHeight() == adItem2.getHeight() ? 0 : -1;
                }
            });
        }
    }

    private AdItem pickNextAd(Context context) {
        if (adList == null || adList.size() <= 0) {
            return null;
        } else {
            // Round-robin: with 3 ads and adIndex 4, item 4 % 3 = 1 is picked and adIndex becomes
            // 5.
            AdItem item = adList.get(adIndex % adList.size());
            adIndex++;
            // skip ads whose app is already installed
            if (item != null && AppUtil.isAppInstalled(context, item.getUrl())) {
                // The installed ad is removed for good and the next one is tried recursively; the
                // list shrinks on each removal, so the recursion returns null once every ad is
                // gone.
                adList.remove(item);
                return pickNextAd(context);
            } else {
                return item;
            }
        }
    }

    public HawkNativeAd getNativeAd() {
        return nativeAd;
    }

    public AdItem getCurrentAd() {
        return currentAd;
    }

    private HawkNativeAd toHawkNativeAd(AdItem ad) {
        // Each conversion builds a new HawkNativeAd and stores it in nativeAd, which getNativeAd
        // returns.
        nativeAd = new HawkNativeAd();
        nativeAd.setAdTitle(ad.getContent().getHeadline());
        nativeAd.setAdDescription(ad.getContent().getBody());
        nativeAd.setCallToAction(ad.getContent().getCallToAction());
        nativeAd.setAdStarRate(ad.getContent().getRating());
        // The parser keeps "icon" under images and "pic" under icons.
        nativeAd.setAdIcons(ad.getContent().getImages());
        nativeAd.setAdImages(ad.getContent().getIcons());
        return nativeAd;
    }

    public void setAdListener(HkNativeAdListener adListener) {
        this.adListener = adListener;
    }
}
