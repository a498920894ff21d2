package com.drarivik.browser.news;

/** Extra view kinds a news item may carry in the list (tips and novel cards). */
public enum NewsItemViewType {
    NONE, LAST_SCREEN_TIP, LOCALNEWS_TIP, HOTNEWS_TIPS, NOVEL_BOOK_ITEM
}
