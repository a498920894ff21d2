/*
 * Carries a plain toast request to the UI thread and creates and shows a new Toast there, on a
 * thread that has a Looper.
 */
package com.drarivik.base.ui;

import android.content.Context;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
    final Context context;
    final String pText;
    final int duration;

    ShowToastRunnable(Context context, String pText, int duration) {
        super();
        this.context = context;
        this.pText = pText;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(context, pText, duration).show();
    }
}
