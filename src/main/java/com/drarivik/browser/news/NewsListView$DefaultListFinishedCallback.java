package com.drarivik.browser.news;

/** Told once the placeholder list has finished and the real list shows. */
public interface NewsListView$DefaultListFinishedCallback {
    void callback();
}
