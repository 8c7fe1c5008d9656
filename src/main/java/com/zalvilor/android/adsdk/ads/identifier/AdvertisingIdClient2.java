/*
 * Keeps one shared advertising-id client: getInstance stores the latest Context statically and
 * creates the instance once, and fetchInBackground runs a FetchRunnable over that instance on a
 * new thread. bindAdvertisingService and asInterface turn the bound identifier service into an
 * interface. getAdvertisingId returns the empty string until the field is set.
 */
package com.zalvilor.android.adsdk.ads.identifier;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

public class AdvertisingIdClient2 {

    private static AdvertisingIdClient2 instance = null;
    String advertisingId = "";
    boolean fetched = false;
    static Context appContext;

    /**
     * Yields null if the Play Store package is absent, bindService returns false or anything
     * throws; otherwise the returned connection gets the binder once the service connects.
     */
    static BinderQueueConnection bindAdvertisingService(Context ctx) {
        // The advertising id service is only bound when the Play Store is installed
        try {
            ctx.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            return null;
        }
        BinderQueueConnection connection = null;
        try {
            connection = new BinderQueueConnection();
            Intent i = new Intent("com.google.android.gms.ads.identifier.service.START");
            i.setPackage("com.google.android.gms");
            if (ctx.bindService(i, connection, Context.BIND_AUTO_CREATE)) {
                return connection;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses a same-process implementation when the descriptor finds one, else wraps the binder in a
     * proxy; a null binder gives null.
     */
    public static IInterface asInterface(IBinder iBinder) {
        IInterface iInterface = null;
        if (iBinder != null) {
            iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            if (iInterface == null || !(iInterface instanceof IAdvertisingIdService )) {
                iInterface = new AdvertisingIdServiceProxy(iBinder);
            }
        }
        return iInterface;
    }

    private AdvertisingIdClient2() {

    }

    public String getAdvertisingId() {
        return advertisingId;
    }


    public void fetchInBackground() {
        new Thread(new FetchRunnable(this)).start();
    }


    /**
     * Replaces the stored context on every call, not just the first.
     */
    public static AdvertisingIdClient2 getInstance(Context activity) {
        appContext = activity;
        if (instance == null) {
            instance = new AdvertisingIdClient2();
        }
        return instance;
    }
}
