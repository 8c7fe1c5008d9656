/*
 * Reports a configuration result as a POLY_CONFIG entry carrying the pushed spaces and a config
 * code. Like the other events, the entry is wrapped in the device parameter object's data array.
 * It carries no space, platform or session fields.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigEvent extends BaseEvent implements ReportEvent {
  private String pushSpaces;

  public ConfigEvent(String pushSpaces, int configCode) {
    this.eventType = 1;
    this.pushSpaces = pushSpaces;
    this.configCode = configCode;
  }

  @Override
  public boolean isShowEvent() {
    return false;
  }

  public String getPushSpaces() {
    // A null pushSpaces is reported as the string NIL, so the key is always present.
    return pushSpaces != null ? pushSpaces : "NIL";
  }

  /**
   * Set in the constructor and reported unchanged.
   */
  private int configCode;

  public int getConfigCode() {
    return configCode;
  }

  @Override
  public JSONObject toReportJson(Context context) {
    JSONObject javaObject = new JSONObject();
    try {
      javaObject.put("eventname", "POLY_CONFIG");
      javaObject.put("pushSpaces", getPushSpaces());
      javaObject.put("configCode", getConfigCode());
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
