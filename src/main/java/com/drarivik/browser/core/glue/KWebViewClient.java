/*
 * Gives every IKWebViewClient callback a default body, so a subclass overrides only the ones it
 * needs. Most defaults do nothing or return false or null, which leaves the web view to its own
 * behaviour. The callbacks that pass a handler or message answer it at once with the cancelling or
 * refusing choice, so no page is left waiting on them. A tab's client reaches the web view through
 * KWebView.setWebViewClient.
 */
package com.drarivik.browser.core.glue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.drarivik.browser.core.apis.IKHttpAuthHandler;
import com.drarivik.browser.core.apis.IKWebViewClient;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * The client a tab gives its web view. The bodies are the plain defaults: pages load in place,
 * dialogs and windows are left to the web view, certificate errors and HTTP auth are refused.
 */
public abstract class KWebViewClient implements IKWebViewClient {
    /**
     * Null: the client supplies no content view of its own.
     */
    public View getContentView() { return null; }

    /**
     * False lets the web view load url in place.
     */
    public boolean shouldOverrideUrlLoading(String url) { return false; }

    public void onPageStarted(String url, Bitmap favicon) { }

    public void onPageFinished(String url) { }

    public void onLoadResource(String url) { }

    public void onReceivedError(int code, String description, String failingUrl) { }

    /**
     * Sending dontResend drops the repeated form post instead of posting again.
     */
    public void onFormResubmission(Message dontResend, Message resend) { dontResend.sendToTarget(); }

    public void doUpdateVisitedHistory(String url, boolean isReload) { }

    /**
     * Null lets every request load from the network as usual.
     */
    public WebResourceResponse shouldInterceptRequest(String url) { return null; }

    /**
     * Sending cancelMsg stops following the redirects.
     */
    public void onTooManyRedirects(Message cancelMsg, Message continueMsg) { cancelMsg.sendToTarget(); }

    /**
     * Cancelling stops loading the page whose certificate failed; a subclass must override this to
     * go on.
     */
    public void onReceivedSslError(SslErrorHandler handler, SslError error) { handler.cancel(); }

    /**
     * No credentials are supplied, so the page gets none.
     */
    public void onReceivedHttpAuthRequest(IKHttpAuthHandler handler, String host, String realm) { handler.cancel(); }

    public boolean shouldOverrideKeyEvent(KeyEvent event) { return false; }

    public void onUnhandledKeyEvent(KeyEvent event) { }

    public void onScaleChanged(float oldScale, float newScale) { }

    public void onReceivedLoginRequest(String realm, String account, String args) { }

    public void onProgressChanged(int newProgress) { }

    public void onReceivedTitle(String title) { }

    public void onReceivedIcon(Bitmap icon) { }

    public void onReceivedTouchIconUrl(String url, boolean precomposed) { }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) { }

    public void onShowCustomViewWithOrientation(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) { }

    public void onHideCustomView() { }

    /**
     * False: no new window is made and resultMsg is left unsent.
     */
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) { return false; }

    public void onRequestFocus() { }

    public void onCloseWindow() { }

    /**
     * False lets the web view handle the script dialog itself, as the next three also do.
     */
    public boolean onJsAlert(String url, String message, JsResult result) { return false; }

    public boolean onJsConfirm(String url, String message, JsResult result) { return false; }

    public boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result) { return false; }

    public boolean onJsBeforeUnload(String url, String message, JsResult result) { return false; }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) { }

    public void onGeolocationPermissionsHidePrompt() { }

    /**
     * Full screen is refused unless a subclass allows it.
     */
    public boolean isFullscreenAllowed() { return false; }

    /**
     * False leaves console messages to the web view's default handling.
     */
    public boolean onConsoleMessage(ConsoleMessage message) { return false; }

    /**
     * Null: no poster of the client's own for videos.
     */
    public Bitmap getDefaultVideoPoster() { return null; }

    public void onFileChooserPaths(ValueCallback<String[]> callback) { }

    /**
     * Answers null at once, so the page's file chooser ends with no file rather than waiting.
     */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) { callback.onReceiveValue(null); }
}
