/*
 * Keeps what the page scripts tell of a visit (url, title, time, duration) in the behaviour log.
 */
package com.drarivik.media_webview;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.core.glue.KWebView;

import java.util.HashMap;

public class PageBehaviorManager {

    public static void record(KWebView webView, String url, String title, String time, String duration,
                              String ua, String imei) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        map.put("title", title);
        map.put("time", time);
        map.put("duration", duration);
        BehaviorLogManager.onClick("page", "visit", map);
    }
}
