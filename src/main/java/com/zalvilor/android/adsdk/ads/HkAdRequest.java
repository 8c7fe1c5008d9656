/*
 * Request object that carries an optional location and a list of test device ids, assembled
 * through its Builder. The Builder starts with an empty list, and addTestDevice skips null or
 * empty ids and ids already present. The built request holds the same list object as its builder,
 * so devices added to the builder later also appear in requests it has already built.
 */
package com.zalvilor.android.adsdk.ads;

import android.location.Location;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class HkAdRequest {

    private Location mLocation;
    private List<String> mDeviceIdList;

    /**
     * Package-private, so requests can only be created through Builder.build.
     */
    HkAdRequest(Builder builder) {
        mLocation = builder.getLocation();
        mDeviceIdList = builder.getTestDevice();
    }

    public Location getLocation() {
        return mLocation;
    }

    public List<String> getTestDevice() {
        return mDeviceIdList;
    }

    /**
     * Builder
     */
    public static final class Builder {

        private Location mLocation;
        private List<String> mDeviceIdList;

        public Builder() {
            mDeviceIdList = new ArrayList<>();
        }

        public HkAdRequest build() {
            return new HkAdRequest(this);
        }

        public Builder setLocation(Location location) {
            mLocation = location;
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            // TextUtils.isEmpty is true for both null and an empty string.
            if (!TextUtils.isEmpty(deviceId)) {
                if (!mDeviceIdList.contains(deviceId)) {
                    mDeviceIdList.add(deviceId);
                }
            }
            return this;
        }

        public List<String> getTestDevice() {
            return mDeviceIdList;
        }

        final Location getLocation() {
            return mLocation;
        }
    }
}
