/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): result of an image load.
 */
package com.mobvista.msdk.base.common.image;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onSuccessLoad(Bitmap bitmap, String url);

    void onFailedLoad(String message, String url);
}
