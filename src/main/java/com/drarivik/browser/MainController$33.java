package com.drarivik.browser;

/**
 * Runnable that calls updateNightMode on the controller so the refresh can be posted to run later.
 */
class MainController$33 implements Runnable {
    final MainController controller;

    MainController$33(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.updateNightMode();
    }
}
