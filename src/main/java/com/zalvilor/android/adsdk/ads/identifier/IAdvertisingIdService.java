/*
 * Declares the calls made on the advertising id service: reading the id and the limit-tracking
 * flag.
 */
package com.zalvilor.android.adsdk.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitTrackingEnabled(boolean flag);
}
