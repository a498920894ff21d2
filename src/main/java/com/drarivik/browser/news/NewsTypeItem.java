package com.drarivik.browser.news;

/** A row naming a channel; a tap hands on to performClick with no news listener. */
public class NewsTypeItem extends NewsListItem {
    public NewsTypeItem(NewsItem newsItem, java.util.List<NewsItem> newsItems) {
        super(newsItem, newsItems);
    }

    @Override
    public NewsItemType getItemType() {
        return NewsItemType.More;
    }
}
