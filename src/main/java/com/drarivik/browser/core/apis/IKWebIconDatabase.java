/*
 * Opens the page icon store at a path and keeps pages' icons.
 */
package com.drarivik.browser.core.apis;

public interface IKWebIconDatabase {
    void open(String path);

    void retainIconForPageUrl(String url);
}
