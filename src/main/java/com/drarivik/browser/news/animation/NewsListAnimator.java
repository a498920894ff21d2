package com.drarivik.browser.news.animation;

import android.animation.ObjectAnimator;

import com.drarivik.browser.news.DefaultNewsListView;

/** Fades the placeholder list out once the real rows are shown. */
public class NewsListAnimator {
    final DefaultNewsListView listView;

    public NewsListAnimator(DefaultNewsListView listView) {
        this.listView = listView;
    }

    public void start() {
        ObjectAnimator.ofFloat(listView, "alpha", 1f, 0f).setDuration(300).start();
    }
}
