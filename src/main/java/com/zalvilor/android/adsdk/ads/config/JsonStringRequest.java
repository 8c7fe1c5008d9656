/*
 * A request type whose response body becomes a String for the listener given at construction:
 * parseNetworkResponse turns the raw bytes into the string that deliverResponse passes on.
 */
package com.zalvilor.android.adsdk.ads.config;

import com.zalvilor.android.adsdk.ads.net.NetworkResponse;
import com.zalvilor.android.adsdk.ads.net.Request;
import com.zalvilor.android.adsdk.ads.net.Response;
import com.zalvilor.android.adsdk.ads.net.Response.ErrorListener;
import com.zalvilor.android.adsdk.ads.net.Response.ResponseListener;
import com.zalvilor.android.adsdk.ads.net.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class JsonStringRequest extends Request<String> {


  private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "UTF-8");

  private final ResponseListener<String> listener;


  public JsonStringRequest(int method, String url, ResponseListener<String> listener, ErrorListener errorListener) {
    super(method, url, errorListener);
    this.listener = listener;
  }

  public JsonStringRequest(String url, ResponseListener<String> listener, ErrorListener errorListener) {
    // The short form passes method code 0.
    this(0, url, listener, errorListener);
  }

  @Override
  public Map<String, String> getHeaders() {
    Map<String, String> headers = new HashMap<String, String>();
    addHeaders(headers);
    return headers;
  }

  private void addHeaders(Map<String, String> requestHeaders) {
  }

  @Override
  protected void deliverResponse(String response) {
    listener.onResponse(response);
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    String parsed;
    try {
      // Decodes as UTF-8, falling back to the platform default charset if UTF-8 is reported
      // unsupported; cache metadata comes from the response headers.
      parsed = new String(response.data, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      parsed = new String(response.data);
    }
    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
  }
}
