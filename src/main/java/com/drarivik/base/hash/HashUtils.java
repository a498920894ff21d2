/*
 * MD5 of text or bytes as 32 lowercase hex characters; null text is hashed as empty input.
 */
package com.drarivik.base.hash;

import java.security.MessageDigest;

/** Digests as lowercase hex. */
public class HashUtils {
    public static String md5(String text) {
        return md5(text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two hex digits. Masking with 0xf removes the sign that >>
                // carries: for (byte)0xA3 (-93), b >> 4 is -6, and & 0xf makes it 10, which prints
                // as 'a', followed by '3'.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
