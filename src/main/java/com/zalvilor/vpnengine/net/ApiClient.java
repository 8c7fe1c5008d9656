/*
 * Talks to the backend over HTTP. fetchJson builds a server-list URL from the app's identity
 * values, sends a GET with three identity headers and parses the whole body as one JSON object.
 * postBody and sendGet go through openSecureConnection, which trusts only a certificate read from
 * the app's assets, and they report the outcome as a boolean. downloadConfig saves a possibly
 * gzip-compressed profile to a file and records in SettingsStore whether the profile mentions
 * tls-auth or dust-kitty. Each method catches its own failures, and fetchJson and downloadConfig
 * leave the message in the shared static lastError.
 */
package com.zalvilor.vpnengine.net;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.zalvilor.commonlibrary.utils.StringDecoder;
import com.zalvilor.commonlibrary.utils.ServerSettings;
import com.zalvilor.vpnengine.info.AppInfo;
import com.zalvilor.vpnengine.server.VpnConstants;
import com.valdetor.lib.utils.Device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public class ApiClient {

    /**
     * The header names and the URL format are held encoded and are decoded once in the static
     * block below, when the class loads.
     */
    private static String userHeader = "";
    private static String hashHeader = "";
    private static String keyHeader = "";
    /**
     * Shared by every caller. fetchJson sets it only on failure, so a stale message can remain
     * from an earlier call, while downloadConfig clears it first.
     */
    public static String lastError;
    private static String apiUrlFormat = "";

    static {
        userHeader = StringDecoder.decode(userHeader);
        hashHeader = StringDecoder.decode(hashHeader);
        keyHeader = StringDecoder.decode(keyHeader);
        apiUrlFormat = StringDecoder.decode(apiUrlFormat);
    }

    public ApiClient() {
    }

    /**
     * Returns the parsed object. It returns null when no connection could be built, when the
     * request fails or when the body is not a JSON object, and the reason is then in lastError.
     */
    public JSONObject fetchJson(Context context) {
        JSONObject result = null;

        try {
            AppInfo appInfo = AppInfo.getInstance(context);
            // The format takes four arguments in this order: server URL, app id, cid and version
            // code. The result is then passed to ServerSettings.url under the key vpn.list.
            String url = ServerSettings.url("vpn.list", String.format(Locale.US, apiUrlFormat, VpnConstants.serverUrl,
                                                appInfo.getAppId(), appInfo.getCid(), appInfo.getVersionCode()));
            HttpURLConnection conn = openConnection(url, "GET");
            // Headers must be set before connect(). addHeaders checks for null itself, so a null
            // connection still reaches the else branch below.
            addHeaders(context, conn, appInfo);
            if (conn != null) {
                conn.connect();
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                // Lines are appended with no separator, so the text that is parsed is the body
                // with its line breaks removed.
                result = new JSONObject(sb.toString());
            } else {
                lastError = "Connection null";
            }
        } catch (Exception | java.lang.AssertionError e) {
            lastError = e.getMessage();
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Configures a plain connection for input only but does not open it. A malformed URL is
     * printed and yields null, which callers must check.
     */
    private static HttpURLConnection openConnection(String url, String method) {
        HttpURLConnection conn = null;

        try {
            URL urlObject = new URL(url);
            conn = (HttpURLConnection) urlObject.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setRequestMethod(method);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return conn;
    }

    /**
     * Sends the package hash under userHeader and the version code under keyHeader. hashHeader
     * gets the value Device.hash derives from the context and signSource.
     */
    private void addHeaders(Context context, HttpURLConnection conn, AppInfo appInfo) {
        if (conn != null) {
            conn.setRequestProperty(userHeader, appInfo.getPackageHash());
            conn.setRequestProperty(keyHeader, appInfo.getVersionCode());
            String signSource = String.format(Locale.US, "", new Object[]{keyHeader, appInfo.getVersionCode(), userHeader, appInfo.getPackageHash()});
            conn.setRequestProperty(hashHeader, Device.hash(context, signSource));
        }
    }

    /**
     * The key store holds only the asset certificate, so the TLS context accepts only servers
     * whose chain leads to it. Any failure returns null, and callers then fail inside their own
     * catch blocks.
     */
    private static HttpsURLConnection openSecureConnection(Context context, String url, String method) {
        HttpsURLConnection conn = null;

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("");
            InputStream certStream = openCertificate(context);
            Certificate certificate = certificateFactory.generateCertificate(certStream);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and a null password creates an empty store, and this must
            // happen before an entry can be set.
            keyStore.load((InputStream) null, (char[]) null);
            keyStore.setCertificateEntry("cert", certificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. A null SecureRandom makes
            // the default source of randomness be used.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            URL urlObject = new URL(url);
            conn = (HttpsURLConnection) urlObject.openConnection();
            // The socket factory has to be in place before the caller triggers the actual connect.
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setRequestMethod(method);
        } catch (Exception e) {
            if (conn != null) {
                conn.disconnect();
                conn = null;
            }
        }

        return conn;
    }

    /**
     * Returns null for a null context or a missing asset. generateCertificate then throws, and
     * openSecureConnection's catch turns that into a null connection.
     */
    private static InputStream openCertificate(Context context) {
        InputStream stream = null;
        if (context != null) {
            try {
                AssetManager assets = context.getAssets();
                stream = assets.open("api.snapuse.com.crt");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return stream;
    }

    /**
     * A null or empty body returns false without touching the network. Otherwise the result is
     * whatever postBody2 returns.
     */
    public static boolean postBody(Context context, String url, String body) {
        boolean result = false;
        result = !TextUtils.isEmpty(body) && postBody2(context, url, body);
        return result;
    }

    /**
     * Returns true only if the body was written and the whole response was read with no exception.
     * Error status codes make getInputStream throw, so they count as failure. The response text is
     * collected but never returned.
     */
    private static boolean postBody2(Context context, String url, String body) {
        boolean result = true;
        PrintWriter wr = null;
        BufferedReader rd = null;

        try {
            HttpsURLConnection conn = openSecureConnection(context, url, "POST");
            conn.setReadTimeout(5000);
            // Must come before getOutputStream, and it overrides the setDoOutput(false) applied in
            // openSecureConnection.
            conn.setDoOutput(true);
            wr = new PrintWriter(conn.getOutputStream());
            wr.print(body);
            wr.flush();
            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String respBody = "";
            String line;

            while ((line = rd.readLine()) != null) {
                respBody = respBody + line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } catch (Error e) {
            e.printStackTrace();
            result = false;
        } finally {
            try {
                if (wr != null) {
                    wr.close();
                }

                if (rd != null) {
                    rd.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    /**
     * Adds the parameters to the URL and waits for a status code. Any status counts as success,
     * and only an exception, including the one caused by a null connection, gives false.
     */
    public static boolean sendGet(Context context, String url, Map paramsMap) {
        boolean result = true;
        url = buildUrl(url, paramsMap);

        try {
            HttpsURLConnection conn = openSecureConnection(context, url, "GET");
            conn.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } catch (Error e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public static boolean downloadConfig(Context context, String urlString, String path) {
        boolean result = true;
        BufferedReader in = null;
        FileWriter writer = null;
        lastError = "";

        try {
            URL url = new URL(urlString);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            urlConnection.setDoOutput(false);
            urlConnection.setDoInput(true);
            writer = new FileWriter(new File(path), false);
            // The Accept-Encoding set above turns the connection's own unpacking off.
            InputStream stream = urlConnection.getInputStream();
            in = new BufferedReader(new InputStreamReader("gzip".equals(urlConnection.getContentEncoding())
                    ? new GZIPInputStream(stream) : stream));
            StringBuilder sb = new StringBuilder();
            String line;
            boolean tls = false;
            boolean dust = false;
            while ((line = in.readLine()) != null) {
                sb.append(line);
                // readLine strips line terminators, so every line, the last one included, gets a
                // single \n here. For example, a\r\nb is stored as a\nb\n.
                if (!line.endsWith("\n")) {
                    sb.append("\n");
                }

                // Each flag becomes true once any line contains its text and then stays true.
                if (line.contains("tls-auth") && !tls) {
                    tls = true;
                }

                if (line.contains("dust-kitty") && !dust) {
                    dust = true;
                }
            }

            writer.write(sb.toString());
            writer.flush();
            // The URL ServerSettings.url builds must be an exact prefix of urlString. Otherwise
            // nothing is removed and the whole URL goes into the keys.
            String tlsKey = urlString.replace(ServerSettings.url("vpn.profiles", VpnConstants.configBaseUrl), "");
            String key = String.format(Locale.US, "tls_%s", tlsKey);
            SettingsStore.getInstance(context).put(key, tls);
            key = String.format(Locale.US, "dust_%s", tlsKey);
            SettingsStore.getInstance(context).put(key, dust);
        } catch (Exception | Error e) {
            e.printStackTrace();
            lastError = e.getMessage();
            result = false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                // ignored
            }

            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
                // ignored
            }

        }

        return result;
    }

    /**
     * Returns base unchanged when it is empty or when params is null or empty. Otherwise it joins
     * the pairs with ? or &. For example, h/x?a=1 with {b: "c d"} becomes h/x?a=1&b=c+d. Values
     * are UTF-8 form-encoded and keys are left as given, in the map's iteration order.
     */
    private static String buildUrl(String base, Map<String, String> params) {
        String result = base;
        StringBuilder sb;
        Iterator iterator;
        if (!TextUtils.isEmpty(base) && params != null && params.size() != 0) {
            sb = new StringBuilder();
            sb.append(base);
            if (base.contains("?")) {
                if (!base.endsWith("&")) {
                    sb.append("&");
                }
            } else {
                sb.append("?");
            }

            for (iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                sb.append(entry.getKey());
                sb.append("=");

                try {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (iterator.hasNext()) {
                    sb.append("&");
                }
            }

            result = sb.toString();
        }

        return result;
    }
}
