/*
 * Runs the periodic refill check. Unless the device is offline or the app is in the background, it
 * posts one RequestAdTask per placement to the manager's handler, emptiest placements first. It
 * also arms the monitor's next wake-up for the earliest buffered-ad expiry.
 */
package com.zalvilor.security.adlibary;

import com.zalvilor.commonlibrary.utils.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class RequestScheduler implements PeriodicTask, Comparator<String> {
    final NativeAdManager manager;

    RequestScheduler(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(String lhs, String rhs) {
        return compareLoad(lhs, rhs);
    }

    @Override
    public void run() {
        if (!manager.isNetworkAvailable()) {
            Logger.debug(NativeAdManager.TAG, "Ad Reqeust canceled:\tNo internet connection");
            // Without a connection the check is retried in 3 minutes; in the background nothing is
            // rescheduled here.
            manager.appMonitor.scheduleCheck(180 * 1000);
            return;
        }
        if (manager.appMonitor.isInBackground()) {
            Logger.debug(NativeAdManager.TAG, "Ad Reqeust canceled:\tBackground");
            return;
        }

        Logger.debug(NativeAdManager.TAG, "CheckAdTask:\t" + manager.placementIds.size());

        synchronized (manager.adBuffers) {
            // Only four requests can be in flight, so with more than four placements, sorting by
            // queueScore gives those slots to the emptiest placements.
            if (manager.placementIds.size() > 4)
                Collections.sort(manager.placementIds, this);
        }

        for (String id : manager.placementIds) {
            postRequest(id);
        }
    }

    void postRequest(String placeHolderId) {
        manager.handler.post(new RequestAdTask(this, placeHolderId));
    }

    public boolean scheduleWakeup() {
        long simulateCountDown = -1;
        for (String key : manager.adBuffers.keySet()) {
            List<CachedAd> adBuffer =  manager.adBuffers.get(key);
            for (CachedAd ad : adBuffer) {
                long remain = ad.remainingMs();

                if (-1 == simulateCountDown)
                    simulateCountDown = remain;
                else if (remain < simulateCountDown)
                    simulateCountDown = remain;
            }
        }

        // For example, ads with 120000 and 30000 ms left give 30000 plus 5 seconds, so the wake-up
        // comes after the first ad goes stale.
        if (simulateCountDown > -1) {
            manager.appMonitor.scheduleWakeAt(simulateCountDown + 5 * 1000);
            return true;
        }

        return false;
    }

    @Override
    public void recheck() {
        // With nothing buffered there is no expiry to wait for, so the check runs now.
        if (!scheduleWakeup())
            run();
    }

    public int compareLoad(String lhs, String rhs) {
        int lScore = queueScore(lhs);
        int rScore = queueScore(rhs);

        return lScore - rScore;
    }

    private int queueScore(String key) {
        List<CachedAd> buff = manager.adBuffers.get(key);
        // No buffer scores 0, a buffer of n ads scores n*100+1, and a pending request adds 10. For
        // example, one ad and no request gives 101, while no buffer but a pending request gives
        // 10.
        int score = buff == null ? 0 : buff.size() * 100 + 1;

        if (manager.pendingRequests.get(key) != null) score += 10;

        return score;
    }
}
