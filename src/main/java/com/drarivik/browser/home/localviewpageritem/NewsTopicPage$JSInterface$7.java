/*
 * Turns a JSON array of values from the page into a String array and reports it through
 * ClickReporter.onClick with the captured event name and immediate flag.
 */
package com.drarivik.browser.home.localviewpageritem;

import android.text.TextUtils;

import com.drarivik.base.utils.ClickReporter;

import org.json.JSONArray;
import org.json.JSONException;

class NewsTopicPage$JSInterface$7 implements Runnable {
    final String json;
    final boolean immediate;
    final String eventName;
    final NewsTopicPage$JSInterface jsInterface;

    NewsTopicPage$JSInterface$7(NewsTopicPage$JSInterface jsInterface, String json, boolean immediate, String eventName) {
        this.jsInterface = jsInterface;
        this.json = json;
        this.immediate = immediate;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        // Null or empty input returns here, with no parsing and no report.
        if (TextUtils.isEmpty(this.json)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(this.json);
            // An empty array such as [] reports nothing, while ["a","b"] gives values {"a","b"} in
            // the same order.
            if (jsonArray.length() > 0) {
                int length = jsonArray.length();
                String[] values = new String[length];
                for (int i = 0; i < length; i++) {
                    // Malformed JSON or a failed element read throws JSONException, which is
                    // caught and logged below, and no report is sent.
                    values[i] = jsonArray.getString(i);
                }
                ClickReporter.onClick(this.immediate, this.eventName, values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
