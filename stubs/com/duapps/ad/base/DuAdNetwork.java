/* Stand-in for the DU Ad Platform SDK: plain members that the app calls. */
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {
    /** The app hands its DU placement ids here (by reflection); the stand-in needs none. */
    public static void init(Context context, String placementConfig) {
    }
}
