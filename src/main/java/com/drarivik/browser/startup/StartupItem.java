/*
 * Abstract startup entry exposing a string key and an untyped payload.
 */
package com.drarivik.browser.startup;

public abstract class StartupItem {
    public abstract String getKey();
    
    public abstract Object getPayload();
}
