package com.drarivik.browser.news;

/** runLoadTask's background work: reads the saved content-type cache the topic pages sort by. */
class NewsDetailView$6 implements Runnable {
    final NewsDetailView outerView;

    NewsDetailView$6(NewsDetailView view) {
        this.outerView = view;
    }

    @Override
    public void run() {
        this.outerView.loadTypeCache();
    }
}
