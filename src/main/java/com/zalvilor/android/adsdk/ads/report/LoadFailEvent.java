/*
 * Reports a failed ad load as a POLY_LOAD_FAIL entry with space, third-party ids, platform, type
 * code, count 1 and the error code as a string. The entry is wrapped in the data array of the
 * device parameter object. The sessionId is stored but not reported.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadFailEvent extends BaseEvent implements ReportEvent {
  public LoadFailEvent(int platformId,
                       int errorCode,
                       String spaceId,
                       String thirdPartySpIds,
                       String sessionId,
                       int typeCode) {
    this.eventType = 6;
    this.platformId = platformId;
    this.spaceId = spaceId;
    this.thirdPartySpIds = thirdPartySpIds;
    this.typeCode = typeCode;
    // Converted to a string by concatenation, so -3 becomes "-3". The field is therefore never
    // null, and this constructor never leads to the NIL fallback below.
    this.errorCode = errorCode + "";
    this.sessionId = sessionId;
  }

  @Override
  public boolean isShowEvent() {
    return false;
  }

  private String errorCode;

  public String getErrorCode() {
    return errorCode != null ? errorCode : "NIL";
  }

  @Override
  public JSONObject toReportJson(Context context) {
    JSONObject javaObject = new JSONObject();
    try {
      javaObject.put("eventname", "POLY_LOAD_FAIL");
      javaObject.put("spaceId", getSpaceId());
      javaObject.put("thirdPartySpIds", getThirdPartySpIds());
      javaObject.put("platformId", getPlatformId());
      javaObject.put("typeCode", getTypeCode());
      javaObject.put("count", 1);
      // Put last, so a JSONException in any earlier put also leaves errorCode out, because the
      // block stops at the first exception.
      javaObject.put("errorCode", getErrorCode());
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
