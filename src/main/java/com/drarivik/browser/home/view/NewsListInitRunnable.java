/*
 * Posted by HomeView.onFinishInflate so the news lists are built later on the UI thread; it does
 * nothing if the news controller is null.
 */
package com.drarivik.browser.home.view;

/**
 * 延迟初始化新闻首页
 */
class NewsListInitRunnable implements Runnable {
    final HomeView homeView;

    NewsListInitRunnable(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void run() {
        if (homeView.mNewsListsController != null) {
            homeView.mNewsListsController.initNewsList();
        }
    }
}
