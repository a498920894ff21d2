/*
 * Runnable that opens the icon database in the app's private "icons" directory, skipping the open
 * when the controller has no activity, because getDir needs a Context.
 */
package com.drarivik.browser;

import com.drarivik.browser.core.apis.IKWebIconDatabase;

class MainController$3 implements Runnable {
    final MainController controller;
    final IKWebIconDatabase iconDatabase;

    MainController$3(MainController controller, IKWebIconDatabase iconDatabase) {
        this.controller = controller;
        this.iconDatabase = iconDatabase;
    }

    @Override
    public void run() {
        if (this.controller.activity != null) {
            // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if it is missing.
            this.iconDatabase.open(this.controller.activity.getDir("icons", 0).getPath());
        }

    }
}
