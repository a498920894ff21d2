/*
 * Bubble state listener that ignores the state value and refreshes the controller's bubble view on
 * every change, skipping it while that view is null.
 */
package com.drarivik.browser;

import com.drarivik.media.BubbleManager$BubbleStateListener;

class MainController$50 implements BubbleManager$BubbleStateListener {
    final MainController controller;

    MainController$50(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void onStateChanged(int count) {
        if (this.controller.bubbleView != null) {
            this.controller.bubbleView.refresh();
        }
    }
}
