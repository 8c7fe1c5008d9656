/*
 * Carries the load-finished signal to the listener on the handler's thread. Message code 998,
 * which AdLoadCallback posts, calls adOnLoad, and any other code is ignored.
 */
package ads.com.adsdk.admanagers.adutils;

import android.os.Handler;
import android.os.Message;

final class AdHandler extends Handler{
    private AdManager adManager;
	AdHandler(AdManager mngr) {
		adManager = mngr;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 998:
				adManager.listener.adOnLoad();
				break;
			default:
		}
	}
}
