/*
 * Sends the shared page to WeChat's ShareImgUI screen, named as an explicit class. The target
 * counts as available only when the WeChat SDK reports the app installed and the base check also
 * finds an activity for the intent.
 */
package com.drarivik.browser.share;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a news page to a WeChat chat. */
public class WechatShare extends ShareTarget {
    public WechatShare(Context context, Intent intent, int labelRes, int iconRes) {
        super(context, intent, labelRes, iconRes);
    }

    @Override
    protected String getPackageName() {
        return "com.tencent.mm";
    }

    @Override
    protected String getClassName() {
        return "com.tencent.mm.ui.tools.ShareImgUI";
    }

    @Override
    public boolean isAvailable() {
        // Because of the &&, the package manager query in super.isAvailable runs only after the
        // SDK check passes.
        return WXAPIFactory.createWXAPI(context, context.getPackageName()).isWXAppInstalled() && super.isAvailable();
    }
}
