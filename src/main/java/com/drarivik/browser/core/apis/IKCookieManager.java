package com.drarivik.browser.core.apis;

public interface IKCookieManager {
    /** Writes the cookies held in memory to storage. */
    void sync();

    String getCookie(String url);
}
