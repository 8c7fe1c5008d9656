/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): the SDK object the
 * app initialises and asks to preload the app wall. It keeps the app id of init for the wall.
 */
package com.mobvista.msdk;

import android.content.Context;

import com.mobvista.msdk.base.controller.SdkController;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDK {

    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context) {
        SdkController.getInstance().init(config.get("appId"), context.getApplicationContext());
    }

    /** Nothing to fetch ahead: the stand-in wall builds its offers when it opens. */
    public void preload(Map<String, Object> properties) {
    }
}
