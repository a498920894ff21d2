/*
 * Dismissal listener for an info bar that keeps a controller reference but does nothing on
 * dismissal, so dismissing the bar triggers no controller work.
 */
package com.drarivik.browser;

import com.drarivik.browser.content.widget.infobar.InfoBar;
import com.drarivik.browser.content.widget.infobar.InfoBarDismissedListener;

class MainController$41 implements InfoBarDismissedListener {
    final MainController controller;

    MainController$41(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void onInfoBarDismissed(InfoBar infoBar) {
    }
}
