package com.drarivik.browser.home.recommend;

import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.NewsListController;
import com.drarivik.browser.news.NewsListView;
import com.drarivik.browser.screen.BrowserActivity;

/**
 * The home page's recommendations: the news feed below the grid (the home view hands over its
 * news list controller) and the pages that its lists and scripts open.
 */
public class HomeRecommendManager {
    private static final HomeRecommendManager INSTANCE = new HomeRecommendManager();
    private NewsListController newsListController;

    public static HomeRecommendManager getInstance() {
        return INSTANCE;
    }

    public void setNewsListController(NewsListController controller) {
        newsListController = controller;
    }

    /** The list the home page shows now; null before the home view has made its lists. */
    public NewsListView getCurrentNewsListView() {
        return newsListController == null ? null : newsListController.getCurrentListView();
    }

    public NewsListView getNewsListView() {
        return getCurrentNewsListView();
    }

    /** The recommendation list in view, whose reading session the home view closes on scrolling to the top. */
    public NewsListView getRecommendView() {
        return getCurrentNewsListView();
    }

    /** Opens a page that a recommendation (a list or a script in a home page) asks for. */
    public void openUrl(String url) {
        BrowserActivity.getInstance().getMainController().openUrl(url);
    }

    // The feed tells of what is opened and of the home page's scrolling; nothing here keeps or
    // acts on these yet.
    public void onNewsOpened(NewsItem item) {
    }

    public void onVideoClick(NewsItem item) {
    }

    public void onHomeScroll() {
    }

    public void notifyCalibrateEnded() {
    }
}
