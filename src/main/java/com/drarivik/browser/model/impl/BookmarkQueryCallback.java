package com.drarivik.browser.model.impl;

import com.drarivik.browser.model.BookmarkQueryResult;

/** Answers of the bookmark store; callers override the one they ask for. */
public abstract class BookmarkQueryCallback {
    public void onResult(Object param, BookmarkQueryResult result) {
    }

    public void onQueryResult(Object param, boolean isBookmark) {
    }
}
