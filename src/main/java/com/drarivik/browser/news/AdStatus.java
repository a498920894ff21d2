package com.drarivik.browser.news;

/** Whether a news item is an ad. */
public enum AdStatus {
    AD, NOAD
}
