/*
 * Represents a successful load from one platform (event type 5) for a given space and session, and
 * turns it into a report body. The body holds one "POLY_LOAD_SUCC" record with the space,
 * third-party ids, platform, type code and start time. That record is placed in a one-element
 * "data" array on the device parameters from DeviceInfo.getParams. The session id is stored but is
 * not written into the JSON.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合器内部拉取到广告的成功事件
 * 输出: 上报Json数据
 */
public class LoadSuccessEvent extends BaseEvent implements ReportEvent {

    // 以"st"字段上报的时间值
    private long startTime;

    public LoadSuccessEvent(int platformId,
                            String spaceId,
                            String thirdPartyId,
                            String sessionId,
                            long startTime,
                            int typeCode) {
        super();
        this.eventType = 5;
        this.platformId = platformId;
        this.spaceId = spaceId;
        this.thirdPartySpIds = thirdPartyId;
        this.typeCode = typeCode;
        this.startTime = startTime;
        this.sessionId = sessionId;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public JSONObject toReportJson(Context context) {
        JSONObject json = new JSONObject();

        try {
            json.put("eventname", "POLY_LOAD_SUCC");
            json.put("spaceId", getSpaceId());
            json.put("thirdPartySpIds", getThirdPartySpIds());
            json.put("platformId", getPlatformId());
            json.put("typeCode", getTypeCode());
            json.put("count", 1);
            // The time is sent as a decimal string, for example 1500 becomes "1500", not as a JSON
            // number.
            json.put("st", String.valueOf(getStartTime()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray dataJa = new JSONArray();
        dataJa.put(json);
        // The device parameters form the outer body, and the record goes under "data". If a
        // JSONException is thrown, it is printed and the body is still returned.
        JSONObject reqJsonBody = DeviceInfo.getParams(context);

        try {
            reqJsonBody.put("data", dataJa);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqJsonBody;
    }

    @Override
    public boolean isShowEvent() {
        // Not a show event, so isShowEvent returns false.
        return false;
    }
}
