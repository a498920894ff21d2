/*
 * WXEntryActivity$8 posts this runnable when its reply cannot be read as JSON. It hides the
 * loading indicator and toasts the same failure string that nonzero codes use.
 */
package com.cmcm.assistant.wxapi;

import com.cmcm.assistant.R;

import com.drarivik.base.ui.ToastHelper;

class WXEntryActivity$8$3 implements Runnable {
    final WXEntryActivity$8 listener;

    WXEntryActivity$8$3(WXEntryActivity$8 listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.activity.hideLoading();
        ToastHelper.showCachedShortToast(this.listener.activity.getApplicationContext(), this.listener.activity.getResources().getString(R.string.signin_login_failed));
    }
}
