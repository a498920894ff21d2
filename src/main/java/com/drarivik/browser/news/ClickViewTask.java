/*
 * Runnable that calls performClick on the detail view's WebView, which fires any click listener
 * attached to that view.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;

class ClickViewTask implements Runnable {
    final JSInterface jsInterface;

    ClickViewTask(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        this.jsInterface.detailView.webView.performClick();
    }
}
