/*
 * Persists the read state of all messages through MessageAction in the background, then posts
 * ToastTask to the UI thread.
 */
package com.cmcm.browser.ui;

import com.drarivik.base.utils.ThreadUtils;

class MarkAllReadTask implements Runnable {

    final MessageCenterActivity activity;

    MarkAllReadTask(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageManager.setAllReadState(activity, true);
        ThreadUtils.runOnUiThread(new ToastTask(MarkAllReadTask.this));
    }

}
