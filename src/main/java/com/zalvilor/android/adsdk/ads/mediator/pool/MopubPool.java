/*
 * Native ad mediator that runs the parent load only on the main thread.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.mediator.event.EventDispatcher;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.zalvilor.android.adsdk.ads.mediator.model.ThirdPartyAdSlot;

public class MopubPool extends NativeAdMediator {

    public MopubPool(ThirdPartyAdSlot adSlot) {
        super(adSlot);
    }

    @Override
    public void load(Context context, ThirdPartyAdSlot adSlot, EventDispatcher listener) {
        if (ThreadUtils.isMainThread()) {
            super.load(context, adSlot, listener);
        } else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // This re-enters load from the posted Runnable, where the main-thread check
                    // now passes and the parent load runs.
                    load(context, adSlot, listener);
                }
            });
        }
    }
}
