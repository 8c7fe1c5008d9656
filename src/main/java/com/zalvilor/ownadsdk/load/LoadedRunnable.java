/*
 * Delivers the converted native ads to the request's listener once posted to the main thread, and
 * checks again at run time that a listener is still set.
 */
package com.zalvilor.ownadsdk.load;

import com.zalvilor.ownadsdk.HkOwnNativeAd;

import java.util.List;

final class LoadedRunnable implements Runnable
{
    final List<HkOwnNativeAd> ads;
    final ResponseCallback owner;

    LoadedRunnable(ResponseCallback owner, List<HkOwnNativeAd> ads)
    {
        this.owner = owner;
        this.ads = ads;
    }

    @Override
    public final void run()
    {
        if (owner.owner.listener != null)
        {
            owner.owner.listener.loaded(ads);
        }
    }
}
