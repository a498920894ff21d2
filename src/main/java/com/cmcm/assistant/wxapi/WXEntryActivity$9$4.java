/*
 * WXEntryActivity$9 posts this when the reply cannot be parsed. It hides the loading indicator and
 * shows the default failure string, the same one used for unrecognised codes.
 */
package com.cmcm.assistant.wxapi;

import com.cmcm.assistant.R;

import com.drarivik.base.ui.ToastHelper;

class WXEntryActivity$9$4 implements Runnable {
    final WXEntryActivity$9 listener;

    WXEntryActivity$9$4(WXEntryActivity$9 listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.activity.hideLoading();
        ToastHelper.showCachedShortToast(this.listener.activity.getApplicationContext(), this.listener.activity.getResources().getString(R.string.signin_login_failed));
    }
}
