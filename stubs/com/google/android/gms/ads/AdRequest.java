/* Stand-in for Google Mobile Ads (legacy API, play-services-ads 17): plain members that the app calls. */
package com.google.android.gms.ads;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int GENDER_UNKNOWN = 0;

    final List<String> testDevices;

    AdRequest(Builder builder) {
        testDevices = builder.testDevices;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();

        /**
         * These setters drop their values here, unlike Google Mobile Ads, which sends location,
         * agent, birthday, gender, family flag and content URL with the request.
         */
        public Builder setLocation(Location location) {
            return this;
        }

        public Builder setRequestAgent(String agent) {
            return this;
        }

        public Builder setBirthday(Date birthday) {
            return this;
        }

        public Builder setGender(int gender) {
            return this;
        }

        public Builder setIsDesignedForFamilies(boolean forFamilies) {
            return this;
        }

        public Builder setContentUrl(String url) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
