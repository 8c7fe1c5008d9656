/*
 * Records a tap on an ad's close control and serializes it like the other report events. The
 * report is a single POLY_CLOSE_CLICK entry with space, third-party ids, platform, type code and
 * count 1, placed in the data array of the device parameter object.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户点击关闭时触发
 */
public class CloseClickEvent extends BaseEvent implements ReportEvent {

  /**
   * @param platformId      平台id
   * @param spaceId         广告位id
   * @param thirdPartySpIds 第三方广告位id
   * @param sessionId       会话id
   */
  public CloseClickEvent(int platformId,
                         String spaceId,
                         String thirdPartySpIds,
                         String sessionId) {
    // typeCode is not set here, so the value reported below is whatever the inherited field
    // already holds.
    this.eventType = 7;
    this.platformId = platformId;
    this.spaceId = spaceId;
    this.thirdPartySpIds = thirdPartySpIds;
    this.sessionId = sessionId;
  }

  @Override
  public boolean isShowEvent() {
    // Returns true, the same flag value that ClickEvent and ExpiredDelEvent return.
    return true;
  }

  @Override
  public JSONObject toReportJson(Context context) {
    JSONObject javaObject = new JSONObject();
    try {
      javaObject.put("eventname", "POLY_CLOSE_CLICK");
      javaObject.put("spaceId", getSpaceId());
      javaObject.put("thirdPartySpIds", getThirdPartySpIds());
      javaObject.put("platformId", getPlatformId());
      javaObject.put("typeCode", getTypeCode());
      javaObject.put("count", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    JSONArray jsonArray = new JSONArray();
    jsonArray.put(javaObject);

    // The device parameter object is the top level of the report; the event itself sits only
    // inside data.
    JSONObject jsonObject = DeviceInfo.getParams(context);
    try {
      jsonObject.put("data", jsonArray);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }
}
