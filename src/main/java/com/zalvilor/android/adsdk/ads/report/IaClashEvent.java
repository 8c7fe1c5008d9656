/*
 * Reports a POLY_IA_CLASH entry holding only an ad id and count 1, placed in the data array of the
 * device parameter object. No space, platform or session fields are set.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IaClashEvent extends BaseEvent implements ReportEvent {

  private String adId;

  public IaClashEvent(String adId) {
    this.eventType = 26;
    this.adId = adId;
  }

  @Override
  public boolean isShowEvent() {
    return false;
  }

  public String getAdId() {
    // Returned without a NIL fallback; org.json's put removes the key for a null value, so a null
    // ad id leaves adId out of the entry.
    return adId;
  }

  @Override
  public JSONObject toReportJson(Context context) {
    JSONObject javaObject = new JSONObject();
    try {
      javaObject.put("eventname", "POLY_IA_CLASH");
      javaObject.put("adId", getAdId());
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
