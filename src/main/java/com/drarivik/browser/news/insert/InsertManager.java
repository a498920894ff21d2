package com.drarivik.browser.news.insert;

/** Whether items may still be inserted into a feed; the novel feed turns it off when it leaves. */
public class InsertManager {
    public boolean active = true;
}
