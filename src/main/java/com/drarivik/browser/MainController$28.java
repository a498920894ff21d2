/*
 * Runnable that asks the bookmark store, via BrowserEngine's data updater, whether name and url
 * are bookmarked. It passes callback to receive the answer and gives name again as the last
 * argument. The values are held in final fields so the query can run later on whatever thread
 * executes it.
 */
package com.drarivik.browser;

import com.drarivik.browser.model.impl.BookmarkQueryCallback;

class MainController$28 implements Runnable {
    final MainController controller;
    final String name;
    final String url;
    final BookmarkQueryCallback callback;

    MainController$28(MainController controller, String name, String url, BookmarkQueryCallback callback) {
        this.controller = controller;
        this.name = name;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        BrowserEngine.getInstance().getDataUpdater().getBookmarks().queryBookmark(this.name, this.url, this.callback, this.name);
    }
}
