/*
 * Ad-load listener given to NativeAdManager at start-up. It returns priority 0 for every placement
 * and does nothing on load requests.
 */
package com.free.vpn.proxy.shortcut.base;

import com.zalvilor.security.adlibary.AdListenerFactory;

import java.util.Map;

class AdLoadListener extends AdListenerFactory {
    final BaseApplication application;

    AdLoadListener(BaseApplication application) {
        this.application = application;
    }

    @Override
    public int getLoadPriority(String placement) {
        // Every placement gets the same priority, 0.
        return 0;
    }

    @Override
    public void onLoadRequest(String placement, Map<String, String> params) {
    }
}
