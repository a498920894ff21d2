package com.drarivik.browser.news;

/** The list layout a channel asks for. */
public enum NewsListType {
    RANK, CARD, DUANZI, VIDEO, INDEX, OTHERS, NOVEL
}
