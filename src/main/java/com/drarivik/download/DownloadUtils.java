package com.drarivik.download;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URI;

/** File-name and URL rules of the downloads. */
public class DownloadUtils {
    private static final String INVALID_CHARS = "/\\:*?\"<>|";

    /** A name that can't be a file's: empty, "." or "..", or one with a path or reserved sign. */
    public static boolean isInvalidFileName(String name) {
        if (TextUtils.isEmpty(name) || name.trim().isEmpty() || ".".equals(name) || "..".equals(name)) {
            return true;
        }
        for (int i = 0; i < name.length(); i++) {
            if (INVALID_CHARS.indexOf(name.charAt(i)) >= 0 || name.charAt(i) < ' ') {
                return true;
            }
        }
        return false;
    }

    /**
     * The URL trimmed, resolved against base when it is relative and a base is given, and
     * percent-decoded so a name taken from it reads as written; null for no URL.
     */
    public static String normalizeUrl(String url, String base) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        String normalized = url.trim();
        if (base != null) {
            try {
                normalized = URI.create(base).resolve(normalized).toString();
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return Uri.decode(normalized);
    }
}
