/*
 * Runnable that keeps a reference to a NewsDetailView.JSInterface, with a run method that performs
 * no work.
 */
package com.drarivik.browser.news;

class NewsDetailViewJSInterfaceClosure5 implements Runnable {
    final NewsDetailView.JSInterface jsInterface;

    NewsDetailViewJSInterfaceClosure5(NewsDetailView.JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
    }
}
