/*
 * Logs a message, then has the home view's main controller save a screenshot; mMainController must
 * be non-null when this runs, since it is not checked.
 */
package com.drarivik.browser.home.view;

import com.drarivik.base.app.AppLog;

class HomeViewClosure9 implements Runnable {
    final HomeView homeView;

    HomeViewClosure9(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void run() {
        AppLog.log("homeview save screenShot");
        this.homeView.mMainController.saveScreenShot();
    }
}
