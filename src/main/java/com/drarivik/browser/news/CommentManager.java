package com.drarivik.browser.news;

/** The comment panel of the news detail page; release drops the one held when the browser closes. */
public class CommentManager {
    private static CommentManager current;

    public static synchronized void release() {
        current = null;
    }
}
