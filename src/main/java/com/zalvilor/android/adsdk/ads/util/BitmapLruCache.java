/*
 * Caches bitmaps for the ImageLoader in an LruCache whose size is measured in kilobytes, both for
 * the limit and for each entry.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.zalvilor.android.adsdk.ads.net.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache implements ImageLoader.ImageCache {
    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

    public static int defaultCacheSize() {
        // One eighth of the heap limit in KB; e.g. a 256 MB max heap gives 262144 / 8 = 32768 KB.
        return (((int) (Runtime.getRuntime().maxMemory() / 1024)) / 8) * 1;
    }

    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // Row bytes times height, in KB rounded down; a null bitmap counts as 0.
        return bitmap == null ? 0 : (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }

    @Override
    public Bitmap getBitmap(String key) {
        return (Bitmap) get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }
}
