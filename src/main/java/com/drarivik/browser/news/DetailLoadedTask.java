/*
 * Runnable that calls onLoaded on the detail view's detailLoadedListener; the listener is not
 * null-checked here, so it must be set before this runs.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;

class DetailLoadedTask implements Runnable {
    final JSInterface jsInterface;

    DetailLoadedTask(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        this.jsInterface.detailView.detailLoadedListener.onLoaded();
    }
}
