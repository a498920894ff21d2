/*
 * Creates the home view's startup UI listener and stores it in the view's shared mUIListener
 * field, so other tasks can find it later. It registers that listener with the news lists
 * controller when one exists and with the startup UI manager.
 */
package com.drarivik.browser.home.view;

import com.drarivik.browser.screen.BrowserActivity;

class HomeViewClosure2 implements Runnable {
    final HomeView homeView;

    HomeViewClosure2(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void run() {
        this.homeView.mUIListener = new HomeViewClosure2x1(this);
        if (this.homeView.mNewsListsController != null) {
            this.homeView.mNewsListsController.addUILoadListener(this.homeView.mUIListener);
        }
        // Any exception thrown while reaching the startup UI manager through the activity chain is
        // caught and dropped, so that registration is simply skipped.
        try {
            BrowserActivity.getInstance().getMainController().getStartupUIManager().addListener(this.homeView.mUIListener);
        } catch (Exception e) {
        }
    }
}
