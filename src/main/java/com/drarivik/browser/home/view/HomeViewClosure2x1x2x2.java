/*
 * Shows the warning guide dialog only when every condition below holds, then counts it, stores its
 * time and sends a click report.
 */
package com.drarivik.browser.home.view;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.model.impl.BrowserSettings;

class HomeViewClosure2x1x2x2 implements Runnable {
    final HomeViewClosure2x1x2 parent;
    HomeViewClosure2x1x2x2(HomeViewClosure2x1x2 parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        // Conditions: the hint is enabled, it was shown fewer than 2 times, more than 86,400,000
        // ms (24 hours) have passed since the last showing, and the push manager's running time is
        // under 300,000 ms (5 minutes); e.g. count 1, last shown 30 hours ago and running 2
        // minutes shows it.
        if (BrowserSettings.getInstance().isWarningHintEnabled()
                && BrowserSettings.getInstance()
                        .getWarningHintCount() < 2
                && System.currentTimeMillis()
                        - BrowserSettings.getInstance()
                                .getWarningHintTime() > 86400000L
                && BrowserEngine.getInstance()
                        .getPushMessageManager()
                        .getRunningTime() < 300000L) {
            parent.owner.owner.homeView.showWarningGuideDialog();
            BrowserSettings.getInstance()
                    .increaseWarningHintCount();
            BrowserSettings.getInstance().setWarningHintTime(System.currentTimeMillis());
            ClickReporter.onClick(
                    false,
                    "lbandroid_authorization",
                    "class",
                    "1",
                    "result",
                    "1",
                    "pos",
                    "3");
        }
    }
}
