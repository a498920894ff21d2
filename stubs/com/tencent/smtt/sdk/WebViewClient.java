/*
 * Stand-in for the Tencent X5 SDK (a renderer that can't be had): the X5-shaped page client. WebView's bridge hands it the
 * host web view's callbacks; the bodies here are the plain defaults.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;

import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Each callback does nothing or answers neutrally: URL loads and key events aren't taken over, no
 * response is supplied, SSL errors and auth requests are cancelled, and resubmission is declined.
 */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }
    public void onPageStarted(WebView view, String url, Bitmap favicon) { }
    public void onPageFinished(WebView view, String url) { }
    public void onLoadResource(WebView view, String url) { }
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) { }
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { }
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) { return null; }
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { handler.cancel(); }
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) { handler.cancel(); }
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) { return false; }
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) { }
    public void onScaleChanged(WebView view, float oldScale, float newScale) { }
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) { }
    public void onFormResubmission(WebView view, Message dontResend, Message resend) { dontResend.sendToTarget(); }
}
