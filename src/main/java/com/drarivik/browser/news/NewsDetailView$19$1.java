/*
 * Confirms the pending JavaScript alert when its dialog button is pressed, which lets the page's
 * script resume; NewsDetailView$19 creates it with the alert's result.
 */
package com.drarivik.browser.news;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class NewsDetailView$19$1 implements DialogInterface.OnClickListener {
    final NewsDetailView$19 listener;
    final JsResult result;
    
    NewsDetailView$19$1(NewsDetailView$19 listener, JsResult result) {
        this.listener = listener;
        this.result = result;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
