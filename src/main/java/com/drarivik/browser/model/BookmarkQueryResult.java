package com.drarivik.browser.model;

import java.util.List;

/** The answer of IBookmark.query: data.items holds the bookmarks. */
public class BookmarkQueryResult {
    public final Data data = new Data();

    public static class Data {
        public List<Bookmark> items;
    }
}
