package com.drarivik.browser.news;

/** How the reader reached the full article. */
public enum ReadSource {
    readmore, icon
}
