/*
 * Encrypts a JSON string to Base64 text with AES and decrypts it back. The key is the UTF-8 bytes
 * of a string. Both directions build a fresh Cipher through cipher and wrap any failure in an
 * IllegalStateException.
 */
package com.lorbeno.yfdmall.network.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Order parameters travel as Base64(AES/ECB/PKCS5Padding(UTF-8 JSON)) under a key shared with the server.
 */
public class EncryptUtils {

    private static final String KEY = "order-params-key";

    public static String encryptParams(String json) {
        try {
            // NO_WRAP keeps the output on one line without newlines, and decryptParams decodes
            // with the same flag.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, KEY).doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An empty key means the shared one.
     */
    public static String decryptParams(String key, String data) {
        try {
            // A wrong key, or input that is not Base64 of a whole number of 16-byte blocks, makes
            // doFinal throw, and the failure comes out wrapped.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, StringUtils.isEmpty(key) ? KEY : key).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // AES takes only 16, 24 or 32 key bytes; any other length makes init throw.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
