package com.drarivik.browser.share;

import android.content.Context;
import android.content.Intent;

/** Shares a news page to a QQ chat. */
public class QqShare extends ShareTarget {
    public QqShare(Context context, Intent intent, int labelRes, int iconRes) {
        super(context, intent, labelRes, iconRes);
    }

    @Override
    protected String getPackageName() {
        return "com.tencent.mobileqq";
    }
}
