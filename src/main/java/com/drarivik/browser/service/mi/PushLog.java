package com.drarivik.browser.service.mi;

import com.drarivik.base.utils.Logger;

/** The push work's log lines, under one tag. */
public class PushLog {
    public static void log(String msg) {
        Logger.i("PushLog", msg);
    }
}
