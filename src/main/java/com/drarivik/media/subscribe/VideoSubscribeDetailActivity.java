/*
 * Opens a web view with JavaScript enabled at the server's detail page for the tsid in the
 * starting intent, and exposes a SubscribeJSBridge to the page as __kstvs, with the activity
 * serving as both its context and its delegate.
 */
package com.drarivik.media.subscribe;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.drarivik.base.utils.ServerSetting;

/**
 * A series' page from the subscription server (opened from a push with its tsid and title),
 * with the subscription bridge.
 */
public class VideoSubscribeDetailActivity extends Activity implements SubscribeJSBridge$JavascriptDelegate {
    private static final String DETAIL_URL = "http://v.m.browser.example/detail?tsid=";
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new SubscribeJSBridge(this, this, 17, null), "__kstvs");
        setContentView(webView);
        // A missing tsid extra makes the page address end in -1.
        webView.loadUrl(ServerSetting.apply(DETAIL_URL) + getIntent().getLongExtra("tsid", -1));
    }

    @Override
    public String getWebUrl() {
        return webView.getUrl();
    }

    @Override
    public void loadJavascript(String script) {
        // WebView.loadUrl runs the script only when it is given as a javascript: URL.
        webView.loadUrl(script);
    }

    @Override
    public boolean hasPermission() {
        return true;
    }
}
