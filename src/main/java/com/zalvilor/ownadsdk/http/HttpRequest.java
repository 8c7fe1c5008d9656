/*
 * Sends own-SDK requests over HttpClient and turns every outcome into an HttpResponse code.
 * execute starts a thread that calls send, decodes the returned bytes as UTF-8 text and picks
 * onResponse for code 0 or onFailure for any other code. send maps a 200 status to 0 and each kind
 * of exception to its own failure code. ImageRequest reuses send for its GET.
 */
package com.zalvilor.ownadsdk.http;

import com.zalvilor.ownadsdk.http.callback.HttpCallback;
import com.zalvilor.ownadsdk.net.HttpClient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * A request to one address. execute posts the form parameters on a new thread and hands the
 * text of the answer to the callback.
 */
public class HttpRequest
{
    private final String url;

    public HttpRequest(String url)
    {
        this.url = url;
    }

    public void execute(final RequestParams params, final HttpCallback<String> callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The body is the UTF-8 bytes of whatever the caller wrote into params.query; no
                // Content-Encoding is sent because encoding is null.
                HttpResponse<byte[]> raw = send("POST", params.query.toString().getBytes(StandardCharsets.UTF_8),
                        "application/x-www-form-urlencoded", null);
                HttpResponse<String> response = new HttpResponse<String>();
                response.code = raw.code;
                // data stays null when send caught an exception, since only a completed call sets
                // raw.data.
                response.data = raw.data == null ? null : new String(raw.data, StandardCharsets.UTF_8);
                if (response.code == 0)
                {
                    callback.onResponse(response);
                }
                else
                {
                    callback.onFailure(response);
                }
            }
        }).start();
    }

    /**
     * Runs the request on the calling thread; any status but 200 is a result error.
     */
    final HttpResponse<byte[]> send(String method, byte[] body, String contentType, String encoding)
    {
        HttpResponse<byte[]> response = new HttpResponse<byte[]>();
        try
        {
            com.zalvilor.ownadsdk.net.HttpResponse answer = new HttpClient(url).send(method, body, contentType, encoding);
            response.data = answer.data;
            // Any other status, for example 404, keeps the body in data but becomes code 8.
            response.code = answer.statusCode == 200 ? 0 : 8;
        }
        catch (SocketTimeoutException e)
        {
            response.code = 5;
        }
        catch (MalformedURLException | IllegalArgumentException e)
        {
            response.code = 6;
        }
        catch (HttpClient.ResponseException e)
        {
            // Thrown by HttpClient.send when the status arrived but reading the body failed. Like
            // the two earlier catches it is an IOException, so it must come before the general
            // catch below to keep its own code.
            response.code = 9;
        }
        catch (IOException e)
        {
            // Any other IOException, such as a refused connection, becomes code 7.
            response.code = 7;
        }
        return response;
    }
}
