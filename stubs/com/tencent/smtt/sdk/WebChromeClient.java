/*
 * Stand-in for the Tencent X5 SDK (a renderer that can't be had): the X5-shaped browser-UI client. WebView's bridge hands it
 * the host web view's callbacks; the bodies here are the plain defaults (dialogs not handled).
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) { }
    public void onReceivedTitle(WebView view, String title) { }
    public void onReceivedIcon(WebView view, Bitmap icon) { }
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) { }
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) { }
    public void onHideCustomView() { }
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) { return false; }
    public void onRequestFocus(WebView view) { }
    public void onCloseWindow(WebView view) { }
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) { return false; }
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) { return false; }
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) { return false; }
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) { return false; }
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) { }
    public void onGeolocationPermissionsHidePrompt() { }
    public boolean onConsoleMessage(ConsoleMessage message) { return false; }
    public Bitmap getDefaultVideoPoster() { return null; }
    /**
     * Only this single-file chooser exists here, unlike the X5 SDK, whose chrome client also has
     * onShowFileChooser. The bridge in WebView sends every file request here, and this default
     * answers null at once.
     */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) { callback.onReceiveValue(null); }
}
