/*
 * Binds the service through AdvertisingIdClient2, reads the id into the owner and unbinds.
 * Everything runs on whatever thread executes this runnable.
 */
package com.zalvilor.android.adsdk.ads.identifier;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.AdLogger;

/**
 * Binds the advertising id service, reads the id into its owner and unbinds.
 */
class FetchRunnable implements Runnable {
    private final AdvertisingIdClient2 owner;

    FetchRunnable(AdvertisingIdClient2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Context context = AdvertisingIdClient2.appContext.getApplicationContext();
        BinderQueueConnection connection = AdvertisingIdClient2.bindAdvertisingService(context);
        // Binding failed, so the owner's fields stay as they were.
        if (connection == null) {
            return;
        }
        try {
            IAdvertisingIdService service = (IAdvertisingIdService) AdvertisingIdClient2.asInterface(connection.takeBinder());
            owner.advertisingId = service.getId();
            // Set only after the id is stored, so any failure leaves fetched unchanged.
            owner.fetched = true;
        } catch (Exception e) {
            AdLogger.error(e);
        } finally {
            // Unbinds even when the cast or getId throws.
            context.unbindService(connection);
        }
    }
}
