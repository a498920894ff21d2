/*
 * Carries a cached toast request to the UI thread, where showOrUpdateCachedToast creates or
 * changes the shared cachedToast only on the main thread.
 */
package com.drarivik.base.ui;

import android.content.Context;

final class ShowCachedToastRunnable implements Runnable {
    final Context context;
    final String pText;
    final int duration;

    ShowCachedToastRunnable(Context context, String pText, int duration) {
        super();
        this.context = context;
        this.pText = pText;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastHelper.showOrUpdateCachedToast(context, pText, duration);
    }
}
