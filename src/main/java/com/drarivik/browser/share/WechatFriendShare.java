package com.drarivik.browser.share;

import android.content.Context;
import android.content.Intent;

/** Shares a news page to WeChat's circle of friends (the timeline). */
public class WechatFriendShare extends WechatShare {
    public WechatFriendShare(Context context, Intent intent, int labelRes, int iconRes) {
        super(context, intent, labelRes, iconRes);
    }

    @Override
    protected String getClassName() {
        return "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    }
}
