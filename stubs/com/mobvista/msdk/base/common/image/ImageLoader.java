/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): loads an image URL on a thread
 * and answers on the main thread.
 */
package com.mobvista.msdk.base.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance(Context context) {
        return INSTANCE;
    }

    public void load(final String url, final ImageLoaderListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onFailedLoad("no url", url);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onSuccessLoad(result, url);
                        } else {
                            listener.onFailedLoad("load failed", url);
                        }
                    }
                });
            }
        }).start();
    }
}
