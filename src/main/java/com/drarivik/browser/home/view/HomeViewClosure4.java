/*
 * Handles the closing of the default-browser dialog shown from the home view, with reports using
 * position 1. The dialog theme is reset first, for every button value. Button 0 clears the
 * declined flag, marks the prompt shown, sets the configured default and reports result 2. Button
 * 1 records a decline, which makes the three-day reprompt check in HomeViewClosure2x1x2 possible
 * later.
 */
package com.drarivik.browser.home.view;

import com.drarivik.base.ui.SmartDialog;
import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.BrowserActivity;

class HomeViewClosure4 implements SmartDialog$KSmartDialogListener {
    final HomeView homeView;

    HomeViewClosure4(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onDialogClosed(int which, boolean[] isCheckBoxState) {
        SmartDialog.resetTheme();
        if (which == 0) {
            // Clearing declined together with marking shown keeps the three-day reprompt branch
            // from firing after acceptance.
            BrowserSettings.getInstance().setDefaultBrowserDeclined(false);
            BrowserSettings.getInstance().setDefaultBrowserPromptShown(true);
            FileUtils3.setDefaultBrowser(BrowserActivity.getInstance(), BrowserSettings.getInstance().getDefaultBrowserPackage(), BrowserSettings.getInstance().getDefaultBrowserActivity());
            ClickReporter.onClick(false, "lbandroid_authorization", "class", "1", "result", "2", "pos", "1");
            return;
        }
        if (which == 1) {
            // Only the declined flag changes here; the stored prompt time is left as it was, and
            // the three-day wait is measured from it.
            BrowserSettings.getInstance().setDefaultBrowserDeclined(true);
            ClickReporter.onClick(false, "lbandroid_authorization", "class", "1", "result", "3", "pos", "1");
        }
    }
}
