package com.zalvilor.ownadsdk.utils;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and app fields that head every event upload.
 */
public class CommonUtils
{
    /**
     * A copy of the ad SDK's shared request parameters, so that the caller can add its "data".
     */
    public static JSONObject buildBaseJson(Context context)
    {
        try
        {
            // Reparsing the text makes a separate object, so the caller's additions do not touch
            // the SDK's params. Any failure gives an empty object.
            return new JSONObject(DeviceInfo.getParams(context).toString());
        }
        catch (JSONException | RuntimeException e)
        {
            return new JSONObject();
        }
    }
}
