/*
 * Asks the browser's main controller to refresh its content controller. The call is skipped when
 * the main controller or its content controller is null, but BrowserActivity.getInstance() is used
 * without a check.
 */
package com.drarivik.browser.home.localviewpageritem;

import com.drarivik.browser.MainController;
import com.drarivik.browser.screen.BrowserActivity;

class NewsTopicPage$JSInterface$6 implements Runnable {
    final NewsTopicPage$JSInterface jsInterface;

    NewsTopicPage$JSInterface$6(NewsTopicPage$JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        MainController mainController = BrowserActivity.getInstance().getMainController();
        if (!(mainController == null || mainController.getContentController() == null)) {
            mainController.getContentController().refresh();
        }
    }
}
