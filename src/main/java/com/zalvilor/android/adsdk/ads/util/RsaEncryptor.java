/*
 * Encrypts byte arrays with an RSA public key built from a Base64 X.509 key embedded in
 * loadPublicKey. encrypt loads the key lazily into the static publicKey on first use, then runs a
 * fresh Cipher for each call.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    private static final byte[] keyA = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    private static final byte[] keyB = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    static PublicKey publicKey = null;

    /**
     * Logs and returns false for the three caught exception types, leaving publicKey null.
     */
    private static boolean loadPublicKey() {
        byte[] decode;
        try {
            decode = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKJglK8Ed6EtGQt/Gp0jOK8vKip7ih5JCoztPPyEHsuJEyYxOKDMgU/NiE/zYms8DOkaoHX461Sd3y1h+a+8D60/2UN5HFqIGAf4V1qHlNQGIvaXIvsn4ClA6McJmpqIrdewz6fVnIprI1dHOh2vhwXEgVTn3FimB31kcEfuW4kwIDAQAB", 0);
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode));
            return true;
        } catch (InvalidKeySpecException e) {
            AdLogger.error(e);
            return false;
        } catch (NoSuchAlgorithmException e) {
            AdLogger.error(e);
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            AdLogger.error(e);
            return false;
        }
    }

    /**
     * Returns null for null input, throws IllegalStateException if the key cannot be loaded, and
     * returns the bytes of "NIL" when encryption itself throws.
     */
    public static byte[] encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        if (publicKey == null) {
            loadPublicKey();
        }
        if (publicKey == null) {
            throw new IllegalStateException();
        }
        try{
            Cipher instance = Cipher.getInstance("RSA");
            // Mode 1 is Cipher.ENCRYPT_MODE; "RSA" with no mode or padding leaves those to the
            // provider's defaults.
            instance.init(1, publicKey);
            // Input longer than one RSA block allows makes doFinal throw
            // IllegalBlockSizeException, which ends in the "NIL" result.
            return instance.doFinal(data);
        }catch(BadPaddingException e){
            AdLogger.error(e);
        }catch (IllegalBlockSizeException e){
            AdLogger.error(e);
        }catch (InvalidKeyException e){
            AdLogger.error(e);
        }catch (NoSuchPaddingException e){
            AdLogger.error(e);
        }catch (NoSuchAlgorithmException e){
            AdLogger.error(e);
        }catch (Exception e){
            AdLogger.error(e);
        }
        return "NIL".getBytes();
    }
}
