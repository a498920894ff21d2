package com.drarivik.base.utils;

/** String checks. */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True when every character is printable ASCII (space to '~'), as an HTTP header needs. */
    public static boolean isPrintableAscii(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                return false;
            }
        }
        return true;
    }

    /** A byte count as a total: an uncounted (negative) value is none. */
    public static long getTotalBytes(long bytes) {
        return bytes < 0 ? 0 : bytes;
    }
}
