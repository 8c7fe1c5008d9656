/*
 * Gzips the UTF-8 bytes of a JSON string for HttpClient.post, which labels the body with ENCODING
 * as its Content-Encoding.
 */
package com.zalvilor.ownadsdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Body encoding of the event uploads: the UTF-8 JSON text, gzipped.
 */
public class JsonEncoder
{
    static final String ENCODING = "gzip";

    public byte[] encode(String json)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try
        {
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
            gzip.close();
        }
        catch (IOException e)
        {
            // An empty array stands for a failed encode instead of an exception.
            return new byte[0];
        }
        return bytes.toByteArray();
    }
}
