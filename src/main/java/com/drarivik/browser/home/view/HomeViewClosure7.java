/*
 * Reloads the news lists with refresh switched off around the call, the same steps as the pull
 * task but without any click report.
 */
package com.drarivik.browser.home.view;

class HomeViewClosure7 implements Runnable {
    final HomeView homeView;

    HomeViewClosure7(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void run() {
        this.homeView.mNewsListsController.setRefreshEnabled(false);
        this.homeView.mNewsListsController.refreshNews();
        this.homeView.mNewsListsController.setRefreshEnabled(true);
    }
}
