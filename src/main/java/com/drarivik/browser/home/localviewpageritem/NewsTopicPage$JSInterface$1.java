package com.drarivik.browser.home.localviewpageritem;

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
        Activity instance = BrowserActivity.getInstance();
        SmartDialog smartDialog = new SmartDialog(instance);
        String title = instance.getString(2131362802);
        String[] buttons = new String[]{instance.getString(2131362188), instance.getString(2131361794)};
        smartDialog.showForType(1, title, instance.getString(2131362396), null, buttons);
        smartDialog.setDialogListener(new NewsTopicPage$JSInterface$1$1(this));
        smartDialog.showDialogSafely();
    }
}
