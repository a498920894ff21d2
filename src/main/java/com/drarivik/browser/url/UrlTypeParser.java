package com.drarivik.browser.url;

import com.drarivik.browser.news.NewsUrlType;

/** Tells the kind of a local news address: the news pages ("local://news...") are news topics. */
public class UrlTypeParser {
    public static NewsUrlType parse(String url) {
        return url != null && url.startsWith("local://news") ? NewsUrlType.NewsTopic : null;
    }
}
