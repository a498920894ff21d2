/*
 * Dismisses the main controller's news panel if both the controller and the panel exist. Unlike
 * ControllerRefreshTask, this does not null-check the BrowserActivity instance itself, so it must
 * exist.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.MainController;
import com.drarivik.browser.news.NewsDetailView.JSInterface;
import com.drarivik.browser.screen.BrowserActivity;

class ShowNewsPanelTask implements Runnable {
    final JSInterface jsInterface;

    ShowNewsPanelTask(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        MainController mainController = BrowserActivity.getInstance().getMainController();
        if (mainController != null && mainController.getNewsPanel() != null) {
            mainController.getNewsPanel().dismiss();
        }
    }
}
