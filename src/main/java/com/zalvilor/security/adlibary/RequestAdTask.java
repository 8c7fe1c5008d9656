/*
 * Decides on the handler thread whether one placement needs a new ad request, and starts it if so.
 * All of this runs under the buffer lock, so the checks and the request see one state.
 */
package com.zalvilor.security.adlibary;

import com.zalvilor.commonlibrary.utils.Logger;

import java.util.List;

class RequestAdTask implements Runnable {
    final RequestScheduler scheduler;
    final String placementId;

    RequestAdTask(RequestScheduler scheduler, String placementId) {
        this.scheduler = scheduler;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        synchronized (scheduler.manager.adBuffers) {

            // Pruning first frees slots held by requests past their three minutes.
            scheduler.manager.removeExpiredAds();

            // No new request starts once four are in flight across all placements; this placement
            // then waits for a later check.
            if (scheduler.manager.pendingRequests.size() >= 4) {
                Logger.debug(NativeAdManager.TAG, "requestAdExit because request queue is full:\t" + placementId + ", " + scheduler.manager.pendingRequests.size());
                return;
            }

            if (scheduler.manager.pendingRequests.containsKey(placementId)) {
                Logger.debug(NativeAdManager.TAG, "requestAdExit because request already in queue\t" + placementId);
                return;
            }

            List<CachedAd> adBuffer = scheduler.manager.adBuffers.get(placementId);
            // One buffered ad is enough, so requests only refill empty buffers.
            if (adBuffer != null && adBuffer.size() >= 1) {
                Logger.debug(NativeAdManager.TAG, "requestAdExit because adqueue is ready\t" + placementId);
                return;
            }

            scheduler.manager.requestAd(scheduler.manager.context, scheduler.manager.listenerFactory.createCallback(scheduler.manager.context, placementId), placementId);
        }
    }
}
