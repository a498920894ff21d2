package com.drarivik.base.utils;

import java.util.zip.CRC32;

/**
 * The key under which equal crashes group: CRC32 (as an unsigned decimal) of the exception class
 * and the first frames (class.method) of the given stack, so line-number changes keep the key.
 */
public class CrashKeyGenerator {
    static final int FRAMES = 8;
    private static final CrashKeyGenerator instance = new CrashKeyGenerator();

    public static CrashKeyGenerator getInstance() {
        return instance;
    }

    public String generateKey(Throwable ex, StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder(ex.getClass().getName());
        for (int i = 0; i < elements.length && i < FRAMES; i++) {
            sb.append('|').append(elements[i].getClassName()).append('.').append(elements[i].getMethodName());
        }
        CRC32 crc = new CRC32();
        crc.update(sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return String.valueOf(crc.getValue());
    }
}
