/*
 * Collects stateless helpers. The network checks go through activeNetwork and treat a missing
 * service or a missing network as not connected. The Wi-Fi name and version code fall back to ""
 * or 0. The file helpers work on files by name in getFilesDir and log I/O errors without throwing
 * them. Several public methods are second names that call another one.
 */
package com.zalvilor.commonlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Network state as the system reports it (ConnectivityManager, WifiManager), the app's version,
 * a device tag, a hash, and small text files in the app's files folder.
 */
public final class NetUtils {

    private static final String TAG = "NetUtils";

    private NetUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service is unavailable or no network is active.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** "WIFI" on Wi-Fi, "MOBILE" on any other connected network, "" when none is connected. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Only TYPE_WIFI gives "WIFI"; any other connected type, such as ethernet, reads as
        // "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getNetType(Context context) {
        return getNetworkType(context);
    }

    /** The system type of the connected network (ConnectivityManager.TYPE_*), -1 when none. */
    public static int getNetworkId(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Returns the raw system constant, for example ConnectivityManager.TYPE_WIFI on Wi-Fi.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** The name of the Wi-Fi network without quotes; "" when there is none. */
    public static String getWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The system returns UNKNOWN_SSID when it withholds the name, and that is mapped to ""
        // like a missing value.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // The system wraps UTF-8 names in quotes, so "\"Home\"" becomes Home; any quote inside the
        // name is dropped as well.
        return ssid.replace("\"", "");
    }

    public static String getWifiName(Context context) {
        return getWifiSsid(context);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceTag(Context context) {
        // The device's model name, which every device of that model shares.
        return Build.MODEL;
    }

    /** Lower-case hex MD5 of the text. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, and %02x pads it to two digits: byte
                // -1 gives "ff" and byte 10 gives "0a", so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** The text of a file in the app's files folder; "" when it can't be read. */
    public static String readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length as it was just before reading.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops; a -1 at end of file stops it
            // early if the file shrank, and only the bytes read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // yields "".
            Log.w(TAG, "readFile " + name, e);
            return "";
        }
    }

    public static void writeFile(Context context, String content, String name) {
        // Creates the file or replaces its whole content; a failure is only logged.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "writeFile " + name, e);
        }
    }
}
