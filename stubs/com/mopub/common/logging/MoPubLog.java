/* Stand-in for the MoPub SDK: plain members that the app calls. */
package com.mopub.common.logging;

import android.util.Log;

public class MoPubLog {
    public static void d(String message) {
        Log.d("MoPub", message);
    }
}
