/*
 * Reports one fixed click event through ClickReporter each time it runs: flag false, model
 * lbandroid_business_detailpage, and arguments func and 1.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.news.NewsDetailView.JSInterface;

class ClickFuncTask implements Runnable {
    final JSInterface jsInterface;

    ClickFuncTask(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        ClickReporter.onClick(false, "lbandroid_business_detailpage", "func", "1");
    }
}
