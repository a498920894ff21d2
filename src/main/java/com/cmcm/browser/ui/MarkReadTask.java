/*
 * Runs on a background thread to persist one message's read flag, using a new MessageAction and
 * the activity reached through the listener's adapter; the in-memory flag is already set by then.
 */
package com.cmcm.browser.ui;

import com.cmcm.browser.provider.action.MessageAction;
import com.cmcm.browser.provider.model.Message;

class MarkReadTask implements Runnable {

    final ItemClickListener parent;
    final Message message;

    MarkReadTask(ItemClickListener parent, Message message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        MessageAction mm = new MessageAction();
        mm.setReadState(parent.adapter.activity, message.getId(), true);
    }
}
