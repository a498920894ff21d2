package com.drarivik.browser.news;

/** A stored entry of the news lists' controller that the list parser may put among its rows. */
public class NewsEntry {
    public NewsItem newsItem;
}
