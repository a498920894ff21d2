/*
 * Handles the closing of a default-browser dialog whose reports use position 3. Button 0 asks
 * FileUtils3 to make the configured package and activity the default and reports result 2. Button
 * 1 only reports result 3, and any other button value does nothing.
 */
package com.drarivik.browser.home.view;

import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.BrowserActivity;

class HomeViewClosure3 implements SmartDialog$KSmartDialogListener {
    final HomeView homeView;

    HomeViewClosure3(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onDialogClosed(int which, boolean[] isCheckBoxState) {
        if (which == 0) {
            // Package and activity are read from BrowserSettings at click time, so they reflect
            // whatever is configured then.
            FileUtils3.setDefaultBrowser(BrowserActivity.getInstance(), BrowserSettings.getInstance().getDefaultBrowserPackage(), BrowserSettings.getInstance().getDefaultBrowserActivity());
            ClickReporter.onClick(false, "lbandroid_authorization", "class", "1", "result", "2", "pos", "3");
            return;
        }
        if (which == 1) {
            ClickReporter.onClick(false, "lbandroid_authorization", "class", "1", "result", "3", "pos", "3");
        }
    }
}
