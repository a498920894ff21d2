/*
 * WXEntryActivity$8.onError posts this runnable after the request itself fails. It hides the
 * loading indicator and shows the same failure toast as the other error paths.
 */
package com.cmcm.assistant.wxapi;

import com.cmcm.assistant.R;

import com.drarivik.base.ui.ToastHelper;

class WXEntryActivity$8$4 implements Runnable {
    final WXEntryActivity$8 listener;

    WXEntryActivity$8$4(WXEntryActivity$8 listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.activity.hideLoading();
        ToastHelper.showCachedShortToast(this.listener.activity.getApplicationContext(), this.listener.activity.getResources().getString(R.string.signin_login_failed));
    }
}
