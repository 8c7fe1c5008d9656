/*
 * Reports a POLY_IA_LOAD entry holding only a numeric code and count 1, wrapped like the other
 * events into the data array of the device parameter object.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IaLoadEvent extends BaseEvent implements ReportEvent {

  private int code;

  public IaLoadEvent(int code) {
    this.eventType = 25;
    // Stored as an int and written as a JSON number, so a code of 0 is reported as 0 rather than
    // left out.
    this.code = code;
  }

  @Override
  public boolean isShowEvent() {
    return false;
  }

  public int getCode() {
    return code;
  }

  @Override
  public JSONObject toReportJson(Context context) {
    JSONObject javaObject = new JSONObject();
    try {
      javaObject.put("eventname", "POLY_IA_LOAD");
      javaObject.put("code", getCode());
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
