/*
 * Adapts the X5 core's WebChromeClient callbacks to the browser's IKWebViewClient: each override
 * passes its arguments, unchanged, to the one client given at construction, and any boolean or
 * Bitmap the client returns goes back to the core as it is. Where the core supplies its WebView,
 * only onCreateWindow passes it on; every other override drops it. No callback is filtered,
 * reordered or answered here, so each decision stays with the client.
 */
package com.drarivik.browser.core.kandroidwebview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.drarivik.browser.core.apis.IKWebViewClient;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Hands the web view's browser-UI callbacks (progress, title, dialogs, windows) on to the tab's
 * client.
 */
public class KAndroidWebViewChromeClient extends WebChromeClient {
    /**
     * The one receiver of every callback; it must not be null, because no override checks it
     * before calling.
     */
    private final IKWebViewClient client;

    public KAndroidWebViewChromeClient(IKWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        client.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        client.onReceivedTitle(title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        client.onReceivedIcon(icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        client.onReceivedTouchIconUrl(url, precomposed);
    }

    /**
     * The full-screen view and its callback go to the client as given; onHideCustomView carries
     * neither, so the client has to keep the view and callback it was shown to take them down.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        client.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        client.onHideCustomView();
    }

    /**
     * The only callback that passes the WebView on, together with resultMsg, through which the new
     * window's view is delivered; the client's boolean is the core's answer on whether a new
     * window is made.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return client.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onRequestFocus(WebView view) {
        client.onRequestFocus();
    }

    @Override
    public void onCloseWindow(WebView view) {
        client.onCloseWindow();
    }

    /**
     * True from the client means it handles the dialog itself and must later confirm or cancel the
     * given result; false lets the core show its own dialog. The same holds for confirm, prompt
     * and before-unload below.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return client.onJsAlert(url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return client.onJsConfirm(url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return client.onJsPrompt(url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return client.onJsBeforeUnload(url, message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        client.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        client.onGeolocationPermissionsHidePrompt();
    }

    /**
     * True from the client marks the console message as handled; false lets the core log it as
     * well.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        return client.onConsoleMessage(message);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return client.getDefaultVideoPoster();
    }

    /**
     * The chosen file, or null when nothing is chosen, is handed back through callback; acceptType
     * and capture go to the client exactly as the page gave them.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        client.openFileChooser(callback, acceptType, capture);
    }
}
