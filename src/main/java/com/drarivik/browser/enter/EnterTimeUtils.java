package com.drarivik.browser.enter;

import android.content.Context;

import com.drarivik.base.BaseManager;

/** The entry data's last refresh time, kept in the "enter" preferences. */
public class EnterTimeUtils {
    public static long getTime(long defaultValue) {
        return BaseManager.getAppContext().getSharedPreferences("enter", Context.MODE_PRIVATE)
                .getLong("refresh_time", defaultValue);
    }
}
