/*
 * Cancels the toast and the other Timer from its own Timer thread after preparing a Looper;
 * The Looper is quit before Looper.loop(), so the loop returns at once and frees this thread.
 */
package com.drarivik.base.ui;

import android.os.Looper;
import android.widget.Toast;

import com.drarivik.base.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

final class ToastCancelTask extends TimerTask {
    final Toast toast;
    final Timer timer;

    ToastCancelTask(Toast toast, Timer timer) {
        super();
        this.toast = toast;
        this.timer = timer;
    }

    @Override
    public void run() {
        Looper.prepare();
        Logger.debug("showMyToast", "cancle:" + System.currentTimeMillis());
        toast.cancel();
        timer.cancel();
        Looper.myLooper().quit();
        Looper.loop();
    }
}
