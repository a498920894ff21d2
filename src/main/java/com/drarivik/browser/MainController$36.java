package com.drarivik.browser;

/**
 * Runnable with the same steps as MainController$35: initHomeView, homeViewController.load, then
 * ensureAddressBar.
 */
class MainController$36 implements Runnable {
    final MainController controller;

    MainController$36(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.initHomeView();
        this.controller.homeViewController.load();
        this.controller.ensureAddressBar();
    }
}
