/*
 * Runnable that captures a URL and its favicon bitmap and, when run, stores the icon for that URL
 * through BookmarkManager's updateFavicon.
 */
package com.drarivik.browser;

import android.graphics.Bitmap;

import com.drarivik.bookmarksync.db.BookmarkManager;

class MainController$8 implements Runnable {
    final String url;
    final Bitmap icon;
    final MainController controller;

    MainController$8(MainController mainController, String url, Bitmap bitmap) {
        this.controller = mainController;
        this.url = url;
        this.icon = bitmap;
    }

    @Override
    public void run() {
        BookmarkManager.getInstance().updateFavicon(this.url, this.icon);
    }
}
