package com.drarivik.media.subscribe;

/** The page the bridge serves: its URL, a way to run its script, and whether it may use the bridge. */
public interface SubscribeJSBridge$JavascriptDelegate {
    String getWebUrl();

    void loadJavascript(String script);

    boolean hasPermission();
}
