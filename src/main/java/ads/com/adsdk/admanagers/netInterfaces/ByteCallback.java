/*
 * Receives the raw response bytes on success, or an int code on failure.
 */
package ads.com.adsdk.admanagers.netInterfaces;

public interface ByteCallback {

	void onSuccess(byte[] paramArrayOfByte);

	void onFail(int paramInt);
}
