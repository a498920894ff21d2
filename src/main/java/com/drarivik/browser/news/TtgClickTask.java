/*
 * Reports one fixed click event through ClickReporter each time it runs: flag false, model
 * lbandroid_business_detailpage_ttg, and arguments func and 1.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.news.NewsDetailView.JSInterface;

class TtgClickTask implements Runnable {
    final JSInterface jsInterface;

    TtgClickTask(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        ClickReporter.onClick(false, "lbandroid_business_detailpage_ttg", "func", "1");
    }
}
