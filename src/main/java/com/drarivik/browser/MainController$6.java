/*
 * Listener for the smart input page opened from the address bar: choosing a page opens it as a
 * URL, showing the page sets the home view mode to 0, and hiding it tears the popup down. On hide
 * it refreshes the favourite icon for the captured display_url when a refresh is pending, removes
 * the popup, clears smartInputPage, hides the soft keyboard and ends address bar input.
 */
package com.drarivik.browser;

import android.os.Bundle;

import com.drarivik.base.UrlConstants;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.view.impl.FavoriteIconState;
import com.drarivik.browser.view.impl.SmartAddressBarPopup;
import com.drarivik.browser.view.impl.SmartInputPage$OnPageStateChangedListener;

class MainController$6 implements SmartInputPage$OnPageStateChangedListener {
    final Bundle extras;
    final SmartAddressBarPopup popup;
    final MainController controller;

    MainController$6(MainController mainController, Bundle bundle, SmartAddressBarPopup smartAddressBarPopup) {
        this.controller = mainController;
        this.extras = bundle;
        this.popup = smartAddressBarPopup;
    }

    @Override
    public void onPageChanged(String url, boolean newTab) {
        // The mode is set before openUrl runs.
        UrlConstants.mode = 66274641;
        this.controller.openUrl(url, newTab, false, TabSource.FROM_ADDRESS_BAR);
    }

    @Override
    public void onPageShown() {
        if (this.controller.isCurrentPageHome() && this.controller.homeViewController != null) {
            this.controller.homeViewController.setMode(0);
        }
    }

    @Override
    public void onPageHidden() {
        try {
            // The pending flag is cleared before the lookup, so each refresh is applied once;
            // display_url is passed as both isBookmarked arguments.
            if (!this.controller.isCurrentPageHome() && SmartAddressBarPopup.pendingFavoriteRefresh) {
                SmartAddressBarPopup.pendingFavoriteRefresh = false;
                String displayUrl = this.extras.getString("display_url");
                boolean isBookmarked = BrowserEngine.getInstance().getDataUpdater().getBookmarks().isBookmarked(displayUrl, displayUrl);
                this.controller.addressBar.setFavoriteIcon(isBookmarked);
                FavoriteIconState.getInstance(this.controller.getContext()).setFavorite(isBookmarked);
            }
            if (this.controller.isCurrentPageHome()) {
                this.controller.refreshSearchCard();
            }
            // An exception above skips this removal, since the whole block swallows exceptions.
            this.controller.rootView.removeView(this.popup);
        } catch (Exception e) {
        }
        // These steps run after the try, so they happen even when the block above fails.
        this.controller.smartInputPage = null;
        if (this.controller.activity instanceof BrowserActivity) {
            ((BrowserActivity) this.controller.activity).setSoftInputVisible(false);
        }
        if (this.controller.addressBar != null) {
            this.controller.addressBar.onInputFinished();
        }
    }
}
