package com.mopub.mraid2;

import android.widget.ImageView;

import com.mopub.volley.VolleyError;

final class e implements ImageLoader.ImageListener {
    final int a;
    final ImageView b;
    final int c;

    e(int errorResId, ImageView imageView, int defaultResId) {
        this.a = errorResId;
        this.b = imageView;
        this.c = defaultResId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (this.a != 0) {
            this.b.setImageResource(this.a);
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        if (imageContainer.getBitmap() != null) {
            this.b.setImageBitmap(imageContainer.getBitmap());
        } else if (this.c != 0) {
            this.b.setImageResource(this.c);
        }
    }
}
