/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): where the app gets the
 * one SDK object.
 */
package com.mobvista.msdk.out;

import com.mobvista.msdk.MobVistaSDK;

public class MobVistaSDKFactory {
    private static final MobVistaSDK SDK = new MobVistaSDK();

    public static MobVistaSDK getMobVistaSDK() {
        return SDK;
    }
}
