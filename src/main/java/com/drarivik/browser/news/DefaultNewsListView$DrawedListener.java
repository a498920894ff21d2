package com.drarivik.browser.news;

/** Told when the placeholder news list has drawn itself. */
interface DefaultNewsListView$DrawedListener {
    void onDrawed();
}
