/*
 * Shows a short toast saying all messages are read, using the parent task's activity as context.
 */
package com.cmcm.browser.ui;

import android.widget.Toast;

class ToastTask implements Runnable {

    final MarkAllReadTask parent;

    ToastTask(MarkAllReadTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.activity, "全部消息已读", Toast.LENGTH_SHORT).show();

    }

}
