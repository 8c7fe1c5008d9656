/*
 * Builds a Cache.Entry from an answer's body, headers and ETag; ImageLoader attaches it to a
 * successful image response.
 */
package com.zalvilor.android.adsdk.ads.net.toolbox;

import com.zalvilor.android.adsdk.ads.net.Cache;
import com.zalvilor.android.adsdk.ads.net.NetworkResponse;

/**
 * Reads the cache facts of an answer from its headers.
 */
public final class HttpHeaderParser {
    private HttpHeaderParser() {
    }

    /**
     * etag is looked up under the exact key "ETag" and stays null when the header map is null or
     * lacks that key; no freshness or expiry data is read.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        entry.etag = response.headers == null ? null : response.headers.get("ETag");
        return entry;
    }
}
