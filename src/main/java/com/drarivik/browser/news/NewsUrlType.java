package com.drarivik.browser.news;

/** Kinds of local news urls. */
public enum NewsUrlType {
    NewsTopic
}
