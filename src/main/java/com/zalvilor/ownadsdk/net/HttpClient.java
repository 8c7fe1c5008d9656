/*
 * Makes one blocking HTTP call per send through HttpURLConnection and returns the status and body
 * bytes. send throws when no status arrived. When the status came but reading the body failed, it
 * throws ResponseException instead, so callers can tell the two apart. post catches all of these
 * and returns an empty HttpResponse. Each call opens its own connection and disconnects it on the
 * way out.
 */
package com.zalvilor.ownadsdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls to one address, on the calling thread.
 */
public class HttpClient
{
    /** Reading the answer failed after the server had answered. */
    public static final class ResponseException extends IOException
    {
        ResponseException(IOException cause)
        {
            super(cause);
        }
    }

    private final String url;

    public HttpClient(String url)
    {
        this.url = url;
    }

    /**
     * Posts an encoded JSON body (see JsonEncoder); a failed call gives status 0.
     */
    public HttpResponse post(byte[] body)
    {
        try
        {
            return send("POST", body, "application/json", JsonEncoder.ENCODING);
        }
        catch (IOException | IllegalArgumentException e)
        {
            return new HttpResponse();
        }
    }

    public HttpResponse send(String method, byte[] body, String contentType, String encoding) throws IOException
    {
        // A bad address throws here, before the try, so there is no connection to disconnect.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try
        {
            // Connect and read each give up after 15 seconds with a SocketTimeoutException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            if (contentType != null)
            {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (encoding != null)
            {
                connection.setRequestProperty("Content-Encoding", encoding);
            }
            if (body != null)
            {
                // setDoOutput must come before getOutputStream; a null body, as in a GET, skips
                // writing.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            HttpResponse response = new HttpResponse();
            response.statusCode = connection.getResponseCode();
            try
            {
                // Statuses of 400 and above read the error stream, which can be null when the
                // server sent no body; data is then an empty array.
                InputStream in = response.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null)
                {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((n = in.read(buffer)) > 0)
                    {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                }
                response.data = bytes.toByteArray();
            }
            catch (IOException e)
            {
                // The status is already known at this point, so this failure is marked apart from
                // connection failures.
                throw new ResponseException(e);
            }
            return response;
        }
        finally
        {
            // Runs on every path out of the try, including exceptions.
            connection.disconnect();
        }
    }
}
