/*
 * Runs off the UI thread. It replaces the activity's messages with a fresh query, computes allRead
 * once, and hands the result to UpdateViewTask on the UI thread.
 */
package com.cmcm.browser.ui;

import com.drarivik.base.utils.ThreadUtils;

class LoadMessagesTask implements Runnable {

    final MessageCenterActivity activity;

    LoadMessagesTask(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messages = activity.messageManager.queryMessages(activity);
        boolean allRead = activity.allRead(activity.messages);

        ThreadUtils.runOnUiThread(new UpdateViewTask(LoadMessagesTask.this, allRead));
    }

}
