/*
 * Receives a downloaded image; ImageLoadTask passes null when loading fails.
 */
package ads.com.adsdk.admanagers.netInterfaces;

import android.graphics.Bitmap;

public interface ImageCallback {

	void onImage(Bitmap bmp);
}
