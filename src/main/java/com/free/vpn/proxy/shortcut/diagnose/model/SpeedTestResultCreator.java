/*
 * Builds SpeedTestResult objects for Android's Parcelable mechanism. The raw Creator interface
 * returns Object, so its two overrides delegate to typed helpers that do the real work.
 */
package com.free.vpn.proxy.shortcut.diagnose.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SpeedTestResultCreator implements Parcelable.Creator {

    public SpeedTestResult parseResult(Parcel parcel) {
        return new SpeedTestResult(parcel);
    }

    public SpeedTestResult[] newResultArray(int i) {
        return new SpeedTestResult[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseResult(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newResultArray(i);
    }

    SpeedTestResultCreator() {
    }
}
