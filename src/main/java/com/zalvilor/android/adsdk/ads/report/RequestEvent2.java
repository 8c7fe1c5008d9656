/*
 * Represents a request sent to one ad platform (event type 2) and serialises it as a
 * "POLY_REQUEST" record. The record holds the space id, third-party ids, platform id and type
 * code. It is placed in a one-element "data" array on the device parameters from
 * DeviceInfo.getParams. The session id is kept on the object but not included in the JSON.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合器内部拉取广告事件
 * 输入: 空间Id,平台编号,第三方空间Id,广告类型编号,SessionId
 * 输出: 上报Json数据
 */
public class RequestEvent2 extends BaseEvent implements ReportEvent {

    public RequestEvent2(int platformId,
                         String spaceId,
                         String thirdPartyId,
                         String sessionId,
                         int typeCode) {
        super();
        this.eventType = 2;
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
            json.put("eventname", "POLY_REQUEST");
            json.put("spaceId", getSpaceId());
            json.put("thirdPartySpIds", getThirdPartySpIds());
            // getPlatformId reports a zero or negative id as 0.
            json.put("platformId", getPlatformId());
            json.put("typeCode", getTypeCode());
            // count is fixed at 1, because each object stands for a single request.
            json.put("count", 1);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray dataJa = new JSONArray();
        dataJa.put(json);
        // If a JSONException is thrown in either step, it is printed and the body is returned
        // without the missing part.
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
        // A request is not a show event.
        return false;
    }
}
