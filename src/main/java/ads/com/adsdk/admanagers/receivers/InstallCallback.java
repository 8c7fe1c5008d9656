/*
 * Byte callback whose constructor and both methods have empty bodies, so any response or failure
 * passed to it is ignored.
 */
package ads.com.adsdk.admanagers.receivers;

import ads.com.adsdk.admanagers.netInterfaces.ByteCallback;

final class InstallCallback implements ByteCallback {
	InstallCallback(InstallReceiver installReceiver) {
	}

	@Override
	public final void onSuccess(byte[] arg0) {
	}

	@Override
	public final void onFail(int arg0) {
	}
}
