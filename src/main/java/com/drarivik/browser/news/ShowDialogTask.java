package com.drarivik.browser.news;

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
        Activity instance = BrowserActivity.getInstance();
        SmartDialog smartDialog = new SmartDialog(instance);
        String[] buttonTexts = new String[2];
        buttonTexts[0] = instance.getString(2131362188);
        buttonTexts[1] = instance.getString(2131361794);
        smartDialog.showForType(1, instance.getString(2131362802), instance.getString(2131362396), null, buttonTexts);
        smartDialog.setDialogListener(new ShowDialogClosedListener(this));
        smartDialog.showDialogSafely();
    }
}
