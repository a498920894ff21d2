package com.drarivik.browser.news;

/** A row holding an ad item of the feed; shown as a news row while no ad service answers. */
public class NewsAdItem extends NewsListItem {
    public NewsAdItem(NewsItem newsItem, java.util.List<NewsItem> newsItems) {
        super(newsItem, newsItems);
    }

    @Override
    public NewsItemType getItemType() {
        return NewsItemType.Ad;
    }
}
