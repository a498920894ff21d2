/*
 * Decides whether to prompt the user about the default browser, but only when a default-browser
 * package and activity are both configured. A prompt time of 0 means no earlier prompt, and the
 * prompt is posted after 100 ms only while the current activity is the browser activity.
 * Otherwise, if the user declined and more than three days have passed since the prompt time, the
 * main controller shows the dialog at once. When neither branch prompts, a follow-up task is
 * posted after 5000 ms.
 */
package com.drarivik.browser.home.view;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.BrowserActivity;

class HomeViewClosure2x1x2 implements Runnable {
    final HomeViewClosure2x1 owner;

    HomeViewClosure2x1x2(HomeViewClosure2x1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Null means no prompt was scheduled in this run, and any non-null value means one was;
        // only this null check reads it.
        Object prompted = null;
        if (BrowserSettings.getInstance() != null && !BrowserSettings.getInstance().getDefaultBrowserPackage().isEmpty() && !BrowserSettings.getInstance().getDefaultBrowserActivity().isEmpty()) {
            if (BrowserSettings.getInstance().getDefaultBrowserPromptTime() == 0) {
                if (KApplication.getInstance().getCurrentActivity() instanceof BrowserActivity) {
                    ThreadUtils.postDelayed(new HomeViewClosure2x1x2x1(this), 100);
                    prompted = 1;
                }
            // 259200000 ms is three days
            } else if (BrowserSettings.getInstance().isDefaultBrowserDeclined() && System.currentTimeMillis() - BrowserSettings.getInstance().getDefaultBrowserPromptTime() > 259200000 && this.owner.owner.homeView.mMainController != null) {
                // Marking the prompt as shown and clearing the declined flag stops this branch
                // from firing again until the user declines once more.
                this.owner.owner.homeView.mMainController.showDefaultBrowserDialog();
                BrowserSettings.getInstance().setDefaultBrowserPromptShown(true);
                BrowserSettings.getInstance().setDefaultBrowserDeclined(false);
                prompted = 1;
            }
            if (prompted == null) {
                ThreadUtils.postDelayed(new HomeViewClosure2x1x2x2(this), 5000);
            }
        }
    }
}
