/*
 * Bubble state listener that keeps a controller reference but ignores every state change, so
 * registering it has no effect.
 */
package com.drarivik.browser;

import com.drarivik.media.BubbleManager$BubbleStateListener;

class MainController$48 implements BubbleManager$BubbleStateListener {
    final MainController controller;

    MainController$48(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void onStateChanged(int count) {
    }
}
