/*
 * Readies the media web view scripts when the browser starts. Web views add InjectJSEx under
 * JS_INTERFACE, the name the scripts call.
 */
package com.drarivik.media_webview;

public class MediaWebViewManager {
    public static final String JS_INTERFACE = "InjectJSEx";
    private static final MediaWebViewManager instance = new MediaWebViewManager();

    public static MediaWebViewManager getInstance() {
        return instance;
    }

    public void init() {
        VideoScriptManager.getInstance().load();
    }
}
