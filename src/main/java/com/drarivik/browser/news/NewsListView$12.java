/*
 * A Runnable that reapplies night mode through the browser's main controller. It does nothing if
 * the activity instance or its controller is not available yet.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.screen.BrowserActivity;

class NewsListView$12 implements Runnable {
    final NewsListView newsListView;

    NewsListView$12(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void run() {
        if (BrowserActivity.getInstance() != null && BrowserActivity.getInstance().getMainController() != null) {
            BrowserActivity.getInstance().getMainController().applyNightMode();
        }
    }
}
