/*
 * Re-shows the toast from its Timer thread; Looper.prepare() lets the call run there, and
 * Looper.loop() then holds the thread, so this Timer runs nothing afterward.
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
        Looper.loop();
    }
}
