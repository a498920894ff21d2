/*
 * Answers an HTTP auth request: proceed with credentials, or cancel.
 */
package com.drarivik.browser.core.apis;

public interface IKHttpAuthHandler {
    void proceed(String username, String password);

    void cancel();
}
