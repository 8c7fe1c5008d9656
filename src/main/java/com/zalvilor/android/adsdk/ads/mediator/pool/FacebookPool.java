/*
 * Native ad mediator that refuses a load when a request is still marked in flight and the last
 * response time recorded is less than 30 ms old. In that case it only logs and returns.
 * sendCallback clears the in-flight flag and, for codes 1001 and 1002, records the time before
 * passing the callback to the parent.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.mediator.event.EventDispatcher;
import com.zalvilor.android.adsdk.ads.mediator.model.ThirdPartyAdSlot;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

public class FacebookPool extends NativeAdMediator {

    private boolean requesting;

    private long lastRequestTime;

    public FacebookPool(ThirdPartyAdSlot adSlot) {
        super(adSlot);
    }

    @Override
    public void load(Context context, ThirdPartyAdSlot adSlot, EventDispatcher listener) {
        // Example: a 1001 callback at time t, a load at t+5 that sets requesting, and another load
        // at t+10 means the second load is skipped. lastRequestTime starts at 0, so before any
        // such callback the time check never blocks.
        if (requesting && (System.currentTimeMillis() - lastRequestTime) < 30) {
            logMessage(target, "facebook 不能频繁请求,直接进入下一优先级");
            return;
        }
        requesting = true;
        super.load(context, adSlot, listener);
    }

    @Override
    public void sendCallback(int responseCode, Object extra) {
        AdLogger.info("facebook 广告池 通知" + responseCode + " lastTime：" + lastRequestTime + " end= " + (System.currentTimeMillis() - lastRequestTime) + target.getUnitId() + "  " + this);
        requesting = false;
        // Only these two codes update the timestamp; other codes still clear requesting.
        if (responseCode == 1001 || responseCode == 1002) {
            AdLogger.info("facebook 广告池 通知 时间戳赋值+gfadghaharehawerhq");
            lastRequestTime = System.currentTimeMillis();
        }
        super.sendCallback(responseCode, extra);
    }



}
