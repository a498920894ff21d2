/*
 * Runnable that posts message 1003 to the controller's mainHandler, printing and absorbing any
 * exception so it never reaches the thread that runs it.
 */
package com.drarivik.browser;

class MainController$1 implements Runnable {
    final MainController controller;

    MainController$1(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            this.controller.mainHandler.sendEmptyMessage(1003);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
