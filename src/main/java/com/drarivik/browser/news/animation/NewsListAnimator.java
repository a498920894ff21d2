package com.drarivik.browser.news.animation;

import android.animation.ObjectAnimator;
import android.graphics.Rect;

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

    /** Fades the placeholder out within the given edges, drawn in the night or day colours. */
    public void animate(boolean nightMode, int left, int top, int right, int bottom) {
        if (listView.drawListener != null) {
            listView.drawListener.setIsNightMode(nightMode);
        }
        listView.setClipBounds(new Rect(left, top, right, bottom));
        start();
    }
}
