/*
 * Runnable that, when run, reports a click through ClickReporter under
 * "lbandroid_business_detailpage" with the pair func and "3", passing false first.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ClickReporter;

class NewsDetailViewJSInterfaceClosure27 implements Runnable {
    final NewsDetailView.JSInterface jsInterface;

    NewsDetailViewJSInterfaceClosure27(NewsDetailView.JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        ClickReporter.onClick(false, "lbandroid_business_detailpage", "func", "3");
    }
}
