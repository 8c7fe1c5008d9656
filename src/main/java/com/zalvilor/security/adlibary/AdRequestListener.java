/*
 * Receives the SDK's load, failure and click callbacks for one ad request started by
 * NativeAdManager.requestAd, and feeds the outcome back into the manager. On load, it moves the
 * request's pending entry out of pendingRequests into the placement's buffer, then tells the
 * request callback and any fetchAd waiter. On failure, it drops the pending entry and picks a
 * retry delay for the lifecycle monitor. Both paths end by failing each waiting listener that
 * reports itself timed out. consumePending and the waiter hand-off hold the manager's adBuffers
 * monitor, the same lock the manager uses for its maps.
 */
package com.zalvilor.security.adlibary;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.utils.Logger;

import java.util.List;

class AdRequestListener implements HkNativeAdListener {
    final NativeAdManager manager;
    String placementId;
    RequestCallback listener;
    /**
     * Hash of the underlying ad, set only when the pending entry reached addAdToBuffer with an ad;
     * it stays null otherwise, so a click on such an ad records no time.
     */
    Integer clickedAdHash;

    public AdRequestListener(NativeAdManager manager, String placementId, RequestCallback listener) {
        this.manager = manager;
        this.placementId = placementId;
        this.listener = listener;

        clickedAdHash = null;
    }

    @Override
    public void onNativeAdLoaded(Object o) {
        // Codes from consumePending: -1 means buffered, 10001 a duplicate of a buffered ad, 10000
        // no underlying ad, and 10002 no pending entry for this placement.
        int adlibraryEC = consumePending(placementId);

        if (-1 == adlibraryEC) {
            Logger.info(NativeAdManager.TAG, "AdLoadedSuccess:\t" + placementId + "\tBuffer Size:\t" + manager.adBuffers.get(placementId).size());
            if (listener != null)
                listener.onResult(adlibraryEC);

            // Only a waiter still within its wait gets onLoaded, and it is removed so it fires
            // once.
            synchronized (manager.adBuffers) {
                AdLoadListener listener2 = manager.adLoadListeners.get(placementId);
                if (listener2 != null) {
                    if (!listener2.isTimedOut(placementId)) {
                        Logger.info(NativeAdManager.TAG, "Ad load listener invoked:\t" + placementId);
                        listener2.onLoaded(placementId);
                        manager.adLoadListeners.remove(placementId);
                    } else {
                        // failTimedOutListeners below fails and removes it, as it does the others.
                        Logger.info(NativeAdManager.TAG, "Ad load listener timeout:\t" + placementId);
                    }
                }
            }
        } else if (10001 == adlibraryEC) {
            Logger.info(NativeAdManager.TAG, "AdLoadedSuccess but duplicated:\t" + placementId);
            // A duplicate is not buffered, so another check is scheduled 30 seconds later.
            manager.appMonitor.scheduleCheck(30 * 1000);

            if (listener != null)
                listener.onResult(adlibraryEC);
        } else {
            Logger.info(NativeAdManager.TAG, "AdLoadedFailed:\t" + placementId + ", " + adlibraryEC);
            manager.appMonitor.scheduleCheck(30 * 1000);

            if (listener != null)
                listener.onNativeAdFailed(adlibraryEC);
        }
        // Runs for every outcome, so waiters on any placement that have timed out get onLoadFailed
        // with this code.
        manager.failTimedOutListeners(adlibraryEC);
    }

    /**
     * Removes the placement's pending entry and tries to buffer its ad, passing the entry's
     * createdAt as the request time that pollAd later returns.
     */
    private int consumePending(String placementId) {
        synchronized (manager.adBuffers) {
            CachedAd pendingAd = manager.pendingRequests.get(placementId);
            if (pendingAd != null) {
                manager.pendingRequests.remove(placementId);

                // add to queue
                if (pendingAd.ad.getAd() != null) {
                    clickedAdHash = pendingAd.ad.getAd().hashCode();
                    return manager.addAdToBuffer(placementId, pendingAd.ad, pendingAd.createdAt);
                } else {
                    return 10000;
                }
            }

            // There is no pending entry, for example because removeExpiredAds already failed it
            // once its three minutes ran out.
            return 10002;
        }
    }

    @Override
    public void onNativeAdFailed(int adlibraryEC) {
        synchronized (manager.pendingRequests) {
            manager.pendingRequests.remove(placementId);
        }

        // Code 11 comes from CachedAd.failAndRelease, which is called inside removeExpiredAds. It
        // is reported as 10 and skips another removeExpiredAds pass from within that loop.
        if (11 == adlibraryEC)
            adlibraryEC = 10;
        else
            manager.removeExpiredAds();

        List<CachedAd> buff = manager.adBuffers.get(placementId);
        int buffSz = buff != null ? buff.size() : 0;
        // The retry delay depends on the code and the buffer. For example, code 3 with no buffered
        // ads checks again in 60 s, but in 600 s once any ad is buffered; code 0 waits 30 s either
        // way.
        switch (adlibraryEC) {
            case 0:
                manager.appMonitor.scheduleCheck(30 * 1000);
                break;
            case 2:
                if (buffSz == 0)
                    manager.appMonitor.scheduleCheck(180 * 1000);
                else
                    manager.appMonitor.scheduleCheck(600 * 1000);
                break;
            case 3:
                if (buffSz == 0)
                    manager.appMonitor.scheduleCheck(60 * 1000);
                else
                    manager.appMonitor.scheduleCheck(600 * 1000);
                break;
            case 4:
                if (buffSz == 0)
                    manager.appMonitor.scheduleCheck(180 * 1000);
                else
                    manager.appMonitor.scheduleCheck(600 * 1000);
                break;
            default:
                if (buffSz < 1)
                    manager.appMonitor.scheduleCheck(60 * 1000);
                else
                    manager.appMonitor.scheduleCheck(600 * 1000);
                break;
        }

        Logger.info(NativeAdManager.TAG, "AdLoadedFailed:\t" + placementId + ", " + adlibraryEC);

        if (listener != null)
            listener.onNativeAdFailed(adlibraryEC);

        manager.failTimedOutListeners(adlibraryEC);
    }

    @Override
    public void onAdClick() {
        if (clickedAdHash != null) // only record the ad with success invoke
        {
            // Click time in ms, keyed by the underlying ad's hashCode as taken when it was
            // buffered.
            manager.clickTimes.put(clickedAdHash, System.currentTimeMillis());
        } else {
            Logger.error(NativeAdManager.TAG, "Error no success invoke but clicked?\t" + placementId);
        }
        if (listener != null)
            listener.onAdClick();
    }
}
