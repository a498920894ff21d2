/*
 * Startup listener that acts only when the news-loading-finished stage is reported. It makes sure
 * the app log is initialized and started, posts a follow-up task to run 100 ms later, and queues
 * the default-browser check on the startup task scheduler under the name
 * "SetDefaultBrowserManager".
 */
package com.drarivik.browser.home.view;

import com.drarivik.base.app.AppLog;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.startup.StartupParams;
import com.drarivik.browser.startup.StartupUIManager;
import com.drarivik.browser.startup.StartupTaskScheduler;
import com.drarivik.browser.startup.StartupStage;

class HomeViewClosure2x1 implements StartupUIManager.IUILoadListener {
    final HomeViewClosure2 owner;

    HomeViewClosure2x1(HomeViewClosure2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStartupUIFinished(StartupStage stage, StartupParams result) {
        if (stage == StartupStage.LoadNewsFinished) {
            // Init and start are skipped once the log reports itself initialized, so repeated
            // callbacks do not initialize it twice.
            if (!AppLog.isInitialized()) {
                AppLog.init();
                AppLog.start();
            }
            ThreadUtils.postDelayed(new HomeViewClosure2x1x1(this), 100);
            StartupTaskScheduler.postTask("SetDefaultBrowserManager", new HomeViewClosure2x1x2(this));
        }
    }
}
