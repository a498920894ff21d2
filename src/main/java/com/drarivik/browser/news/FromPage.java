package com.drarivik.browser.news;

/** Where a detail page was opened from. */
public enum FromPage {
    detailpage_relative, detailpage_flip, notifycation, message, assistant_webpage_list, other, subject
}
