package com.zalvilor.android.adsdk.ads.core;

import static org.junit.Assert.assertEquals;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform.PlatForms;

import org.junit.Test;

/**
 * convertErrorCode(code, platformId) maps each network's codes onto the SDK's: 2 for a network
 * error, 3 for no fill, and 9999 for an unknown code.
 */
public class ErrorCodeUtilsTest {

    @Test
    public void networkCodesMapToTheSdksCodes() {
        // AdMob (and ADX): 0..3 as they are, anything else unknown
        assertEquals(3, ErrorCodeUtils.convertErrorCode(3, PlatForms.ADMOB.id));
        assertEquals(9999, ErrorCodeUtils.convertErrorCode(7, PlatForms.ADX.id));
        // Facebook: network error 1000 -> 2, no fill 1001 -> 3
        assertEquals(2, ErrorCodeUtils.convertErrorCode(1000, PlatForms.FACEBOOK.id));
        assertEquals(3, ErrorCodeUtils.convertErrorCode(1001, PlatForms.FACEBOOK.id));
        // MoPub: several codes fold into one
        assertEquals(3, ErrorCodeUtils.convertErrorCode(14, PlatForms.MOPUB.id));
        assertEquals(2, ErrorCodeUtils.convertErrorCode(9, PlatForms.MOPUB.id));
        // DU: 3000 is a network error too
        assertEquals(2, ErrorCodeUtils.convertErrorCode(3000, PlatForms.BAIDU.id));
        // the SDK's own codes of other platforms stay
        assertEquals(15, ErrorCodeUtils.convertErrorCode(15, 0));
    }
}
