package com.zalvilor.ownadsdk.http;

/**
 * Result of an own-SDK request: code 0 with the body in data, or one of the failure codes
 * (5 timeout, 6 illegal request, 7 connection error, 8 result error, 9 response error).
 */
public class HttpResponse<T>
{
    public T data;
    /**
     * data can still hold the server's body when code is 8.
     */
    public int code;
}
