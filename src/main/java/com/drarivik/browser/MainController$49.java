/*
 * Bubble state listener that sets the controller's shareInProgress flag when the state is zero or
 * negative; positive states never reset it.
 */
package com.drarivik.browser;

import com.drarivik.media.BubbleManager$BubbleStateListener;

class MainController$49 implements BubbleManager$BubbleStateListener {
    final MainController controller;

    MainController$49(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void onStateChanged(int count) {
        if (count <= 0) {
            this.controller.shareInProgress = true;
        }
    }
}
