/* Stand-in for the MoPub SDK: plain members that the app calls. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL, WARMUP, SERVER_ERROR, INTERNAL_ERROR, CANCELLED, NO_CONNECTION, NETWORK_TIMEOUT,
    NETWORK_INVALID_STATE, UNSPECIFIED
}
