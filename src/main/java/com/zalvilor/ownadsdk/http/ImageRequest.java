package com.zalvilor.ownadsdk.http;

/**
 * A plain GET of an image's bytes.
 */
public class ImageRequest extends HttpRequest
{
    public ImageRequest(String url)
    {
        super(url);
    }

    /**
     * Blocks the calling thread until the bytes or a failure code are in.
     */
    public final HttpResponse<byte[]> load()
    {
        return send("GET", null, null, null);
    }
}
