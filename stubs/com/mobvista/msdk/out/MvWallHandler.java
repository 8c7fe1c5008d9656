/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): the app wall's opener. It
 * starts the stand-in wall screen for the wall unit of the properties.
 */
package com.mobvista.msdk.out;

import android.content.Context;
import android.content.Intent;

import com.mobvista.msdk.shell.MVActivity;

import java.util.HashMap;
import java.util.Map;

public class MvWallHandler {
    private final Map<String, Object> properties;
    private final Context context;

    public MvWallHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    public static Map<String, Object> getWallProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void startWall() {
        Intent intent = new Intent(context, MVActivity.class).putExtra("unit_id", (String) properties.get("unit_id"));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
