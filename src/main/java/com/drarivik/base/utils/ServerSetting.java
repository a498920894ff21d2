package com.drarivik.base.utils;

/**
 * The one setting that points every server the app calls (news, weather, comments, login,
 * config, crash upload, ads, stats) at another place: the system property
 * {@code kbrowser.server}, a base such as {@code http://127.0.0.1:18080}. When it is set, a server
 * URL keeps its path and query and takes that scheme, host and port; unset, URLs stay as written.
 */
public class ServerSetting {
    public static final String PROPERTY = "kbrowser.server";

    public static String apply(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String rest = path < 0 ? "" : url.substring(path);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) + rest : base + rest;
    }
}
