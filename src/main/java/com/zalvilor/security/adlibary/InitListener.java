/*
 * Handles SDK initialization results. Success is only logged; on failure it asks the lifecycle
 * monitor for another check after a delay chosen by error code. enableLogging turns on the SDK's
 * own logging when the app's Logger is enabled.
 */
package com.zalvilor.security.adlibary;

import com.zalvilor.android.adsdk.ads.HkMobileAds;
import com.zalvilor.commonlibrary.utils.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * AdLibrary初始化监听
 */
class InitListener implements HkMobileAds.InitListener {

    final NativeAdManager manager;

    /**
     * Failure codes that wait 15 minutes before the next check instead of one minute.
     */
    private Set<Integer> longRetryCodes;

    public InitListener(NativeAdManager manager) {
        this.manager = manager;

        longRetryCodes = new HashSet<Integer>();
        longRetryCodes.add(4);
        longRetryCodes.add(0x0B);
        longRetryCodes.add(0x0C);
        longRetryCodes.add(0x0D);
        longRetryCodes.add(0x0E);
        longRetryCodes.add(0x0F);
        longRetryCodes.add(0x10);
        longRetryCodes.add(0x11);
        longRetryCodes.add(0x12);
        longRetryCodes.add(0x13);
        longRetryCodes.add(0x14);
        longRetryCodes.add(0x15);
        longRetryCodes.add(0x16);
        longRetryCodes.add(0x21);
        longRetryCodes.add(0x22);
    }

    public void enableLogging() {
        try {
            if (Logger.enabled) {
                // 开启sdk日志
                HkMobileAds.openLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitSuccess() {
        Logger.debug(NativeAdManager.TAG, "init success");
    }

    @Override
    public void onInitFail(int errorCode) {
        // Code 1 schedules nothing. For example, code 4 waits 15 minutes and code 5 waits one
        // minute.
        if (1 != errorCode) {
            long delay = 60 * 1000;
            if (longRetryCodes.contains(errorCode))
                delay = 15 * 60 * 1000;

            Logger.info(NativeAdManager.TAG, "InitFailed:\t" + errorCode);
            // A failure to schedule is only printed, so the SDK callback does not throw.
            try {
                manager.appMonitor.scheduleCheck(delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
