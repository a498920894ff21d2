package com.drarivik.browser.news;

/** Told when the user asks the empty list to load again. */
public interface NewsListEmptyView$OnRetryListener {
    void onRetry();
}
