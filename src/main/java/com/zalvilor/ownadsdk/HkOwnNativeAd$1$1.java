package com.zalvilor.ownadsdk;

import android.graphics.Bitmap;

final class HkOwnNativeAd$1$1 implements Runnable {
    /**
     * Holds the callback so run() can reach its target ImageView.
     */
    final HkOwnNativeAd$1     outer;
    final Bitmap               bitmap;

    HkOwnNativeAd$1$1(HkOwnNativeAd$1 outer, Bitmap bitmap) {
        this.outer = outer;
        this.bitmap = bitmap;
    }

    /**
     * Posted through MainThreadPoster because views may only be changed on the main thread, while
     * the bitmap is decoded on a download thread.
     */
    @Override
    public final void run() {
        outer.imageView.setImageBitmap(bitmap);
    }
}
