/*
 * Loads remote images into ImageViews. The first getInstance builds a shared request queue and an
 * ImageLoader backed by a BitmapLruCache, and displayImage queues a URL with a
 * DisplayImageListener that sets the bitmap.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.content.Context;
import android.widget.ImageView;

import com.zalvilor.android.adsdk.ads.net.RequestQueue;
import com.zalvilor.android.adsdk.ads.net.toolbox.ImageLoader;
import com.zalvilor.android.adsdk.ads.net.toolbox.RequestQueueFactory;

public class ImageLoaderHelper {

    private static ImageLoader imageLoader = null;
    private static RequestQueue requestQueue = null;
    private static ImageLoaderHelper instance = null;
    private static Context context = null;

    public static ImageLoaderHelper getInstance(Context context){
        // The stored context is replaced on each call, but the queue and loader keep whichever
        // context built them first.
        ImageLoaderHelper.context = context;
        if (requestQueue == null) {
            requestQueue = RequestQueueFactory.newRequestQueue(context);
        }

        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
        }

        return instance == null ? new ImageLoaderHelper() : instance;
    }

    public void displayImage(ImageView imageView,String url) {
        imageLoader.get(url, new DisplayImageListener(this, imageView));
    }
}
