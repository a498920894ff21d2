package com.drarivik.browser.news;

/** Told when the user asks the empty list to load again. */
public interface NewsListEmptyView$OnRetryListener {
    void onRetry();

    /** The list was empty rather than failed (NewsListView opens its city picker). */
    void onRetryEmpty();
}
