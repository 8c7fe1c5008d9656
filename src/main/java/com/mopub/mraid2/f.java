package com.mopub.mraid2;

import android.graphics.Bitmap;

import com.mopub.volley.Response.Listener;

class f implements Listener<Bitmap> {
    final ImageLoader b;
    final String a;

    f(ImageLoader imageLoader, String cacheKey) {
        this.b = imageLoader;
        this.a = cacheKey;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        this.b.a(this.a, bitmap);
    }
}
