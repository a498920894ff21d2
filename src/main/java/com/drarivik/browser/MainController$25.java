/*
 * Runnable that calls applyNightMode on the controller, printing and absorbing any exception so a
 * failure does not escape to the thread running it.
 */
package com.drarivik.browser;

class MainController$25 implements Runnable {
    final MainController controller;

    MainController$25(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            this.controller.applyNightMode();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
