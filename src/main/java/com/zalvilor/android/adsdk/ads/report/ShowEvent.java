/*
 * Represents an ad shown from one platform (event type 3) and builds a "POLY_SHOW" report. The
 * report has the same fields as the request event: space id, third-party ids, platform id, type
 * code and a count of 1. The record is wrapped in a one-element "data" array on the
 * DeviceInfo.getParams body. The session id is stored but not sent.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合器内部拉取到广告的展示事件
 * 输入: 空间Id,平台编号,第三方空间Id,SessionId,广告类型编号
 * 输出: 上报Json数据
 */
public class ShowEvent extends BaseEvent implements ReportEvent {
    public ShowEvent(int platformId,
                     String spaceId,
                     String thirdPartyId,
                     String sessionId,
                     int typeCode) {
        super();
        this.eventType = 3;
        this.platformId = platformId;
        this.spaceId = spaceId;
        this.thirdPartySpIds = thirdPartyId;
        this.typeCode = typeCode;
        this.sessionId = sessionId;
    }


    @Override
    public JSONObject toReportJson(Context context) {
        JSONObject json = new JSONObject();

        try {
            // Apart from this event name, the record matches the one RequestEvent2 builds for the
            // same inputs.
            json.put("eventname", "POLY_SHOW");
            json.put("spaceId", getSpaceId());
            json.put("thirdPartySpIds", getThirdPartySpIds());
            json.put("platformId", getPlatformId());
            json.put("typeCode", getTypeCode());
            json.put("count", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray dataJa = new JSONArray();
        dataJa.put(json);
        // The device parameters become the outer body, and the record goes under "data".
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
        // Returns true, and is one of the two event types shown here that do so.
        return true;
    }
}
