package com.drarivik.browser.news;

import android.app.Activity;

import com.drarivik.base.ui.SmartDialog;
import com.drarivik.browser.screen.BrowserActivity;

class ShowDialogTask implements Runnable {
    final NewsDetailView.JSInterface jsInterface;
    final String url;

    ShowDialogTask(NewsDetailView.JSInterface jsInterface, String str) {
        this.jsInterface = jsInterface;
        this.url = str;
    }

    @Override
    public void run() {
        Activity instance = BrowserActivity.getInstance();
        SmartDialog smartDialog = new SmartDialog(instance);
        String[] strArr = new String[2];
        strArr[0] = instance.getString(2131362188);
        strArr[1] = instance.getString(2131361794);
        smartDialog.showForType(1, instance.getString(2131362802), instance.getString(2131362396), null, strArr);
        smartDialog.setDialogListener(new ShowDialogClosedListener(this));
        smartDialog.showDialogSafely();
    }
}
