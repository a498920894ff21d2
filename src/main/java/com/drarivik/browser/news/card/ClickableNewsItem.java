package com.drarivik.browser.news.card;

import android.view.View;

import com.drarivik.browser.news.NewsListItem;

/** A row that handles its own tap instead of opening the news item. */
public abstract class ClickableNewsItem extends NewsListItem {
    public abstract void handleClick(View view);
}
