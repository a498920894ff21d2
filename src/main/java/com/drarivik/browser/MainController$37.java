package com.drarivik.browser;

import android.content.Intent;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.bookmarksync.LoginManager;
import com.drarivik.browser.content.widget.infobar.BookMarkSyncInfobar;
import com.drarivik.browser.content.widget.infobar.InfoBar;
import com.drarivik.browser.content.widget.infobar.InfoBarDismissedListener;
import com.drarivik.browser.login.KLoginActivity;

import java.util.HashMap;

/**
 * Dismiss listener for the bookmark-sync infobar that acts on the action the bar recorded. Action
 * 1 logs out, opens the login screen and logs a pwconfirm click. Action 2 logs out and logs
 * pwcancel. Any other action only clears the reference. bookmarkSyncInfobar is nulled in every
 * case, so MainController$38 and $39, which read that field, no longer see the dismissed bar.
 */
class MainController$37 implements InfoBarDismissedListener {
    final MainController controller;

    MainController$37(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onInfoBarDismissed(InfoBar infoBar) {
        System.currentTimeMillis();
        // infoBar must be a BookMarkSyncInfobar, or this cast throws ClassCastException.
        BookMarkSyncInfobar syncInfobar = (BookMarkSyncInfobar) infoBar;
        if (syncInfobar.getAction() == 1) {
            LoginManager.getInstance().logout();
            Intent intent = new Intent(this.controller.activity, KLoginActivity.class);
            this.controller.activity.startActivity(intent);
            this.controller.activity.overridePendingTransition(R.anim.push_down_out, R.anim.push_down_in);
            HashMap<String, String> confirmMap = new HashMap<>();
            confirmMap.put("click", "pwconfirm");
            BehaviorLogManager.onClick("sync", "ui", confirmMap);
        } else if (syncInfobar.getAction() == 2) {
            LoginManager.getInstance().logout();
            HashMap<String, String> cancelMap = new HashMap<>();
            cancelMap.put("click", "pwcancel");
            BehaviorLogManager.onClick("sync", "ui", cancelMap);
        }

        this.controller.bookmarkSyncInfobar = null;
    }
}
