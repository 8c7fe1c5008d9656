package com.valdetor.lib.utils;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Device-bound values: a digest of the device's ANDROID_ID and a given text.
 */
public class Device {

    public static String hash(Context context, String source) {
        // ANDROID_ID can be null; the concatenation then uses the text "null".
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // SHA-256 gives 32 bytes, written as 64 lowercase hex characters.
            byte[] bytes = digest.digest((androidId + source).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Callers must handle an empty result on failure.
            return "";
        }
    }

    /**
     * Called when a connect is aborted; the code gives it nothing to check on this side.
     */
    public static void check(Context context) {
    }
}
