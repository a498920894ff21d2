package com.drarivik.mediacore;

import com.drarivik.base.UrlConstants;
import com.drarivik.browser.MainController;
import com.drarivik.browser.screen.BrowserActivity;

/** Opens the video (TTG) page in the browser, as the home grid's TTG item does. */
public class TtgLauncher {
    public static void launch() {
        BrowserActivity activity = BrowserActivity.getInstance();
        if (activity != null && activity.getMainController() != null) {
            activity.getMainController().loadUrl(UrlConstants.localUrlPrefix);
            MainController.setTtgLaunched(true);
        }
    }
}
