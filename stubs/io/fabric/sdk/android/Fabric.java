package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric (an outside crash-report service whose SDK is no longer served): it only
 * notes that the kits were started.
 */
public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Crashlytics... kits) {
        Log.i("Fabric", "started " + kits.length + " kit(s)");
    }
}
