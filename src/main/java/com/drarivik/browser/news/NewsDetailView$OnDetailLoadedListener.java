package com.drarivik.browser.news;

public interface NewsDetailView$OnDetailLoadedListener {
    void onDetailFailed();

    void onDetailLoaded(String detail);
}
