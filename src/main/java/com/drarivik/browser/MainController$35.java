package com.drarivik.browser;

/**
 * Runnable that sets up the home view in order: initHomeView, then homeViewController.load, then
 * ensureAddressBar.
 */
class MainController$35 implements Runnable {
    final MainController controller;

    MainController$35(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.initHomeView();
        this.controller.homeViewController.load();
        this.controller.ensureAddressBar();
    }
}
