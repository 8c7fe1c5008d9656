/* Stand-in for Google Mobile Ads (legacy API, play-services-ads 17): plain members that the app calls. */
package com.google.android.gms.ads;

public final class VideoOptions {
    VideoOptions() {
    }

    public static final class Builder {
        /**
         * The flag is dropped here; the SDK applies it to video ads.
         */
        public Builder setStartMuted(boolean muted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
