/*
 * Runnable that hides the address bar by setting it to View.GONE, the value 8.
 */
package com.drarivik.browser;

import android.view.View;

class MainController$5 implements Runnable {
    final MainController controller;

    MainController$5(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void run() {
        this.controller.addressBar.setVisibility(View.GONE);
    }
}
