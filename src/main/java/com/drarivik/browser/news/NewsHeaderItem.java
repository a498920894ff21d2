package com.drarivik.browser.news;

/** The list's head row (the refresh tip); the adapter drops it once the rows below it are gone. */
public class NewsHeaderItem extends NewsListItem {
    public NewsHeaderItem(NewsItem newsItem, java.util.List<NewsItem> newsItems) {
        super(newsItem, newsItems);
    }
}
