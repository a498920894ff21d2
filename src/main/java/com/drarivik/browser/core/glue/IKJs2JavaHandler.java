package com.drarivik.browser.core.glue;

/**
 * Answers a call that a page's script makes into the app.
 */
public interface IKJs2JavaHandler {
    String handleJs2Java(Object params, String method);
}
