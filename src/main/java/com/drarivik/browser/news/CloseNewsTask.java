/*
 * Runnable that closes the news screen by calling finishNews on the current BrowserActivity; the
 * activity instance must exist when it runs.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;
import com.drarivik.browser.screen.BrowserActivity;

class CloseNewsTask implements Runnable {
    final JSInterface jsInterface;

    CloseNewsTask(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        BrowserActivity.getInstance().finishNews();
    }
}
