/*
 * An animation listener for closing the city picker. Only the end event does any work: it removes
 * the city select view from the decor view, clears the static MainController.newsListView
 * reference and calls setMyVisibility(0, false) on the list.
 */
package com.drarivik.browser.news;

import android.view.animation.Animation;

import com.drarivik.browser.MainController;

class NewsListView$13 implements Animation.AnimationListener {
    final NewsListView newsListView;

    NewsListView$13(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.newsListView.decorView.removeView(this.newsListView.citySelectView);
        MainController.newsListView = null;
        this.newsListView.setMyVisibility(0, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
