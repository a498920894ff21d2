package com.drarivik.browser.news.kuaibao;

import com.drarivik.browser.news.NewsItem;

/** An item of the beauty feed: a title and the detail page it opens. */
public class KuaiBaoItem extends NewsItem {
    private String detailUrl = "";

    public KuaiBaoItem() {
        super(null);
    }

    public static KuaiBaoItem create() {
        return new KuaiBaoItem();
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
