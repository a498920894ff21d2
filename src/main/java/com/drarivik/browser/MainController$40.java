/*
 * Runnable that captures a tab and a URL when built and later forwards both to the controller's
 * onPageStarted.
 */
package com.drarivik.browser;

class MainController$40 implements Runnable {
    final KTab tab;
    final String url;
    final MainController controller;

    MainController$40(MainController mainController, KTab tab, String url) {
        this.controller = mainController;
        this.tab = tab;
        this.url = url;
    }

    @Override
    public void run() {
        this.controller.onPageStarted(this.tab, this.url);
    }
}
