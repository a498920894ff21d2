/*
 * Background task started after a tap on a toast that has a url; it passes the listener's context
 * and url to UrlActionHandler, with true as the third argument.
 */
package com.drarivik.base.ui;

import com.cmcm.browser.provider.action.UrlActionHandler;

class ToastClickRunnable implements Runnable {
    final ToastTouchListener toastTouchListener;

    ToastClickRunnable(ToastTouchListener toastTouchListener) {
        super();
        this.toastTouchListener = toastTouchListener;
    }

    @Override
    public void run() {
        new UrlActionHandler().handle(toastTouchListener.context, toastTouchListener.url, true);
    }
}
