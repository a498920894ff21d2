/*
 * The small video player's screen for one video news item. The item being played (getCurrentNews)
 * and its loaded detail (getNews) are kept here for the player's parts to read. Started with an
 * item, it shows that item's title; started with a "local://videoid/<vid>/<newsId>" address (from
 * a news page's script), it shows the address. The player that would fill it, NewsDetailPlayer,
 * is not in this checkout.
 */
package com.drarivik.smallplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.drarivik.browser.news.NewsArticle;
import com.drarivik.browser.news.NewsItem;

public class NewsDetailPlayerActivity extends Activity {
    private static NewsItem currentNews;
    private static NewsArticle news;

    public static void setNewsItem(NewsItem item) {
        currentNews = item;
    }

    public static NewsItem getCurrentNews() {
        return currentNews;
    }

    public static void setNews(NewsArticle article) {
        news = article;
    }

    public static NewsArticle getNews() {
        return news;
    }

    public static void start(Activity activity, NewsItem item) {
        setNewsItem(item);
        activity.startActivity(new Intent(activity, NewsDetailPlayerActivity.class));
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NewsDetailPlayerActivity.class);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        Uri data = getIntent().getData();
        if (data != null) {
            title.setText(data.toString());
        } else if (currentNews != null) {
            title.setText(currentNews.getTitle());
        }
        setContentView(title);
    }
}
