/*
 * Sends the SDK's network requests through one static request queue and posts report logs, either
 * asynchronously or by blocking until the server answers. getInstance stores the latest context,
 * which is later used to read timeout settings from shared preferences, and creates the queue on
 * first use. Each send method builds a request, tags it so cancelRequest can drop it, and adds it
 * to the shared queue. sendLogSync is the path the report flush uses, and it blocks its caller for
 * up to 300 seconds per batch.
 */
package com.zalvilor.android.adsdk.ads.config;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.net.RequestQueue;
import com.zalvilor.android.adsdk.ads.net.Response.ErrorListener;
import com.zalvilor.android.adsdk.ads.net.Response.ResponseListener;
import com.zalvilor.android.adsdk.ads.net.TimeoutRetryPolicy;
import com.zalvilor.android.adsdk.ads.net.toolbox.JsonBodyRequest;
import com.zalvilor.android.adsdk.ads.net.toolbox.RequestFuture;
import com.zalvilor.android.adsdk.ads.net.toolbox.RequestQueueFactory;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;
import com.zalvilor.commonlibrary.utils.ServerSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class NetworkRequester {
  private NetworkRequester(Context context) {
  }

  private static NetworkRequester instance;
  /**
   * Overwritten on every getInstance call, so preference reads use the context from the most
   * recent caller.
   */
  private static Context appContext;
  /**
   * Created on the first getInstance call and shared by every requester, so a tag cancelled
   * through any instance reaches requests queued by all of them.
   */
  private static RequestQueue requestQueue;
  /**
   * Holds only the last request this instance built; each send replaces it before queuing.
   */
  private JsonStringRequest request;

  public static NetworkRequester getInstance(Context context) {
    appContext = context;
    if (requestQueue == null) {
      requestQueue = RequestQueueFactory.newRequestQueue(context);
    }
    // instance is never assigned, so a new requester is returned on each call
    return instance == null ? new NetworkRequester(context) : instance;
  }

  /**
   * 取消请求
   */
  public void cancelRequest(String tag) {
    if (requestQueue != null) {
      // Drops every queued request whose tag equals the given one; requests with other tags keep
      // running.
      requestQueue.cancelAll(tag);
    }
  }

  public void sendRequest(String tag,
                          String url,
                          final Map<String, String> headers,
                          ResponseListener<String> listener,
                          ErrorListener errorListener) {
    // The caller's map is returned unchanged from getHeaders, and no common parameters are added
    // here.
    request = new JsonStringRequest(url, listener, errorListener) {
      @Override
      public Map<String, String> getHeaders() {
        return headers;
      }
    };
    request.setTag(tag);
    requestQueue.add(request);
  }

  public void sendRequestWithTimeout(
      int method,
      String tag,
      String url,
      ResponseListener<String> listener,
      ErrorListener errorListener,
      final Map headers,
      boolean needTimeOut) {

    // Here the map passed as headers is returned from getParams rather than from getHeaders.
    request = new JsonStringRequest(method, url, listener, errorListener) {
      @Override
      protected Map<String, String> getParams() {
        return headers;
      }
    };

    if (needTimeOut) {
      // A retry policy is set, and caching turned off, only when a positive timeoutTime is stored;
      // otherwise the request keeps its defaults. Example: timeoutTime 5000 with no wait or count
      // stored builds the policy from 5000, 0, 0 and 1.0F. The 10000 default is never reached,
      // since this branch already needs a positive stored value.
      if (SharedPrefsHelper.getInt(appContext, "timeoutTime", 0) > 0) {
        TimeoutRetryPolicy retry = new TimeoutRetryPolicy(
                SharedPrefsHelper.getInt(appContext,
                        "timeoutTime",
                        10000),
                SharedPrefsHelper.getInt(appContext,
                        "timeoutWaitTime",
                        0),
                SharedPrefsHelper.getInt(appContext,
                        "timeoutCount",
                        0),
                1.0F);
        request.setRetryPolicy(retry);
        request.setShouldCache(false);
      }
    }
    request.setTag(tag);
    // Logging the body is best effort: any exception while building or decoding it is logged, and
    // the request is still queued.
    try {
      AdLogger.info(true, "request body is : %1$s", new String(request.getBody()));
    } catch (Exception e) {
      AdLogger.error(e, "bad body parameter");
    }
    requestQueue.add(request);
  }

  public void sendRequestWithHeaders(
      int method,
      String tag,
      String url,
      ResponseListener<String> listener,
      ErrorListener errorListener,
      final Map headers,
      final Map<String, String> params,
      boolean needTimeOut
  ) {
    // The two maps swap roles: headers is returned from getParams and params from getHeaders.
    // RequestDispatcher's merged common parameters therefore go out through getParams.
    request = new JsonStringRequest(method, url, listener, errorListener) {
      @Override
      protected Map<String, String> getParams() {
        return headers;
      }

      @Override
      public Map<String, String> getHeaders() {
        return params;
      }
    };

    if (needTimeOut) {
      // Same rule as in sendRequestWithTimeout: a retry policy, with caching off, only when a
      // positive timeoutTime is stored.
      if (SharedPrefsHelper.getInt(appContext, "timeoutTime", 0) > 0) {
        TimeoutRetryPolicy retry = new TimeoutRetryPolicy(
                SharedPrefsHelper.getInt(appContext,
                        "timeoutTime",
                        10000),
                SharedPrefsHelper.getInt(appContext,
                        "timeoutWaitTime",
                        0),
                SharedPrefsHelper.getInt(appContext,
                        "timeoutCount",
                        0),
                1.0F);
        request.setRetryPolicy(retry);
        request.setShouldCache(false);
      }
    }
    request.setTag(tag);
    try {
      AdLogger.info(true, "request body is : %1$s", new String(request.getBody()));
    } catch (Exception e) {
      AdLogger.error(e, "bad body parameter");
    }
    requestQueue.add(request);
  }

  /**
   * 发送log
   *
   * @param listener      请求回调
   * @param errorListener 错误请求回调
   * @param data          打包好的数据
   */
  public void sendLog(ResponseListener<String> listener,
                      ErrorListener errorListener,
                      final JSONObject data) {

    // Posted with a fixed header set and the JSON text of data as the body string. The endpoint
    // comes from ServerSettings under the adsdk.log key, with a fallback URL.
    JsonBodyRequest logRequest = new JsonBodyRequest(
            8,
            ServerSettings.url("adsdk.log", "https://log.example/api/log"),
            listener,
            errorListener) {

      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Connection", "close");
        headers.put("Content-Type", "application/json");
        headers.put("Content-Encoding", "gzip");
        return headers;
      }

      @Override
      public String getBodyString() {
        return data.toString();
      }
    };
    requestQueue.add(logRequest);
  }

  /**
   * 发送log
   *
   * @param data 打包好的数据
   */
  public boolean sendLogSync(final JSONObject data) {
    // Stays true only if the future yields a response within 300 seconds; an interruption, an
    // error delivered to the future or the timeout each turn it false.
    boolean succeed = true;
    RequestFuture<String> future = RequestFuture.newFuture();
    // The future is passed as both the response listener and the error listener, so whichever
    // callback fires completes it.
    JsonBodyRequest logRequest = new JsonBodyRequest(
            8,
            ServerSettings.url("adsdk.log", "https://log.example/api/log"),
            future,
            future) {

      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Connection", "close");
        headers.put("Content-Type", "application/json");
        headers.put("Content-Encoding", "gzip");
        return headers;
      }

      @Override
      public String getBodyString() {
        return data.toString();
      }

    };
    requestQueue.add(logRequest);
    try {
      // Blocks the calling thread; EventReporter calls this from its background handler thread,
      // one batch at a time.
      future.get(300, TimeUnit.SECONDS); // 设置超时时间为 300 秒
    } catch (InterruptedException e) {
      succeed = false;
      // interrupted while waiting
    } catch (ExecutionException e) {
      succeed = false;
      // Processing failed
    } catch (TimeoutException e) {
      succeed = false;
      // The blocking operation timed out
    }
    return succeed;
  }

}
