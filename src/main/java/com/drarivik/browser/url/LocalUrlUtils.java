package com.drarivik.browser.url;

/** Tells the browser's own pages ("local://...") from web addresses. */
public class LocalUrlUtils {
    public static boolean isLocalUrl(String url) {
        return url != null && url.trim().toLowerCase().startsWith("local://");
    }
}
