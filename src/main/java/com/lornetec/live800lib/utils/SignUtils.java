/*
 * Hashes the connect-request fields into lower-case hex; the nonce comes first, because the
 * signature hashes that same nonce.
 */
package com.lornetec.live800lib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Signs the connect request. All values are lower-case hex:
 * nonce = MD5(appKey + userAccount + timestamp + a random UUID),
 * signature = SHA-256(nonce + appKey + userAccount + timestamp + appSecret),
 * v1 = MD5(appKey + userAccount + timestamp).
 */
public class SignUtils {

    public static String createNonce(String appKey, String userAccount, long timestamp) {
        // Each call mixes in a new random UUID, so repeated calls with equal inputs give different
        // nonces.
        return hex("MD5", appKey + userAccount + timestamp + UUID.randomUUID());
    }

    public static String createSignature(String nonce, String appKey, String userAccount, String appSecret, long timestamp) {
        // Concatenation uses no separators, so account "u" followed by timestamp 42 reads "u42".
        return hex("SHA-256", nonce + appKey + userAccount + timestamp + appSecret);
    }

    public static String createV1(String appKey, String userAccount, long timestamp) {
        return hex("MD5", appKey + userAccount + timestamp);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a byte unsigned and zero-padded: -1 gives "ff" and 10 gives "0a", so
                // MD5 yields 32 characters and SHA-256 yields 64.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
