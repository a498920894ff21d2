package com.drarivik.browser.android.provider;

import com.drarivik.bookmarksync.db.BookmarkManager;

/** Adds a page to the bookmarks unless its URL is there already. */
public class BookmarkHelper {

    public static void addBookmark(String title, String url, boolean notify) {
        if (!BookmarkManager.getInstance().isBookmarked(title, url)) {
            BookmarkManager.getInstance().add(title, url);
        }
    }
}
