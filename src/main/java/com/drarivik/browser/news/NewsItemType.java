package com.drarivik.browser.news;

/** The kinds of rows the news list shows. */
public enum NewsItemType {
    News, LocalNew, LastScreenTip, Ad, Title, BottomLine, TimeAndTitle, More, Separate, TopListBtn, VideoSmall, TopicTitle, TopicBottomDivider, NovelItem, SEPARATE_LINE, NOVEL_TITLE_TIP, NOVEL_MORE_TIP, BEAUTY, BEAUTY_MORE, BEAUTY_ACTION, BEAUTY_SEP
}
