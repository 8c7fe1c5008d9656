package com.zalvilor.android.adsdk.ads.net;

import java.util.Map;

/**
 * What a response says about caching it (the queue keeps no cache).
 */
public final class Cache {
    private Cache() {
    }

    public static class Entry {
        /**
         * HttpHeaderParser fills this with the response's own array and header map, not copies.
         */
        public byte[] data;
        public String etag;
        public Map<String, String> responseHeaders;
    }
}
