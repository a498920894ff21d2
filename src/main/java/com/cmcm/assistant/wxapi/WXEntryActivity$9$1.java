/*
 * Runnable that calls the activity's onWeipiaoClick. WXEntryActivity$9 posts it after a successful
 * comment login.
 */
package com.cmcm.assistant.wxapi;

class WXEntryActivity$9$1 implements Runnable {
    final WXEntryActivity$9 listener;

    WXEntryActivity$9$1(WXEntryActivity$9 listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.activity.onWeipiaoClick();
    }
}
