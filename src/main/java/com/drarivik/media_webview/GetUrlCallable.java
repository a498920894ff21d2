/*
 * Reads the current URL of the owner's web view; InjectJSEx hands it to ThreadUtils.callOnUiThread
 * to get the page URL inside its script-called methods.
 */
package com.drarivik.media_webview;

import java.util.concurrent.Callable;

class GetUrlCallable implements Callable<String> {
    final InjectJSEx owner;

    GetUrlCallable(InjectJSEx owner) {
        this.owner = owner;
    }

    @Override
    public String call() {
        return getUrl();
    }

    public String getUrl() {
        return owner.webView.getUrl();
    }
}
