package com.drarivik.browser.home.view;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.model.impl.BrowserSettings;

class HomeViewClosure2x1x2x1 implements Runnable {
    final HomeViewClosure2x1x2 parent;
    HomeViewClosure2x1x2x1(HomeViewClosure2x1x2 parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        // The first prompt: the guide dialog, its time kept so that a decline is asked again later.
        parent.owner.owner.homeView.showAutoStartGuideDialog();
        BrowserSettings.getInstance().setDefaultBrowserPromptShown(true);
        ClickReporter.onClick(false, "lbandroid_authorization", "class", "1", "result", "1", "pos", "1");
        BrowserSettings.getInstance().setAuthorizationReportTime(System.currentTimeMillis());

    }
}
