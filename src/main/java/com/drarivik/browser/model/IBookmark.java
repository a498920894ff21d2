package com.drarivik.browser.model;

import com.drarivik.browser.model.impl.BookmarkQueryCallback;

/** The bookmark store as the screens and the browser ask it. */
public interface IBookmark {
    /** Hands all bookmarks to callback.onResult(param, result). */
    void query(Object param, BookmarkQueryCallback callback, Object extra);

    /** Hands callback.onQueryResult(param, isBookmarked(title, url)). */
    void queryBookmark(String title, String url, BookmarkQueryCallback callback, Object param);

    boolean isBookmarked(String title, String url);
}
