/*
 * Asks the main controller to update its layout. The BrowserActivity instance and its
 * MainController are both checked for null first, so the task does nothing when either is missing.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.MainController;
import com.drarivik.browser.screen.BrowserActivity;

class ControllerRefreshTask implements Runnable {
    final NewsDetailView newsView;

    ControllerRefreshTask(NewsDetailView newsDetailView) {
        this.newsView = newsDetailView;
    }

    @Override
    public void run() {
        if (BrowserActivity.getInstance() != null) {
            MainController mainController = BrowserActivity.getInstance().getMainController();
            if (mainController != null) {
                mainController.updateLayout();
            }
        }
    }
}
