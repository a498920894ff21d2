/*
 * Runnable posted to the main thread that calls MainController.access$4700 with the owning
 * controller and false.
 */
package com.drarivik.browser;

class MainController$9$1$1 implements Runnable {
    final MainController$9$1 listener;

    MainController$9$1$1(MainController$9$1 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MainController.access$4700(this.listener.task.controller, false);
    }
}
