/*
 * A LinearLayoutManager for the message list that overrides supportsPredictiveItemAnimations() to always return false and holds
 * the activity passed in.
 */
package com.cmcm.browser.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MessageLayoutManager extends LinearLayoutManager {

    final MessageCenterActivity messageCenterActivity;

    public MessageLayoutManager(MessageCenterActivity messageCenterActivity, Context context) {
        super(context);
        this.messageCenterActivity = messageCenterActivity;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
