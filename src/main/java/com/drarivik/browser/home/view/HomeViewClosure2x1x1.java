/*
 * Runs when the news list first finishes: notifies the home view, then starts the "NewsFinished"
 * startup task.
 */
package com.drarivik.browser.home.view;

import com.drarivik.browser.startup.StartupTaskScheduler;

class HomeViewClosure2x1x1 implements Runnable {
    final HomeViewClosure2x1 parent;
    HomeViewClosure2x1x1(HomeViewClosure2x1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.homeView.onNewsListViewFirstTimeFinished();
        StartupTaskScheduler.runTask("NewsFinished");
    }
}
