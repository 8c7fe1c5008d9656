/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): holds the app id that
 * MobVistaSDK.init was given.
 */
package com.mobvista.msdk.base.controller;

import android.content.Context;

public class SdkController {
    private static final SdkController INSTANCE = new SdkController();
    private String appId;

    public static SdkController getInstance() {
        return INSTANCE;
    }

    public void init(String appId, Context context) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
