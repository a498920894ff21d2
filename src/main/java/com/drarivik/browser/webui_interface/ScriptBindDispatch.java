/*
 * The scripts bound to page loads: when a page has finished, the web-app icon script runs on it
 * (WebAppIconJavaInterface, which skips hosts whose icon is stored).
 */
package com.drarivik.browser.webui_interface;

import com.drarivik.browser.core.glue.KWebView;

public class ScriptBindDispatch {

    public static void onPageStarted(KWebView view) {
    }

    public static void onPageFinished(KWebView view) {
        WebAppIconJavaInterface.injectLoadWebAppIcon(view, WebAppIconJavaInterface.RUN_AT_ON_PAGE_FINISHED);
    }
}
