/*
 * Adapts the X5 core's WebViewClient callbacks to the browser's IKWebViewClient: every override
 * drops the WebView argument and passes the rest unchanged to the one client given at
 * construction, returning the client's answers as they are. HTTP authentication is handled
 * differently: the core's HttpAuthHandler is wrapped in an IKHttpAuthHandler, so the client
 * answers through the browser's own interface and not through the X5 type.
 */
package com.drarivik.browser.core.kandroidwebview;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;

import com.drarivik.browser.core.apis.IKHttpAuthHandler;
import com.drarivik.browser.core.apis.IKWebViewClient;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Hands the web view's page-loading callbacks on to the tab's client.
 */
public class KAndroidWebViewClient extends WebViewClient {
    /**
     * The one receiver of every callback; it must not be null, because no override checks it.
     */
    private final IKWebViewClient client;

    public KAndroidWebViewClient(IKWebViewClient client) {
        this.client = client;
    }

    /**
     * True from the client stops the core from loading url; false lets the load go ahead in this
     * view.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return client.shouldOverrideUrlLoading(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        client.onPageFinished(url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        client.onLoadResource(url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        client.doUpdateVisitedHistory(url, isReload);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        client.onReceivedError(errorCode, description, failingUrl);
    }

    /**
     * A non-null response from the client is used in place of the network answer for url; null
     * lets the core fetch it itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return client.shouldInterceptRequest(url);
    }

    /**
     * The handler goes on unwrapped; the load stays on hold until the client calls proceed or
     * cancel on it.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        client.onReceivedSslError(handler, error);
    }

    /**
     * handler is final so the anonymous adapter can reach it; the adapter only forwards proceed
     * and cancel, so the request waits until the client calls one of them.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {
        client.onReceivedHttpAuthRequest(new IKHttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                handler.proceed(username, password);
            }

            @Override
            public void cancel() {
                handler.cancel();
            }
        }, host, realm);
    }

    /**
     * True from the client keeps the key event from the page; false lets the core deliver it.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return client.shouldOverrideKeyEvent(event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        client.onUnhandledKeyEvent(event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        client.onScaleChanged(oldScale, newScale);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        client.onReceivedLoginRequest(realm, account, args);
    }

    /**
     * The client must send one of the two messages: dontResend drops the reload, and resend posts
     * the form again.
     */
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        client.onFormResubmission(dontResend, resend);
    }
}
