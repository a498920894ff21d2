/*
 * Runs off the UI thread. It queries the messages, computes allRead once, and hands both to
 * UpdateViewTask, which puts the messages in the activity's list on the UI thread.
 */
package com.cmcm.browser.ui;

import com.cmcm.browser.provider.model.Message;
import com.drarivik.base.utils.ThreadUtils;

import java.util.List;

class LoadMessagesTask implements Runnable {

    final MessageCenterActivity activity;
    List<Message> messages;

    LoadMessagesTask(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        messages = activity.messageManager.queryMessages(activity);
        boolean allRead = activity.allRead(messages);

        ThreadUtils.runOnUiThread(new UpdateViewTask(LoadMessagesTask.this, allRead));
    }

}
