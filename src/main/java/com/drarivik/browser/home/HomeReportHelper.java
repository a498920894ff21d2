package com.drarivik.browser.home;

import com.drarivik.browser.MainController;
import com.drarivik.browser.screen.BrowserActivity;

/** The value home-page reports carry: where the user stands, 1 on the home page, 2 on a web page. */
public class HomeReportHelper {

    public static int getReportValue() {
        BrowserActivity activity = BrowserActivity.getInstance();
        MainController controller = activity == null ? null : activity.getMainController();
        return controller == null || controller.isCurrentPageHome() ? 1 : 2;
    }
}
