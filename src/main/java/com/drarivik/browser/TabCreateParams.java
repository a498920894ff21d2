package com.drarivik.browser;

import com.drarivik.browser.entity.UrlEntity;

/**
 * What MainController.createTab makes: the URL to load (null for the home tab), its source, flags
 * (2: a window the page opened) and the open type (6: the main tab at start).
 */
public class TabCreateParams {
    public UrlEntity url;
    public TabSource source = TabSource.FROM_DEFAULT;
    public int flags;
    public int openType;

    public TabCreateParams setUrl(UrlEntity url) {
        this.url = url;
        return this;
    }

    public TabCreateParams setSource(TabSource source) {
        this.source = source;
        return this;
    }

    public TabCreateParams setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public TabCreateParams setOpenType(int openType) {
        this.openType = openType;
        return this;
    }
}
