/*
 * Runnable that stores the string true under the key locker_news_enable through KVAction, using
 * the controller's context.
 */
package com.drarivik.browser;

import com.cmcm.browser.provider.action.KVAction;

class MainController$55 implements Runnable {
    final MainController controller;

    MainController$55(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void run() {
        new KVAction().putValue(this.controller.getContext(), "locker_news_enable", String.valueOf(true));
    }
}
