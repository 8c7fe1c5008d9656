/*
 * Records that an ad was repeated (event type 28) for a platform, space and ad id, and builds a
 * "POLY_REPEAT" report. The report holds one record with the space, third-party ids, platform and
 * ad id, wrapped in a one-element "data" array on the parameters from DeviceInfo.getParams. Unlike
 * the request and load events, it returns true from isShowEvent.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合器内部的广告重复事件
 * 输入: 平台编号,空间Id,第三方空间Id,广告id
 * 输出: 上报Json数据
 */
public class RepeatEvent extends BaseEvent implements ReportEvent {

    private String adId;

    public RepeatEvent(int platformId, String spaceId, String thirdPartyId, String adId) {
        super();
        this.eventType = 28;
        this.platformId = platformId;
        this.spaceId = spaceId;
        this.thirdPartySpIds = thirdPartyId;
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public JSONObject toReportJson(Context context) {

        JSONObject json = new JSONObject();

        try {
            json.put("eventname", "POLY_REPEAT");
            json.put("spaceId", getSpaceId());
            json.put("thirdPartySpIds", getThirdPartySpIds());
            json.put("platformId", getPlatformId());
            // A null adId is left out, because JSONObject.put with a null value removes the key.
            json.put("adId", getAdId());
            // count is always 1, so each event object reports a single occurrence.
            json.put("count", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray dataJa = new JSONArray();
        dataJa.put(json);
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
        // Returns true, so this event is grouped with ShowEvent by isShowEvent.
        return true;
    }

}
