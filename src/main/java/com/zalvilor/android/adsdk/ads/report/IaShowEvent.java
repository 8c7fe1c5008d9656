/*
 * Builds the report body for an in-app show event (type 24, "POLY_IA_SHOW") that carries a space
 * id and an ad id. The single record includes the space's type, which comes from getSpaceType. The
 * record is wrapped in a one-element array and stored under "data" in the device parameter object
 * that DeviceInfo.getParams returns.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合器内部拉取到广告的展示事件
 * 输入: 空间Id,广告id
 * 输出: 上报Json数据
 */
public class IaShowEvent extends BaseEvent implements ReportEvent {

    private String adId;

    public IaShowEvent(String spaceId, String adId) {
        super();
        this.eventType = 24;
        this.spaceId = spaceId;
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public JSONObject toReportJson(Context context) {

        JSONObject json = new JSONObject();
        try {
            json.put("eventname", "POLY_IA_SHOW");
            json.put("spaceId", getSpaceId());
            // A null adId leaves the key out, because JSONObject.put with a null value removes the
            // name.
            json.put("adId", getAdId());
            // On first use this may read shared preferences; it gives 0 for an unknown space.
            json.put("adType", getSpaceType(context));
            json.put("count", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray dataJa = new JSONArray();
        dataJa.put(json);
        // If a JSONException is thrown in either step, it is printed and the partly built object
        // is still returned.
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
        // Returns false, so callers that test isShowEvent handle this event like the request and
        // load events.
        return false;
    }
}
