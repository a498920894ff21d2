package com.drarivik.browser.entity;

import android.net.Uri;
import android.text.TextUtils;

/** A URL the browser is to open, with the host helpers the web view client uses. */
public class UrlEntity {
    private final String url;

    public UrlEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    /** A page served over https, or one of the browser's own pages. */
    public static boolean isTrustedUrl(String url) {
        return url != null && (url.startsWith("https://") || url.startsWith("file:///android_asset/"));
    }
}
