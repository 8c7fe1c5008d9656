/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): puts a loaded icon into its row
 * unless the row has been reused for another offer (the row's tag is the icon's URL).
 */
package com.mobvista.msdk.appwall.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mobvista.msdk.base.common.image.ImageLoaderListener;

final class IconLoadListener implements ImageLoaderListener {
    private final ImageView icon;

    IconLoadListener(AppWallAdapter adapter, ImageView icon) {
        this.icon = icon;
    }

    @Override
    public void onSuccessLoad(Bitmap bitmap, String url) {
        if (url.equals(icon.getTag())) {
            icon.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFailedLoad(String message, String url) {
    }
}
