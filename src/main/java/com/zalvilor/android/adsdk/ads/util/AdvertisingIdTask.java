/*
 * Runnable that fetches the Google Play advertising id for the given context and stores it in
 * DeviceInfo.advertisingId, then rebuilds and saves the unique id so it includes that id. The
 * lookup blocks, so it is run on its own thread, and any failure is only logged.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

 final class AdvertisingIdTask implements Runnable{

        final Context context;

        AdvertisingIdTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                DeviceInfo.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                DeviceInfo.buildUniqueId(context);
            } catch (Exception e) {
                AdLogger.error(e, "can not find ad advertisingId");
            }
        }
    }
