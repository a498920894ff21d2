package com.drarivik.browser.news;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebChromeClientExtension;

/** The X5 core's extra chrome callbacks for the news detail page's web view; the defaults serve it. */
class NewsChromeClientExtension extends ProxyWebChromeClientExtension {
    final NewsDetailView detailView;

    NewsChromeClientExtension(NewsDetailView detailView) {
        this.detailView = detailView;
    }
}
