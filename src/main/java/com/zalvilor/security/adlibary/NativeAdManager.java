/*
 * Keeps a per-placement buffer of preloaded native ads and refills it in the background.
 * RequestScheduler posts a RequestAdTask for each placement; requestAd starts a load and parks it
 * in pendingRequests, and AdRequestListener moves the loaded ad into adBuffers. Callers take ads
 * with pollAd or fetchAd; fetchAd also leaves an AdLoadListener that is told when the next ad for
 * that placement loads or when its wait times out. removeExpiredAds drops stale buffered ads and
 * fails requests pending longer than three minutes. The adBuffers monitor guards the buffer lists
 * and the check-then-act steps on the other maps.
 */
package com.zalvilor.security.adlibary;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.HkMobileAds;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.commonlibrary.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAdManager {

    static final String TAG = "adlibrary_" + NativeAdManager.class.getSimpleName();
    private static NativeAdManager sInstance = null;
    Context context;
    /**
     * One in-flight request per placement, held with a three-minute lifetime; removeExpiredAds
     * fails it when that lifetime passes.
     */
    Map<String, CachedAd> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Loaded ads per placement, oldest first; the ArrayLists inside are changed while holding this
     * map's monitor.
     */
    Map<String, List<CachedAd>> adBuffers = new ConcurrentHashMap<>();
    /**
     * One waiter per placement from fetchAd; a later fetchAd replaces it.
     */
    Map<String, AdLoadListener> adLoadListeners = new ConcurrentHashMap<>();
    Handler handler;
    AdListenerFactory listenerFactory;
    LifecycleMonitor appMonitor;
    private RequestScheduler scheduler;
    private Map<String, String> adTypes = new ConcurrentHashMap<>();

    /**
     * Click time in ms, keyed by the underlying ad's hashCode; AdRequestListener.onAdClick writes
     * it and reset clears it.
     */
    Map<Integer, Long> clickTimes = new ConcurrentHashMap<>();

    /**
     * Placements the scheduler requests for; the scheduler sorts this list in place when it has
     * more than four entries.
     */
    List<String> placementIds = new ArrayList<>();

    /**
     * Untyped map from placement to AdLoadListener, read by DiagnosisListener.
     */
    Map diagnosisListeners = new ConcurrentHashMap<>();

    public static NativeAdManager getInstance() {
        if (sInstance == null) {
            sInstance = new NativeAdManager();
        }
        return sInstance;
    }

    private NativeAdManager() {
    }

    public void init(Application application, AdListenerFactory factory, List<String> placementIds) {
        // Only the first call takes effect. new Handler() binds to the calling thread's Looper, so
        // init must run on a thread that has one, such as the main thread; the scheduler's tasks
        // run there.
        if (context == null) {
            context = application;
            this.placementIds = placementIds;
            // 开启sdk日志
            new InitListener(this).enableLogging();
            listenerFactory = factory;
            handler = new Handler();
            scheduler = new RequestScheduler(this);
            appMonitor = new LifecycleMonitor(scheduler);

            application.registerActivityLifecycleCallbacks(appMonitor);
        }
    }

    public void setPlacementIds(List<String> placementIds) {
        this.placementIds = placementIds;
        // Uses appMonitor, so init must have run first; the new list is requested for after 5
        // seconds.
        appMonitor.scheduleCheck(5 * 1000);
    }

    void requestAd(Context context, final RequestCallback callback, final String placmentId) {
        try {
            // Until the SDK config is ready, the request is skipped and only SDK logging is turned
            // on.
            if (!HkMobileAds.isInitConfigSuccess(context)) {
                Logger.info(TAG, "requestAdExit because Init not ready\t" + placmentId);

                // 开启sdk日志
                new SdkInitListener(this).enableLogging();
                return;
            }
            Logger.debug(TAG, "requestAd started\t" + placmentId);
            HKNativeAd nativeAd = HKNativeAd.newInstance(context, placmentId);
            if (nativeAd != null) {
                AdRequestListener listener = new AdRequestListener(this, placmentId, callback);
                nativeAd.setNativeAdListener(listener);
                nativeAd.loadAd(new HawkAdRequest());
                // The pending entry expires after three minutes; removeExpiredAds then fails it
                // through the listener with code 11.
                pendingRequests.put(placmentId, new CachedAd(nativeAd, 3 * 60 * 1000, listener));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Under the buffer lock, takes the first fresh, loaded entry that has an underlying ad,
     * removes it and returns it with its request time. With no such entry, the result holds null
     * and request time -1. In both cases a refill check runs in 5 seconds.
     */
    public AdFetchResult pollAd(final String placementId) {
        synchronized (adBuffers) {
            AdFetchResult result = new AdFetchResult(null, -1);
            List<CachedAd> slot = adBuffers.get(placementId);
            if (slot != null && slot.size() > 0) {
                Iterator<CachedAd> itr = slot.iterator();
                while (itr.hasNext()) {
                    CachedAd cached = itr.next();
                    HKNativeAd ad = cached.getFreshAd();
                    // Stale or unloaded entries stay in the list for removeExpiredAds; an entry
                    // without an underlying ad is expired so that it is removed there too.
                    if (ad != null && ad.isLoaded()) {
                        if (ad.getAd() != null) {
                            // If ad still fresh (not expired), return it
                            itr.remove();
                            result = new AdFetchResult(ad, cached.requestTime);
                            // Expiring the handed-out entry makes any other reference to it see it
                            // as stale.
                            cached.expire();
                            break;
                        } else {
                            Logger.error(TAG, "Error:\tUnexpected null ad of " + placementId);
                            cached.expire();
                        }
                    }
                }

                Logger.info(TAG, "DisplayFetched Ad:\t" + placementId + "Buffer Size:\t" + adBuffers.get(placementId).size());

                appMonitor.scheduleCheck(5 * 1000);
                return result;
            }
            Logger.info(TAG, "DisplayFetched Ad failed:\t" + placementId);
            appMonitor.scheduleCheck(5 * 1000);
            return result;
        }
    }

    /**
     * Polls once. If nothing is buffered, the listener waits for this placement's next load and
     * gets onLoaded, or gets onLoadFailed when failTimedOutListeners finds it timed out.
     */
    public AdFetchResult fetchAd(final String placementId, AdLoadListener listener) {
        AdFetchResult result = pollAd(placementId);
        if (result.nativeAd == null) {
            synchronized (adBuffers) {
                Logger.info(TAG, "Ad load listener start to listener:\t" + placementId);
                adLoadListeners.put(placementId, listener);
            }
        }
        return result;
    }

    /**
     * Fails pending requests past their lifetime and drops stale buffered ads. A pending entry is
     * removed from the map before failAndRelease runs. Its code 11 reaches
     * AdRequestListener.onNativeAdFailed, which removes the same key again and does not call back
     * into this method.
     */
    final void removeExpiredAds() {
        synchronized (adBuffers) {
            Iterator<String> kitr = pendingRequests.keySet().iterator();
            while (kitr.hasNext()) {
                String key = kitr.next();
                CachedAd cached = pendingRequests.get(key);
                if (cached.getFreshAd() == null) {
                    kitr.remove();
                    cached.failAndRelease();
                }
            }

            kitr = adBuffers.keySet().iterator();
            while (kitr.hasNext()) {
                String key = kitr.next();
                List<CachedAd> slot = adBuffers.get(key);
                Iterator<CachedAd> itr = slot.iterator();
                while (itr.hasNext()) {
                    CachedAd cached = itr.next();
                    if (cached.getFreshAd() == null) {
                        Logger.info(TAG, "TimeOutRemoved:\t" + cached.remainingMs());
                        itr.remove();
                    }
                }

                // Placements left with no ads lose their key, so adBuffers.get returns null for
                // them.
                if (slot.size() == 0) {
                    kitr.remove();
                } else {
                    adBuffers.put(key, slot);
                }
            }
        }
    }


    /**
     * Called from AdRequestListener with the buffer lock held. Returns -1 when the ad is buffered,
     * and 10001 when a fresh ad of the same class has the same headline or title. Returns 10000
     * when an existing buffer receives no underlying ad.
     */
    int addAdToBuffer(String placementId, HKNativeAd ad, long requestTime) {
        List<CachedAd> buff = adBuffers.get(placementId);
        if (buff != null) {
            Object t = ad.getAd();
            if (t == null) return 10000;
            boolean isDuplicated = false;
            for (CachedAd entry : buff) {
                // An expired entry makes getFreshAd return null; it is skipped here and
                // removeExpiredAds drops it later.
                HKNativeAd fresh = entry.getFreshAd();
                if (fresh == null) continue;
                Object s = fresh.getAd();

                // Only ads of the same class are compared; types other than the two Google formats
                // and NativeAdBase never count as duplicates.
                if (s == null || !s.getClass().getName().equals(t.getClass().getName()))
                    continue;

                // Equal text is the whole test: two install ads with the same headline count as
                // duplicates even if their other fields differ.
                if (s instanceof NativeAppInstallAd) {
                    NativeAppInstallAd sAd = (NativeAppInstallAd) s;
                    NativeAppInstallAd tAd = (NativeAppInstallAd) t;
                    if (sAd.getHeadline().equals(tAd.getHeadline())) {
                        Logger.info(TAG, "Duplicated Ad:\t" + sAd.getHeadline() + ", " + tAd.getHeadline() + ", " + sAd.hashCode() + ", " + tAd.hashCode());
                        isDuplicated = true;
                        break;
                    }
                } else if (s instanceof NativeContentAd) {
                    NativeContentAd sAd = (NativeContentAd) s;
                    NativeContentAd tAd = (NativeContentAd) t;

                    if (sAd.getHeadline().equals(tAd.getHeadline())) {
                        Logger.info(TAG, "Duplicated Ad:\t" + sAd.getHeadline() + ", " + tAd.getHeadline() + ", " + sAd.hashCode() + ", " + tAd.hashCode());
                        isDuplicated = true;
                        break;
                    }
                } else if (s instanceof NativeAdBase) {
                    NativeAdBase sAd = (NativeAdBase) s;
                    NativeAdBase tAd = (NativeAdBase) t;
                    if (sAd.getAdTitle().equals(tAd.getAdTitle())) {
                        Logger.info(TAG, "Duplicated Ad:\t" + sAd.getAdTitle() + ", " + tAd.getAdTitle() + ", " + sAd.hashCode() + ", " + tAd.hashCode());
                        isDuplicated = true;
                        break;
                    }
                }
            }

            if (isDuplicated) return 10001;
        } else {
            // record when the first ad of these placements gets buffered
            buff = new ArrayList<>();

            if ("621c8b13642546d2b2b6f657cccf4048".equals(placementId)) {
                EventLogger.record(placementId, System.currentTimeMillis());
            } else if ("719b1e2f4e874ad19ee6fbf1ca189139".equals(placementId)) {
                EventLogger.record(placementId, System.currentTimeMillis());
            } else if ("362d7b8fb0f8493a97df3120d64bcb4b".equals(placementId)) {
                EventLogger.record(placementId, System.currentTimeMillis());

            } else if ("4d32771dc76e4447b6b5dde2d1b3490a".equals(placementId)) {
                EventLogger.record(placementId, System.currentTimeMillis());
            }

        }

        buff.add(new CachedAd(ad, requestTime));
        adBuffers.put(placementId, buff);

        Logger.info(TAG, "AddAdToBuffer:\t" + placementId + ", Buffer Sz:\t" + buff.size());

        if (buff.size() < 1) {
            appMonitor.scheduleCheck(5 * 1000);
        } else {
            scheduler.scheduleWakeup();
        }

        return -1;
    }

    /**
     * Removes and fails each waiter whose isTimedOut is true, passing along the result code that
     * triggered the sweep; reset uses -100.
     */
    void failTimedOutListeners(int adlibraryEC) {
        synchronized (adBuffers) {

            Iterator<String> kitr = adLoadListeners.keySet().iterator();
            while (kitr.hasNext()) {
                String key = kitr.next();
                AdLoadListener listener = adLoadListeners.get(key);
                if (listener.isTimedOut(key)) {
                    listener.onLoadFailed(key, adlibraryEC);
                    Logger.info(TAG, "Ad Load Listener timeout and clearted:\t" + key);
                    kitr.remove();
                }
            }
        }

    }

    public void reset() {
        clickTimes.clear();
        failTimedOutListeners(-100);
    }

    /**
     * Releases the buffered ads and stops the timed refills; a fetch or a foreground start later
     * fills the buffers again.
     */
    public void destroyAds() {
        synchronized (adBuffers) {
            for (List<CachedAd> slot : adBuffers.values()) {
                for (CachedAd cached : slot) {
                    cached.ad.destory();
                }
            }
            // Waiters are dropped without any onLoadFailed. Pending requests stay, so a load still
            // in flight can refill a buffer afterwards.
            adBuffers.clear();
            adLoadListeners.clear();
        }
        if (appMonitor != null) {
            appMonitor.cancel();
        }
    }

    final boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // From API 23, every network is checked and any connected one counts; older versions check
        // only the Wi-Fi and mobile types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network[] networks = manager.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo info = manager.getNetworkInfo(networks[i]);
                if (info != null && info.isConnected())
                    return true;
            }
            return false;
        } else {
            Boolean wifi = false, mobile = false;
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null)
                wifi = info.isConnected();

            info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null)
                mobile = info.isConnected();

            return wifi || mobile;
        }

    }

    /**
     * Replaces any listener registered earlier for the placement; DiagnosisListener reads it on
     * each load result.
     */
    public void registerDiagnosisListener(String placeMentId, AdLoadListener listener) {
        diagnosisListeners.put(placeMentId, listener);

    }

    /**
     * Loads an ad for diagnosis only: the result goes to DiagnosisListener and is neither pending
     * nor buffered, so the request limit in RequestAdTask does not apply.
     */
    public void preloadAd(String placeMentId) {
        try {
            HKNativeAd nativeAd = HKNativeAd.newInstance(context, placeMentId);

            if (nativeAd != null) {
                long start = System.currentTimeMillis();
                nativeAd.setNativeAdListener(new DiagnosisListener(this, placeMentId, nativeAd, start));
                if (!nativeAd.isLoaded()) {
                    nativeAd.loadAd(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
