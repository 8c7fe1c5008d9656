/*
 * Converts an ad error code from one platform into the aggregator's shared code. convertErrorCode
 * compares platformId with the ids of HawkAdPlatform.PlatForms entries and sends the code through
 * that platform's switch table. Each table returns a fixed code for the values it lists and 9999
 * for any other value. ADX reuses the Admob table, and a platform id that matches none of the five
 * checks leaves the code unchanged.
 */
package com.zalvilor.android.adsdk.ads.core;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;

/**
 * 错误码转换工具类
 * 用于将不同平台SDK的错误码,转为统一的聚合器错误码
 */

public class ErrorCodeUtils {

    /**
     * 转换错误码
     *
     * @param errorCode  待转换的错误码
     * @param platformId 该错误所在的平台Id
     */
    public static int convertErrorCode(int errorCode, int platformId) {
        // The checks run in order and the first match wins; for an unmatched platform id the raw
        // errorCode is returned, not 9999.
        if (platformId == HawkAdPlatform.PlatForms.MOPUB.id) {
            errorCode = convertMopubErrorCode(errorCode);
        } else if (platformId == HawkAdPlatform.PlatForms.FACEBOOK.id) {
            errorCode = convertFacebookErrorCode(errorCode);
        } else if (platformId == HawkAdPlatform.PlatForms.ADMOB.id) {
            errorCode = convertAdmobErrorCode(errorCode);
        } else if (platformId == HawkAdPlatform.PlatForms.BAIDU.id) {
            errorCode = convertBaiduErrorCode(errorCode);
        } else if (platformId == HawkAdPlatform.PlatForms.ADX.id) {
            // ADX codes go through the Admob table, so only 0 to 3 keep their value and anything
            // else becomes 9999.
            errorCode = convertAdmobErrorCode(errorCode);
        }
        return errorCode;
    }

    /**
     * Admob平台错误码转换
     */
    private static int convertAdmobErrorCode(int originCode) {
        // Codes 0 to 3 pass through unchanged; for example, 5 matches no case, falls out of the
        // switch and becomes 9999.
        switch (originCode) {

            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }

        return 9999;
    }

    /**
     * Facebook平台错误码转换
     */
    private static int convertFacebookErrorCode(int originCode) {
        // For example, 1000 gives 2 and 2001 gives 0, while 1002 stays 1002 instead of landing in
        // the 0 to 3 range.
        switch (originCode) {

            case 1000:
                return 2;
            case 1001:
                return 3;
            case 1002:
                return 1002;
            case 2000:
                return 1;
            case 2001:
                return 0;
        }

        return 9999;
    }

    /**
     * Mopub平台错误码转换
     */
    private static int convertMopubErrorCode(int originCode) {
        // Several Mopub codes collapse into one result: for example, 6 and 11 both give 2. An
        // unlisted code such as 15 gives 9999.
        switch (originCode) {

            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 12:
            case 13:
            case 14:
                return 3;
            case 3:
                return 1;
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
                return 2;
            case 7:
                return 0;
        }

        return 9999;
    }

    /**
     * Baidu平台错误码转换
     */
    private static int convertBaiduErrorCode(int originCode) {
        // This matches the Facebook table, except that 3000 also gives 2.
        switch (originCode) {

            case 1000:
            case 3000:
                return 2;
            case 1001:
                return 3;
            case 1002:
                return 1002;
            case 2000:
                return 1;
            case 2001:
                return 0;
        }

        return 9999;
    }
}
