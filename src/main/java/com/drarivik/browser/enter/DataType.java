package com.drarivik.browser.enter;

/** What DataManager refreshes and caches for the entry pages. */
public enum DataType {
    HISTORY, VIDEO_SUB_NUM, MESSAGE_NUM, TTG, TTG_ITEMS, TTG_SPECIALS
}
