/*
 * Calls the owner's JavaScript callback in the detail page with the escaped result, such as
 * cb(...) for a result and cb() for an empty or null one.
 */
package com.drarivik.browser.news;

import android.text.TextUtils;
import android.util.Log;

class ReportResultTask implements Runnable {
    final ReportResultCallback owner;
    final String result;

    ReportResultTask(ReportResultCallback owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            String args = TextUtils.isEmpty(this.result) ? "" : NewsDetailView.escapeJsonString(this.result);
            String url = "javascript:" + this.owner.callbackName + "(" + args + ")";
            // The call is skipped unless the name passes isCallbackName and the WebView is ready.
            if (isCallbackName(this.owner.callbackName) && this.owner.jsInterface.detailView.isWebViewReady()) {
                this.owner.jsInterface.detailView.webView.loadUrl(url);
            }
        } catch (Exception e) {
            // Any exception from escaping or loading is logged as a warning and not rethrown.
            Log.w("ReportResultTask", "Failed to deliver result to page", e);
        }
    }

    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$.]*");
    }
}
