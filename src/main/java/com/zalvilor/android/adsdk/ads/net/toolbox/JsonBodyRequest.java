/*
 * Turns a subclass's JSON text into a gzip-compressed UTF-8 request body, and turns the reply
 * bytes back into a string for the success listener. A subclass supplies only getBodyString; the
 * method, URL and error listener go to the base Request.
 */
package com.zalvilor.android.adsdk.ads.net.toolbox;

import com.zalvilor.android.adsdk.ads.net.NetworkResponse;
import com.zalvilor.android.adsdk.ads.net.Request;
import com.zalvilor.android.adsdk.ads.net.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Sends the JSON text of {@link #getBodyString()} gzipped (method 8) and hands back the answer
 * as text.
 */
public abstract class JsonBodyRequest extends Request<String> {
    private final Response.ResponseListener<String> listener;

    public JsonBodyRequest(int method, String url, Response.ResponseListener<String> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public abstract String getBodyString();

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The gzip stream must be closed, at the end of this try, before toByteArray runs, because
        // closing writes the gzip trailer; reading the bytes out earlier would give a truncated
        // body.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(getBodyString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Decodes the body bytes as UTF-8 and attaches the cache entry parsed from the response
        // headers.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
