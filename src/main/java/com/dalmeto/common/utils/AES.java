package com.dalmeto.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16 characters), the cipher text as Base64.
 */
public class AES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** Encrypts data and returns standard Base64 without line breaks. */
    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /** Decrypts the Base64 text of encrypt, in its plain or base64Replace'd form. */
    public static String decrypt(String data, String key) throws Exception {
        byte[] bytes = Base64.decode(data.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(bytes), "UTF-8");
    }

    /** Makes Base64 text URL-safe: '+' becomes '-' and '/' becomes '_'. */
    public static String base64Replace(String s) {
        return s.replace('+', '-').replace('/', '_');
    }
}
