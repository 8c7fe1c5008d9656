/*
 * Sets the loaded bitmap on one ImageView and ignores load errors.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.widget.ImageView;

import com.zalvilor.android.adsdk.ads.net.ErrorResponse;
import com.zalvilor.android.adsdk.ads.net.toolbox.ImageLoader;

class DisplayImageListener implements ImageLoader.ImageListener {
    final ImageLoaderHelper owner;
    final ImageView view;

    DisplayImageListener(ImageLoaderHelper imageLoaderHelper, ImageView imageView) {
        this.owner = imageLoaderHelper;
        this.view = imageView;
    }

    @Override
    public void onImageLoaded(ImageLoader.ImageContainer container, boolean isImmediate) {
        // A null bitmap leaves the view's current image in place.
        if (container.getBitmap() != null) {
            this.view.setImageBitmap(container.getBitmap());
        }
    }

    @Override
    public void onImageError(ErrorResponse errorResponse) {
    }
}
