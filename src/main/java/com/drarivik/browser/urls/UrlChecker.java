package com.drarivik.browser.urls;

/** Tells the browser's own local pages apart by their URL. */
public class UrlChecker {
    public static final String NEWS_LIST_PREFIX = "local://news/";
    public static final String MESSAGE_CENTER_PREFIX = "local://message";

    /** The news list, as the home grid and the news shortcut open it. */
    public static boolean isNewsListUrl(String url) {
        return url != null && url.trim().toLowerCase().startsWith(NEWS_LIST_PREFIX);
    }

    public static boolean isMessageCenterUrl(String url) {
        return url != null && url.trim().toLowerCase().startsWith(MESSAGE_CENTER_PREFIX);
    }
}
