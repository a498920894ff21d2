/*
 * Shows a dialog before downloading from the given URL, with a title, a message and two button
 * labels taken from string resources. The download itself is started by ShowDialogClosedListener.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;

import android.app.Activity;

import com.drarivik.base.ui.SmartDialog;
import com.drarivik.browser.screen.BrowserActivity;

class ShowDialogTask implements Runnable {
    final NewsDetailView.JSInterface jsInterface;
    final String url;

    ShowDialogTask(NewsDetailView.JSInterface jsInterface, String url) {
        this.jsInterface = jsInterface;
        this.url = url;
    }

    @Override
    public void run() {
        // BrowserActivity.getInstance() must be non-null here, because it supplies both the dialog
        // context and the strings.
        Activity instance = BrowserActivity.getInstance();
        SmartDialog smartDialog = new SmartDialog(instance);
        String[] buttonTexts = new String[2];
        buttonTexts[0] = instance.getString(R.string.news_download_confirm);
        buttonTexts[1] = instance.getString(R.string.news_download_cancel);
        smartDialog.showForType(1, instance.getString(R.string.download_dialog_title), instance.getString(R.string.news_download_mobile_network), null, buttonTexts);
        // The listener is attached before showDialogSafely is called.
        smartDialog.setDialogListener(new ShowDialogClosedListener(this));
        smartDialog.showDialogSafely();
    }
}
