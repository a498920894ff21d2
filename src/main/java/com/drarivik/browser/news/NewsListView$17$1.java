/*
 * A Runnable posted to the UI thread once the city data is set, which then shows the city picker.
 */
package com.drarivik.browser.news;

class NewsListView$17$1 implements Runnable {
    final NewsListView$17 loadTask;

    NewsListView$17$1(NewsListView$17 loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        this.loadTask.newsListView.showCitySelect();
    }
}
