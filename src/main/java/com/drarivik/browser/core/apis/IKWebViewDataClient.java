package com.drarivik.browser.core.apis;

public interface IKWebViewDataClient {
    /** Tag recorded with the history entries of the pages that follow. */
    void setPendingTag(String tag);
}
