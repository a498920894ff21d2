package com.drarivik.browser.service.mi;

import android.content.Context;

import com.drarivik.base.utils.ClickReporter;

/** Tells the report table that a push message was acted on (clickAction 2 is a tap). */
public class PushPing {
    public static void send(Context context, int clickAction, String msgId, String channel) {
        ClickReporter.onClick(false, "lbandroid_push_ping", "action", String.valueOf(clickAction),
                "msgid", msgId == null ? "" : msgId, "channel", channel == null ? "" : channel);
    }
}
