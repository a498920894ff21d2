/*
 * Failure runnable of WXEntryActivity$9. It hides the loading indicator and toasts whichever
 * string resource the caller picked from the server's code.
 */
package com.cmcm.assistant.wxapi;

import com.drarivik.base.ui.ToastHelper;

class WXEntryActivity$9$3 implements Runnable {
    final int stringId;
    final WXEntryActivity$9 listener;

    WXEntryActivity$9$3(WXEntryActivity$9 listener, int stringId) {
        this.listener = listener;
        this.stringId = stringId;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.activity.hideLoading();
        ToastHelper.showCachedShortToast(this.listener.activity.getApplicationContext(), this.listener.activity.getResources().getString(this.stringId));
    }
}
