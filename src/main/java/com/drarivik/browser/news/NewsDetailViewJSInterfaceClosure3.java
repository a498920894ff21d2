/*
 * Runnable that, when run, reports a click through ClickReporter under
 * "lbandroid_business_detailpage_ttg" with the pair func and "2", passing false first.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ClickReporter;

class NewsDetailViewJSInterfaceClosure3 implements Runnable {
    final NewsDetailView.JSInterface jsInterface;

    NewsDetailViewJSInterfaceClosure3(NewsDetailView.JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        ClickReporter.onClick(false, "lbandroid_business_detailpage_ttg", "func", "2");
    }
}
