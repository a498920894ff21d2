/*
 * Gathers in one interface the callbacks of both the X5 web view client and its chrome client, so
 * one object receives them all; KWebView hands the same client to its delegate as the web view
 * client and, wrapped in KAndroidWebViewChromeClient, as the chrome client.
 */
package com.drarivik.browser.core.apis;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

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
 * Everything a tab's page tells the browser: page loading (the web view client's part) and
 * browser UI requests (the chrome client's part), in one client.
 */
public interface IKWebViewClient {
    View getContentView();

    /**
     * Returning true keeps the web view from loading url itself; false lets it load in place.
     */
    boolean shouldOverrideUrlLoading(String url);

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onLoadResource(String url);

    void onReceivedError(int code, String description, String failingUrl);

    /**
     * One of the two messages is expected to be sent: dontResend drops the form post, resend posts
     * it again.
     */
    void onFormResubmission(Message dontResend, Message resend);

    void doUpdateVisitedHistory(String url, boolean isReload);

    /**
     * A non-null response is used instead of fetching url; null lets the request go out normally.
     */
    WebResourceResponse shouldInterceptRequest(String url);

    /**
     * Sending cancelMsg stops the redirect chain, continueMsg follows it.
     */
    void onTooManyRedirects(Message cancelMsg, Message continueMsg);

    void onReceivedSslError(SslErrorHandler handler, SslError error);

    void onReceivedHttpAuthRequest(IKHttpAuthHandler handler, String host, String realm);

    boolean shouldOverrideKeyEvent(KeyEvent event);

    void onUnhandledKeyEvent(KeyEvent event);

    void onScaleChanged(float oldScale, float newScale);

    void onReceivedLoginRequest(String realm, String account, String args);

    void onProgressChanged(int newProgress);

    void onReceivedTitle(String title);

    void onReceivedIcon(Bitmap icon);

    void onReceivedTouchIconUrl(String url, boolean precomposed);

    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    void onShowCustomViewWithOrientation(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    /**
     * Returning true promises a new web view delivered back through resultMsg; false means no
     * window is made.
     */
    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    void onRequestFocus();

    void onCloseWindow();

    /**
     * Returning true means the client shows the dialog itself and must confirm or cancel result;
     * false leaves it to the web view.
     */
    boolean onJsAlert(String url, String message, JsResult result);

    boolean onJsConfirm(String url, String message, JsResult result);

    boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result);

    boolean onJsBeforeUnload(String url, String message, JsResult result);

    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback);

    void onGeolocationPermissionsHidePrompt();

    boolean isFullscreenAllowed();

    boolean onConsoleMessage(ConsoleMessage message);

    Bitmap getDefaultVideoPoster();

    void onFileChooserPaths(ValueCallback<String[]> callback);

    /**
     * The callback expects a value, null for none, or the page's file chooser stays waiting.
     */
    void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture);
}
