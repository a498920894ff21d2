/*
 * Unregisters the listener stored in the home view's mUIListener from the startup UI manager,
 * undoing the registration made in HomeViewClosure2. Any exception on the way is ignored.
 */
package com.drarivik.browser.home.view;

import com.drarivik.browser.screen.BrowserActivity;

class HomeViewClosure5 implements Runnable {
    final HomeView homeView;

    HomeViewClosure5(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void run() {
        try {
            BrowserActivity.getInstance().getMainController().getStartupUIManager().removeListener(this.homeView.mUIListener);
        } catch (Exception e) {
        }
    }
}
