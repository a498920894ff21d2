/*
 * Shows page JavaScript alerts as native dialogs with no title, the alert message and an ok button
 * that confirms the result.
 */
package com.drarivik.browser.news;

import android.app.AlertDialog;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class NewsDetailView$19 extends WebChromeClient {
    final NewsDetailView outerView;
    
    NewsDetailView$19(NewsDetailView outerView) {
        this.outerView = outerView;
    }
    
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.outerView.getContext()).setTitle(null).setMessage(message).setPositiveButton("ok", new NewsDetailView$19$1(this, result));
        // The dialog cannot be cancelled, so its result is always answered through the ok button.
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // Returning true tells the web view that the alert is handled here, so it shows no dialog
        // of its own.
        return true;
    }
}
