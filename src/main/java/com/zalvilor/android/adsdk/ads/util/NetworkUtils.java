/*
 * Reads connectivity and SIM state from system services and turns failures into fixed fallbacks:
 * false, "NIL" or 0.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.DecimalFormat;

public class NetworkUtils {

    private static DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            } else {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception from the service lookup is logged and reported as not connected.
            AdLogger.error(e);
        }
        return false;
    }

    public static String getSimOperator(Context context){
        String simOperator = "NIL";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The operator is read only when the SIM state is ready; otherwise the default "NIL"
            // stays.
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (SecurityException e) {
            AdLogger.error(e);
        }

        // Also maps an empty or null operator string to "NIL", so a returned value is never empty.
        if (TextUtils.isEmpty(simOperator)) {
            simOperator = "NIL";
        }

        return simOperator;
    }

    /**
     * Returns -1 when there is no usable active network, -101 for Wi-Fi, the TelephonyManager
     * network type for mobile, and 0 for other types or on exception.
     */
    public static int getNetworkType2(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if (info == null || !info.isAvailable() || !info.isConnected())
                return -1;

            int netType = info.getType();

            if (netType == ConnectivityManager.TYPE_WIFI) {
                // -101 lies outside the non-negative TelephonyManager network type constants,
                // which keeps Wi-Fi apart from mobile results.
                return -101;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return telephonyManager.getNetworkType();
            }
        } catch (Exception e) {
            AdLogger.error(e, "get netWork info error:");
        }
        return 0;
    }

}
