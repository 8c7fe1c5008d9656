/*
 * Callback for ad results: a failure with an error code, a click, or a finished load.
 */
package ads.com.adsdk.admanagers.netInterfaces;

public interface AdOcListener {
	void adFail(int errorCode);
	void adClick();
	void adOnLoad(); 
}
