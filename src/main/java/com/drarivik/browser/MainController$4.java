/*
 * Runnable that makes the controller's address bar visible (View.VISIBLE, the value 0) and, only
 * when the browser activity has a status bar tint, applies a fixed style resource to it and
 * switches the status bar mode on.
 */
package com.drarivik.browser;

import android.view.View;

import com.drarivik.base.ui.StatusBarUtils;
import com.drarivik.browser.screen.BrowserActivity;

class MainController$4 implements Runnable {
    final MainController controller;

    MainController$4(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void run() {
        this.controller.addressBar.setVisibility(View.VISIBLE);
        if (BrowserActivity.getInstance().getStatusBarTint() != null) {
            StatusBarUtils.applyStatusBarStyle(BrowserActivity.getInstance().getStatusBarTint(), R.color.status_bar_default_color);
            StatusBarUtils.setStatusBarMode(BrowserActivity.getInstance(), true);
        }
    }
}
