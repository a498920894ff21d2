/*
 * The small video player's screen for one video news item: the player above, the related news,
 * the comments and the toolbar below. The item being played (getCurrentNews) and its loaded
 * detail (getNews) are kept here for the player's parts to read. Started with an item, it plays
 * that item; started with a "local://videoid/<vid>/<newsId>" address (from a news page's script),
 * it plays the news of that id.
 */
package com.drarivik.smallplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.cmcm.assistant.R;
import com.cmcm.onews.model.ONewsScenario;
import com.drarivik.browser.news.NewsArticle;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.view.impl.LinkShareHelper;
import com.drarivik.smallplayer.NewsDetailPlayer;
import com.drarivik.smallplayer.NewsDetailPlayerLower;
import com.drarivik.smallplayer.related.RelatedDataSource;

import java.util.List;

public class NewsDetailPlayerActivity extends Activity implements RelatedDataSource.Listener {
    private static NewsItem currentNews;
    private static NewsArticle news;
    private NewsDetailPlayer player;
    private NewsDetailPlayerLower lower;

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
        setContentView(R.layout.small_player_activity);
        Uri data = getIntent().getData();
        if (data != null) {
            List<String> path = data.getPathSegments();
            NewsItem item = new NewsItem(ONewsScenario.j());
            item.setContentId(path.isEmpty() ? "" : path.get(path.size() - 1));
            setNewsItem(item);
        }
        setNews(null);
        RelatedDataSource source = new RelatedDataSource(this);
        lower = new NewsDetailPlayerLower(this, source, (ViewGroup) findViewById(R.id.player_lower_layout),
                (ViewGroup) findViewById(R.id.player_related_layout));
        player = new NewsDetailPlayer(this, (ViewGroup) findViewById(R.id.player_video_layout), source, lower);
        if (currentNews != null) {
            open(currentNews, true);
        }
    }

    private void open(NewsItem item, boolean withRelated) {
        setNewsItem(item);
        lower.setNews(item);
        player.load(item, withRelated);
    }

    @Override
    public void onNewsSelected(NewsItem item, boolean autoPlay) {
        open(item, false);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onAction(int action) {
        if (action == 2 && currentNews != null) {
            // The loaded detail of the item shown: one opened by address holds only its id.
            NewsItem shown = news != null && news.getContentId().equals(currentNews.getContentId()) ? news : currentNews;
            LinkShareHelper.share(this, shown.getUrl(), shown.getTitle(), null);
        } else if (action == 4) {
            lower.setScrollMode(202);
            lower.refresh();
            lower.loadComments();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onDestroy() {
        player.destroy();
        super.onDestroy();
    }
}
