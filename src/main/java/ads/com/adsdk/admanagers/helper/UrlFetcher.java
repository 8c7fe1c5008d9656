/*
 * Fetches a URL with an HTTP GET on whatever thread runs it (AdHelper.downloadBytes starts one)
 * and reports to a ByteCallback from that thread. A 200 response has its whole body read and
 * passed to onSuccess; any other status or any exception calls onFail(1).
 */
package ads.com.adsdk.admanagers.helper;

import ads.com.adsdk.admanagers.netInterfaces.ByteCallback;

import java.net.HttpURLConnection;
import java.net.URL;

final class UrlFetcher implements Runnable {

    private String url;
    private ByteCallback callback;

    UrlFetcher(String url, ByteCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect timeout is set; reading the body uses the connection's default.
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                byte[] bytes = AdHelper.readBytes(conn.getInputStream());
                if (bytes != null) {
                    callback.onSuccess(bytes);
                }
            } else {
                callback.onFail(1);
            }
        } catch (Exception e) {
            // Exceptions are printed and reported to the callback as failure code 1.
            e.printStackTrace();
            callback.onFail(1);
        }
    }
}
