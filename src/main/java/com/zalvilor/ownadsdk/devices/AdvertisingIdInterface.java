/*
 * Binder interface for asking for the advertising ID and the limit-ad-tracking flag.
 */
package com.zalvilor.ownadsdk.devices;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdInterface extends IInterface {
  String getId() throws RemoteException;
  boolean isLimitAdTrackingEnabled(boolean enabled);
}
