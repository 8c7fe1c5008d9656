/*
 * Reports a POLY_IA_CLICK entry with the space id, the ad id, the space type from the inherited
 * getSpaceType and count 1. The entry is wrapped in the data array of the device parameter object.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IaClickEvent extends BaseEvent implements ReportEvent {

  private String adId;

  public IaClickEvent(String spaceId, String adId) {
    this.eventType = 23;
    this.spaceId = spaceId;
    this.adId = adId;
  }

  @Override
  public boolean isShowEvent() {
    return false;
  }

  public String getAdId() {
    // No NIL fallback: a null ad id leaves the adId key out, because put drops null values.
    return adId;
  }

  @Override
  public JSONObject toReportJson(Context context) {
    JSONObject javaObject = new JSONObject();
    try {
      javaObject.put("eventname", "POLY_IA_CLICK");
      javaObject.put("spaceId", getSpaceId());
      javaObject.put("adId", getAdId());
      // The context is passed on to the inherited getSpaceType, which decides the value.
      javaObject.put("adType", getSpaceType(context));
      javaObject.put("count", 1);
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
