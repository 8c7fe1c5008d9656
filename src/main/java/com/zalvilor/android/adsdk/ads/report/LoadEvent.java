/*
 * Reports an app load of ad spaces as a POLY_APP_LOAD entry with the space id, type code, count 1
 * and the number of spaces requested. The entry is wrapped in the data array of the device
 * parameter object. No platform or third-party ids are set, and the sessionId field is not used.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadEvent extends BaseEvent implements ReportEvent {
    private int loadSpCount;
    /**
     * Stored by the constructor but not written by toReportJson.
     */
    private JSONObject loadSpJson;

    /**
     * @param typeCode    类型code
     * @param loadSpJson  存放请求广告数的json
     * @param spaceId           广告位id
     * @param loadSpCount 请求广告数
     */
    public LoadEvent(int typeCode,
                     JSONObject loadSpJson,
                     String spaceId,
                     int loadSpCount) {
        this.eventType = 21;
        this.loadSpCount = loadSpCount;
        this.spaceId = spaceId;
        this.typeCode = typeCode;
        this.loadSpJson = loadSpJson;
    }

    @Override
    public boolean isShowEvent() {
        return false;
    }

    public int getLoadSpCount() {
        return loadSpCount;
    }

    @Override
    public JSONObject toReportJson(Context context) {
        JSONObject javaObject = new JSONObject();
        try {
            javaObject.put("eventname", "POLY_APP_LOAD");
            javaObject.put("spaceId", getSpaceId());
            javaObject.put("typeCode", getTypeCode());
            javaObject.put("count", 1);
            // count stays 1 for each event, while loadSpCount carries how many spaces this load
            // asked for, for example 3.
            javaObject.put("loadSpCount", getLoadSpCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(javaObject);

        JSONObject jsonObject = DeviceInfo.getParams(context);
        try {
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
