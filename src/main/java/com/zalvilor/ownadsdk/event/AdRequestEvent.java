/*
 * Records a request for ads at a space key, with the requested count. It is not realtime, so it is
 * always queued in EventRepo. toJson adds requestAdCount to the spacekey-only object that AdEvent
 * builds for AD_REQUEST.
 */
package com.zalvilor.ownadsdk.event;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestEvent extends AdEvent {

    private int requestCount;

    public AdRequestEvent(int spaceKey, int requestCount) {
        this.eventName = "AD_REQUEST";
        this.spaceKey = spaceKey;
        this.requestCount = requestCount;
    }

    @Override
    public final boolean isRealtime() {
        return false;
    }

    @Override
    public final JSONObject toJson(Context context) {
        JSONObject json = super.toJson(context);
        try {
            json.put("requestAdCount", requestCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
