/*
 * Runnable that shows a long toast containing the turbo summary built from the controller's
 * context. Because it shows a toast, it needs a thread with a Looper, normally the main thread.
 */
package com.drarivik.browser;

import com.drarivik.base.ui.ToastHelper;
import com.drarivik.browser.turbo.Turbo2SettingsManager;

class MainController$26 implements Runnable {
    final MainController controller;

    MainController$26(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ToastHelper.showCachedLongToast(this.controller.getContext(), Turbo2SettingsManager.getInstance().getTurboSummary(this.controller.getContext()));
    }
}
