package com.drarivik.browser.view.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/** Shares a link through the system's share sheet: the title, the url and an optional summary. */
public class LinkShareHelper {
    public static void share(Context context, String url, String title, String summary) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[] {title, summary, url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : " ").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
