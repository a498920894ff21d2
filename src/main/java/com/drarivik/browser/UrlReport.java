package com.drarivik.browser;

import android.content.Context;
import android.net.Uri;

import com.drarivik.base.utils.ClickReporter;

/** Reports the host of a visited page (the page's path and query stay on the device). */
public class UrlReport {
    public static void Report(String url, Context context) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host != null) {
            ClickReporter.onClick(false, "lbandroid_url_visit", "host", host);
        }
    }
}
