/*
 * Wraps NetworkRequester with the SDK's common parameters. sendRequest merges device parameters
 * with the caller's entries and posts them, and sendEvent turns a report event into JSON and sends
 * it as a log. Both do nothing when the stored context is null.
 */
package com.zalvilor.android.adsdk.ads.config;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.report.ReportEvent;
import com.zalvilor.android.adsdk.ads.net.Response.ErrorListener;
import com.zalvilor.android.adsdk.ads.net.Response.ResponseListener;
import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求小分队
 */
public class RequestDispatcher {

  /**
   * Keeps the first context passed to getInstance; later contexts are ignored because the
   * singleton is built only once.
   */
  private RequestDispatcher(Context context) {
    this.appContext = context;
  }

  private String requestTag = "adSdk_request_tag";
  private String lastTag = "";

  private Context appContext;

  private static RequestDispatcher instance;

  public static RequestDispatcher getInstance(Context context) {
    if (instance == null) {
      instance = new RequestDispatcher(context);
    }
    return instance;
  }

  public void sendRequest(String tag,
                          String url,
                          Map<String, String> headers,
                          ResponseListener listener,
                          ErrorListener errorListener) {
    if (appContext != null) {
      // Device parameters go in first, so a caller entry with the same key replaces them.
      Map allHeaders = new HashMap<>();
      // 做一次公共参数组装
      allHeaders.putAll(DeviceInfo.getCommonParams(appContext));
      if (headers != null) {
        allHeaders.putAll(headers);
      }

      HashMap<String, String> commonParams = new HashMap<>();

      // The merged map fills the headers slot, which NetworkRequester returns from getParams, and
      // the empty commonParams fills the slot returned from getHeaders. Passing false for
      // needTimeOut leaves the default retry policy.
      NetworkRequester.getInstance(appContext)
          .sendRequestWithHeaders(
              1,
              tag,
              url,
              listener,
              errorListener,
              allHeaders,
              commonParams,
              false);
    }
  }

  public void sendEvent(ReportEvent event,
                        ResponseListener listener,
                        ErrorListener errorListener) {
    if (appContext != null) {
      // Sent at once through sendLog, without going through EventReporter's stored batches.
      JSONObject jsonObject = event.toReportJson(appContext);
      NetworkRequester.getInstance(appContext)
          .sendLog(listener, errorListener, jsonObject);
    }

  }

}
