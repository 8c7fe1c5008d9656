/*
 * Reports that a cached ad was removed after expiring. The report is one POLY_EXPIRED_DEL entry
 * with space, third-party ids, platform, the ad id and count 1, placed in the data array of the
 * device parameter object. Unlike ClickEvent, it carries an ad id instead of a type code.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告缓存过期删除
 */
public class ExpiredDelEvent extends BaseEvent implements ReportEvent {

  private String adId;

  public ExpiredDelEvent(int platformId,
                         String spaceId,
                         String thirdPartySpIds,
                         String adId) {
    this.eventType = 27;
    this.platformId = platformId;
    this.spaceId = spaceId;
    this.thirdPartySpIds = thirdPartySpIds;
    this.adId = adId;
  }

  @Override
  public boolean isShowEvent() {
    return true;
  }

  public String getAdId() {
    // A null ad id is sent as NIL, so the key stays in the entry.
    return adId != null ? adId : "NIL";
  }

  @Override
  public JSONObject toReportJson(Context context) {
    JSONObject javaObject = new JSONObject();
    try {
      javaObject.put("eventname", "POLY_EXPIRED_DEL");
      javaObject.put("spaceId", getSpaceId());
      javaObject.put("thirdPartySpIds", getThirdPartySpIds());
      javaObject.put("platformId", getPlatformId());
      javaObject.put("adId", getAdId());
      javaObject.put("count", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    JSONArray jsonArray = new JSONArray();
    jsonArray.put(javaObject);

    // The one-element array becomes the data value of the device parameter object; a JSONException
    // there is printed and the object is returned without data.
    JSONObject jsonObject = DeviceInfo.getParams(context);
    try {
      jsonObject.put("data", jsonArray);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }
}
