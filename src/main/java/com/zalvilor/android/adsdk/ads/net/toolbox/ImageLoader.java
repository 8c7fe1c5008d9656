/*
 * Fetches images by URL through RequestQueue, decodes them to Bitmaps and stores them in a
 * caller-supplied ImageCache. get answers a cache hit synchronously. On a miss it enqueues a GET
 * whose body is decoded on a worker thread, then caches the bitmap and calls the listener on the
 * main thread.
 */
package com.zalvilor.android.adsdk.ads.net.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvilor.android.adsdk.ads.net.ErrorResponse;
import com.zalvilor.android.adsdk.ads.net.NetworkResponse;
import com.zalvilor.android.adsdk.ads.net.Request;
import com.zalvilor.android.adsdk.ads.net.RequestQueue;
import com.zalvilor.android.adsdk.ads.net.Response;

/**
 * Loads images through the queue into a memory cache.
 */
public class ImageLoader {

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public interface ImageListener {
        void onImageLoaded(ImageContainer container, boolean isImmediate);

        void onImageError(ErrorResponse error);
    }

    public static class ImageContainer {
        private final Bitmap bitmap;
        private final String requestUrl;

        ImageContainer(Bitmap bitmap, String requestUrl) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }
    }

    private final RequestQueue requestQueue;
    private final ImageCache cache;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        this.requestQueue = queue;
        this.cache = imageCache;
    }

    public ImageContainer get(final String requestUrl, final ImageListener listener) {
        // A hit calls the listener before get returns, with isImmediate true, and no request is
        // made.
        Bitmap cached = cache.getBitmap(requestUrl);
        if (cached != null) {
            ImageContainer container = new ImageContainer(cached, requestUrl);
            listener.onImageLoaded(container, true);
            return container;
        }
        // Method 0 is GET. Each miss enqueues its own request, and the returned container's null
        // bitmap means the image arrives later through the listener.
        requestQueue.add(new Request<Bitmap>(0, requestUrl, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(ErrorResponse error) {
                listener.onImageError(error);
            }
        }) {
            @Override
            protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                // Only 2xx answers reach this point. Undecodable or empty bytes give a null
                // Bitmap, which becomes an ErrorResponse carrying the response.
                Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                return bitmap == null ? Response.<Bitmap>error(new ErrorResponse(response))
                        : Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(Bitmap bitmap) {
                // Cached before notifying, so a get for the same URL from inside the listener is a
                // cache hit.
                cache.putBitmap(requestUrl, bitmap);
                listener.onImageLoaded(new ImageContainer(bitmap, requestUrl), false);
            }
        });
        return new ImageContainer(null, requestUrl);
    }
}
