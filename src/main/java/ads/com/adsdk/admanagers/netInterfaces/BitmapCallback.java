/*
 * Receives the result of a bitmap download; BitmapLoadTask passes null on failure.
 */
package ads.com.adsdk.admanagers.netInterfaces;

import android.graphics.Bitmap;

public interface BitmapCallback {

	void onBitmap(Bitmap bitmap);

}
