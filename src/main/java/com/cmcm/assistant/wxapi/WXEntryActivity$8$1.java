/*
 * WXEntryActivity$8 posts this runnable when the login reply carries a nonzero code. It hides the
 * activity's loading indicator and shows a short toast built from a fixed string resource.
 */
package com.cmcm.assistant.wxapi;

import com.cmcm.assistant.R;

import com.drarivik.base.ui.ToastHelper;

class WXEntryActivity$8$1 implements Runnable {
    final WXEntryActivity$8 listener;

    WXEntryActivity$8$1(WXEntryActivity$8 listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.activity.hideLoading();
        ToastHelper.showCachedShortToast(this.listener.activity.getApplicationContext(), this.listener.activity.getResources().getString(R.string.signin_login_failed));
    }
}
