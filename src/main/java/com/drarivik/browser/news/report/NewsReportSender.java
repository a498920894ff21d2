package com.drarivik.browser.news.report;

import com.drarivik.base.utils.BehaviorLogManager;

import java.util.HashMap;
import java.util.Map;

/** Sends a news action (like, tread, ...) as a behaviour event. */
public class NewsReportSender {
    public static void send(String action, Map<String, String> values) {
        BehaviorLogManager.onClick("news", action, new HashMap<String, String>(values));
    }
}
