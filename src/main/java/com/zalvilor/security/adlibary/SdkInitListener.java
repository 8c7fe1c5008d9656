/*
 * An init listener that, once the SDK reports success, asks for a refill check 5 seconds later
 * instead of only logging.
 */
package com.zalvilor.security.adlibary;

import com.zalvilor.commonlibrary.utils.Logger;

class SdkInitListener extends InitListener {
    final NativeAdManager manager2;

    SdkInitListener(NativeAdManager manager) {
        super(manager);
        this.manager2 = manager;
    }

    @Override
    public void onInitSuccess() {
        Logger.debug(NativeAdManager.TAG, "RequestHkSdkInitListener onInitSuccess");
        manager2.appMonitor.scheduleCheck(5 * 1000);
    }

}
