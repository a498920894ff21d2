/*
 * Runs on the UI thread after a load. It puts the loaded messages in the activity's list, shows
 * either the nomessage view or the list depending on whether messages is empty, calls the
 * adapter's notifyDataSetChanged(), and enables the title menu only when some message is unread.
 */
package com.cmcm.browser.ui;

import android.view.View;

import com.cmcm.assistant.R;

class UpdateViewTask implements Runnable {

    final LoadMessagesTask parent;
    final boolean allRead;

    UpdateViewTask(LoadMessagesTask parent, boolean allRead) {
        this.parent = parent;
        this.allRead = allRead;
    }

    @Override
    public void run() {
        parent.activity.messages = parent.messages;
        parent.activity.findViewById(R.id.nomessage).setVisibility(parent.activity.messages.isEmpty() ? View.VISIBLE : View.GONE);
        parent.activity.messageList.setVisibility(!parent.activity.messages.isEmpty() ? View.VISIBLE : View.GONE);
        parent.activity.messageList.getAdapter().notifyDataSetChanged();
        parent.activity.titleBar.setMenuEnabled(!allRead);
    }
}
