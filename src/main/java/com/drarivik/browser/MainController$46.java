/*
 * Runnable that activates the captured tab and then clears the controller's switchRunnable, so no
 * pending switch stays recorded.
 */
package com.drarivik.browser;

class MainController$46 implements Runnable {
    final KTab tab;
    final MainController controller;

    MainController$46(MainController mainController, KTab tab) {
        this.controller = mainController;
        this.tab = tab;
    }

    @Override
    public void run() {
        this.tab.activate();
        this.controller.switchRunnable = null;
    }
}
