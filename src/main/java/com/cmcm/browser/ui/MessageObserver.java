/*
 * Forwards every content change to the activity's loadMessages, ignoring selfChange, so the list
 * reloads on each update.
 */
package com.cmcm.browser.ui;

import android.database.ContentObserver;
import android.os.Handler;

class MessageObserver extends ContentObserver {

    final MessageCenterActivity activity;

    MessageObserver(MessageCenterActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.loadMessages();
    }
}
