package com.zalvilor.ownadsdk.http;

/**
 * Form parameters of a request, written by the caller as key=value pairs joined with '&'.
 */
public class RequestParams
{
    /**
     * Sent as is, so the caller must URL-encode keys and values.
     */
    public StringBuilder query = new StringBuilder();
}
