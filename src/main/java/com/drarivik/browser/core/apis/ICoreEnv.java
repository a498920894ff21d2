package com.drarivik.browser.core.apis;

/**
 * The web core in use: its cookie store and page icon store.
 */
public interface ICoreEnv {
    IKCookieManager getCookieManager();

    IKWebIconDatabase getWebIconDatabase();
}
