package com.drarivik.browser.home.util;

/**
 * The home page's scroll stage from its scroll position: state 1 while the search card folds
 * (from start to the card's height), state 2 from there until the news list reaches the top;
 * the progress runs from 0 to 1 within each state (state 0 above start).
 */
public class ScrollStateHelper {
    private final int start;
    private final int cardHeight;
    private final int newsTop;
    private int state;
    private float progress;

    public ScrollStateHelper(int start, int cardHeight, int newsTop) {
        this.start = start;
        this.cardHeight = cardHeight;
        this.newsTop = newsTop;
    }

    public void onScroll(int scrollY) {
        if (scrollY < start) {
            state = 0;
            progress = 0.0f;
        } else if (scrollY < cardHeight) {
            state = 1;
            progress = ratio(scrollY - start, cardHeight - start);
        } else {
            state = 2;
            progress = ratio(scrollY - cardHeight, newsTop - cardHeight);
        }
    }

    private static float ratio(int done, int total) {
        return total <= 0 ? 1.0f : Math.min(1.0f, (float) done / total);
    }

    public int getState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }
}
