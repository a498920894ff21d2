/*
 * Exposes three read-only device facts to page JavaScript through a bridge object; only the
 * methods marked @JavascriptInterface can be called from the page.
 */
package com.drarivik.browser;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.drarivik.browser.core.glue.KWebView;

/** Lets a finished page read the device's model, Android version and screen width (window.KDeviceInfo). */
public class DeviceInfo {
    private static final String NAME = "KDeviceInfo";
    private final Context context;

    DeviceInfo(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getModel() {
        return Build.MODEL;
    }

    @JavascriptInterface
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @JavascriptInterface
    public int getScreenWidth() {
        // Reported in pixels, not density-independent units.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void injectInfo(Context context, KWebView webView) {
        if (context == null || webView == null || webView.getWebView() == null) {
            return;
        }
        // The application context is kept so that the bridge does not hold an activity alive; a
        // null context or web view skips registration.
        webView.getWebView().addJavascriptInterface(new DeviceInfo(context.getApplicationContext()), NAME);
    }
}
