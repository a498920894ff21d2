/*
 * Builds a two-button dialog on the current BrowserActivity, with the download_dialog_title title
 * and the news_download_mobile_network message, and attaches NewsTopicPage$JSInterface$1$1 so that
 * only the confirm button acts on the stored target.
 */
package com.drarivik.browser.home.localviewpageritem;

import com.cmcm.assistant.R;

import android.app.Activity;

import com.drarivik.base.ui.SmartDialog;
import com.drarivik.browser.screen.BrowserActivity;

class NewsTopicPage$JSInterface$1 implements Runnable {
    final String target;
    final NewsTopicPage$JSInterface jsInterface;

    NewsTopicPage$JSInterface$1(NewsTopicPage$JSInterface jsInterface, String target) {
        this.jsInterface = jsInterface;
        this.target = target;
    }

    @Override
    public void run() {
        // The instance is used at once for every string lookup, so it must be non-null when this
        // runs.
        Activity instance = BrowserActivity.getInstance();
        SmartDialog smartDialog = new SmartDialog(instance);
        String title = instance.getString(R.string.download_dialog_title);
        // The confirm label is at index 0 and cancel at index 1, matching the index the listener
        // checks.
        String[] buttons = new String[]{instance.getString(R.string.news_download_confirm), instance.getString(R.string.news_download_cancel)};
        smartDialog.showForType(1, title, instance.getString(R.string.news_download_mobile_network), null, buttons);
        smartDialog.setDialogListener(new NewsTopicPage$JSInterface$1$1(this));
        smartDialog.showDialogSafely();
    }
}
