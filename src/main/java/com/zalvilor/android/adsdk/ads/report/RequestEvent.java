/*
 * Reports an ad request as a POLY_APP_REQUEST entry with space, third-party ids, platform, type
 * code, count 1 and the hasAd flag. The entry is wrapped in the data array of the device parameter
 * object. The sessionId is stored on the event but not written to the entry.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求时触发
 */
public class RequestEvent extends BaseEvent implements ReportEvent {
  /**
   * Kept as an int and reported as a JSON number rather than a boolean.
   */
  private int hasAd;

  /**
   * @param spaceId         广告位id
   * @param sessionId       会话id
   * @param typeCode        类型code
   * @param hasAd           是否有广告
   */
  public RequestEvent(int platformId,
                      String spaceId,
                      String thirdPartySpIds,
                      String sessionId,
                      int typeCode,
                      int hasAd) {
    this.eventType = 22;
    this.platformId = platformId;
    this.spaceId = spaceId;
    this.thirdPartySpIds = thirdPartySpIds;
    this.typeCode = typeCode;
    this.hasAd = hasAd;
    this.sessionId = sessionId;
  }

  @Override
  public boolean isShowEvent() {
    return false;
  }

  /**
   * 是否有广告
   */
  public int getHasAd() {
    return hasAd;
  }

  @Override
  public JSONObject toReportJson(Context context) {
    JSONObject javaObject = new JSONObject();
    try {
      javaObject.put("eventname", "POLY_APP_REQUEST");
      javaObject.put("spaceId", getSpaceId());
      javaObject.put("thirdPartySpIds", getThirdPartySpIds());
      javaObject.put("platformId", getPlatformId());
      javaObject.put("typeCode", getTypeCode());
      javaObject.put("count", 1);
      // hasAd goes in last, so a JSONException in an earlier put leaves it out along with the keys
      // after the failure.
      javaObject.put("hasAd", getHasAd());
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
