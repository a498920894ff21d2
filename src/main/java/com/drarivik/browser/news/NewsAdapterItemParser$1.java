/*
 * Click listener holding an anchor view, a news item and a context. On click it passes the clicked
 * view and these three to NewsAdapterItemParser.access$3200, then calls access$3400 with the item
 * and "close".
 */
package com.drarivik.browser.news;

import android.content.Context;
import android.view.View;

final class NewsAdapterItemParser$1
	implements View.OnClickListener
{

    public void onClick(View view)
    {
        NewsAdapterItemParser.access$3200(view, anchor, newsItem, context);
        NewsAdapterItemParser.access$3400(newsItem, "close");
    }

    final View anchor;
    final NewsItem newsItem;
    final Context context;

    NewsAdapterItemParser$1(View view, NewsItem newsitem, Context context1)
    {
        anchor = view;
        newsItem = newsitem;
        context = context1;
    }
}
