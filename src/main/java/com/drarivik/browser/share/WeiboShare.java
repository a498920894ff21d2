/*
 * Sends to the Weibo package through the base intent and, when a title was given, places it in
 * front of the intent's text.
 */
package com.drarivik.browser.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/** Shares a news page as a Weibo post; a given title leads the post's text. */
public class WeiboShare extends ShareTarget {
    private final String title;

    public WeiboShare(Context context, Intent intent, int labelRes, int iconRes, String title) {
        super(context, intent, labelRes, iconRes);
        this.title = title;
    }

    @Override
    protected String getPackageName() {
        return "com.sina.weibo";
    }

    @Override
    protected Intent buildIntent() {
        // The base intent already carries the copied text and any attached file; only EXTRA_TEXT
        // is rewritten here.
        Intent send = super.buildIntent();
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        if (!TextUtils.isEmpty(title)) {
            // For example, title "News" with text "Read more" gives "News Read more", and with no
            // text just "News". A null or empty title leaves the text as it was.
            send.putExtra(Intent.EXTRA_TEXT, text == null ? title : title + " " + text);
        }
        return send;
    }
}
