package com.zalvilor.ownadsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zalvilor.ownadsdk.thread.MainThreadPoster;
import com.zalvilor.ownadsdk.http.callback.HttpCallback;
import com.zalvilor.ownadsdk.http.HttpResponse;

final class HkOwnNativeAd$1 implements HttpCallback<byte[]> {
    final HkOwnNativeAd    nativeAd;
    final ImageView        imageView;
    final String           imageUrl;

    HkOwnNativeAd$1(HkOwnNativeAd nativeAd, ImageView imageView, String imageUrl) {
        this.nativeAd = nativeAd;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onResponse(HttpResponse<byte[]> response) {
        // A null response is ignored and leaves the ImageView unchanged.
        if (null != response) {
            byte[] mRespByte = response.data;
            // decodeByteArray returns null for bytes it cannot decode, and that null bitmap is
            // still posted to the view.
            Bitmap bitmap = BitmapFactory.decodeByteArray(mRespByte, 0, mRespByte.length);
            MainThreadPoster.runOnMainThread(new HkOwnNativeAd$1$1(this, bitmap));
        }

    }

    @Override
    public final void onFailure(HttpResponse<byte[]> response) {
        // 错误码为5时重新下载，最多重试3次
        Integer count = nativeAd.repeat.get(imageUrl);
        // A URL with no entry counts as zero retries.
        int retries = count == null ? 0 : count.intValue();
        // Retries only on code 5 and at most three times per URL on this ad; the count is stored
        // after the new download starts.
        if (null != response && response.code == 5 && retries < 3) {
            nativeAd.downLoadImage(imageView, imageUrl);
            nativeAd.repeat.put(imageUrl, retries + 1);
        }

    }
}
