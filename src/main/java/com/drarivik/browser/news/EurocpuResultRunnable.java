/*
 * Parses the SDK's JSON text, re-serializes it, and calls the named JavaScript callback with it in
 * the detail page, then sets the detail view's loadStatus to 3.
 */
package com.drarivik.browser.news;

import org.json.JSONException;
import org.json.JSONObject;

class EurocpuResultRunnable implements Runnable {
    final EurocpuListener owner;
    final String json;
    final String callback;

    EurocpuResultRunnable(EurocpuListener eurocpuListener, String json, String callback) {
        this.owner = eurocpuListener;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Because parsing comes first, malformed JSON throws here, so no script is loaded and
            // loadStatus keeps its old value.
            String escapeJsonString = NewsDetailView.escapeJsonString(new JSONObject(this.json).toString());
            String script = "javascript:" + this.callback + "(" + escapeJsonString + ")";
            if (isCallbackName(this.callback) && this.owner.jsInterface.detailView.isWebViewReady()) {
                this.owner.jsInterface.detailView.webView.loadUrl(script);
            }
            this.owner.jsInterface.detailView.loadStatus = 3;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same identifier check as the other callback tasks: letters, digits, _, $ and dots,
     * with no leading digit.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$.]*");
    }
}
