package com.drarivik.browser.news;

/** One row seen on screen, as the exposure report sends it. */
public class NewsItemInfo {
    long time;
    String text;
    String sourceName;
    String keyword;

    public void setTime(long time) {
        this.time = time;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
