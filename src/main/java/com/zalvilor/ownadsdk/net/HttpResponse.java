package com.zalvilor.ownadsdk.net;

/**
 * Status and body of an answer; statusCode stays 0 when no answer came.
 */
public class HttpResponse
{
    public int statusCode;
    /**
     * Null when no answer came. Empty when the answer had no body.
     */
    public byte[] data;
}
