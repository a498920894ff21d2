/*
 * Re-shows the toast from its Timer thread; Looper.prepare() lets the call run there, and the
 * Looper is quit before Looper.loop(), so the loop returns at once and frees this thread.
 */
package com.drarivik.base.ui;

import android.os.Looper;
import android.widget.Toast;

import com.drarivik.base.utils.Logger;

import java.util.TimerTask;

final class ToastShowTask extends TimerTask {
    final Toast toast;

    ToastShowTask(Toast toast) {
        super();
        this.toast = toast;
    }

    @Override
    public void run() {
        Logger.debug("showMyToast", "show1:" + System.currentTimeMillis());
        Looper.prepare();
        toast.show();
        Logger.debug("showMyToast", "show:" + System.currentTimeMillis());
        Looper.myLooper().quit();
        Looper.loop();
    }
}
