/*
 * Logs the model and arguments, then forwards them to ClickReporter, reading the argument string
 * as a JSON array of values.
 */
package com.drarivik.browser.news;

import android.text.TextUtils;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.news.NewsDetailView.JSInterface;

import org.json.JSONArray;
import org.json.JSONException;

class InfocReportTask implements Runnable {
    final JSInterface jsInterface;
    final String model;
    final boolean reportFlag;
    final String args;

    InfocReportTask(JSInterface jsInterface, String model, String args, boolean reportFlag) {
        this.jsInterface = jsInterface;
        this.model = model;
        this.args = args;
        this.reportFlag = reportFlag;
    }

    @Override
    public void run() {
        Logger.info("NewsDetailView", "reportToInfoc model:" + this.model + " args:" + this.args);
        // Empty or null args skip reporting, though the log line above is still written.
        if (!TextUtils.isEmpty(this.args)) {
            try {
                // The args ["func","1"] yield the array {"func","1"}. An empty array reports
                // nothing, and text that is not a JSON array throws JSONException, which is
                // printed and dropped.
                JSONArray values = new JSONArray(this.args);
                if (values.length() > 0) {
                    int length = values.length();
                    String[] clickEvent = new String[length];
                    for (int i = 0; i < length; i++) {
                        clickEvent[i] = values.getString(i);
                    }
                    ClickReporter.onClick(this.reportFlag, this.model, clickEvent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
