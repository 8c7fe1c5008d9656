/*
 * Hashes a string's bytes with MessageDigest and renders the digest as lowercase hex, two
 * characters per byte. hashHex returns an empty string for null input. It also returns one when
 * the algorithm lookup fails, since digestBytes then returns an empty array and toHexString turns
 * that into an empty string.
 */
package com.zalvilor.android.adsdk.ads.mediator.loader2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算消息摘要，并输出为16进制字符串
 */
public class MessageHasher {

    // 16进制的数值数组
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    public static String hashHex(String message) {
        if (message == null)
            return "";

        // getBytes uses the platform default charset, so non-ASCII text hashes alike only where
        // that charset matches.
        byte[] digest = digestBytes(message.getBytes());

        if (digest != null) {
            return toHexString(digest);
        }

        return "";
    }

    private static byte[] digestBytes(byte[] src) {
        byte[] digest = new byte[0];

        try {
            MessageDigest alg = MessageDigest.getInstance("");

            digest = alg.digest(src);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digest;
    }

    // 将二进制数据使用16进制字符串表示
    private static String toHexString(byte[] parent) {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < parent.length; i++)
            buf.append(byteToHex(parent[i]));

        return buf.toString();
    }

    private static char[] byteToHex(byte b) {
        char[] dst = new char[2];

        if (b < 0)
            b += 256;

        // The byte widens to a sign-extended int, and masking with 15 after the shift keeps only
        // the high nibble; e.g. byte -85 (0xAB) gives d1 = 10 and d2 = 11, that is "ab".
        int d1 = (b >>> 4) & 15;
        dst[0] = HEX_DIGITS[d1];
        int d2 = b & 15;
        dst[1] = HEX_DIGITS[d2];

        return dst;
    }

}
