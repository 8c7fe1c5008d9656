/*
 * Each call writes the interface token and arguments into pooled Parcels and transacts
 * synchronously. It then rethrows any exception written in the reply and reads the result. Both
 * parcels are recycled in finally on every path.
 */
package com.zalvilor.android.adsdk.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls the advertising id service of another process through its binder.
 */
public class AdvertisingIdServiceProxy implements IAdvertisingIdService {
    /**
     * Must match the token the remote service checks, or the call is rejected.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final IBinder binder;

    public AdvertisingIdServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Transaction code 1 selects getId on the service side.
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isLimitTrackingEnabled(boolean flag) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(flag ? 1 : 0);
            // Code 2 selects the limit-tracking query.
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            // A remote failure reads as tracking not limited.
            return false;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
