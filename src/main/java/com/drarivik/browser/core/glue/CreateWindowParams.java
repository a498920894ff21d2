package com.drarivik.browser.core.glue;

import android.os.Message;

import com.drarivik.browser.core.apis.IKCreateWindowParams;
import com.tencent.smtt.sdk.WebView;

/**
 * A page's request for a new window: the opening web view and the message that takes the new
 * window's web view back.
 */
public class CreateWindowParams implements IKCreateWindowParams {
    private final WebView view;
    private final Message message;

    public CreateWindowParams(WebView view, Message message) {
        this.view = view;
        this.message = message;
    }

    public WebView getWebView() {
        return view;
    }

    @Override
    public Message getMessage() {
        return message;
    }
}
