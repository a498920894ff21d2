package com.drarivik.browser.news;

/** The news pages a local://news/<type>/ address names; NewsListLoad is the news list itself. */
public enum NewsPageType {
    NewsListLoad
}
