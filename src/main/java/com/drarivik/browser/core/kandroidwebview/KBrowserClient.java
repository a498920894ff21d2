package com.drarivik.browser.core.kandroidwebview;

/**
 * Tells the X5 core how much of the page the address bar covers.
 */
public class KBrowserClient {
    private int currentHeight;

    public KBrowserClient(int height) {
        currentHeight = height;
    }

    public void setCurrentHeight(int height) {
        currentHeight = height;
    }
}
