package com.drarivik.browser.news.comment;

/** Told when a fold/unfold row is tapped. */
public interface HelperComment$OnClickHelperListener {
    void onHelperClick(HelperComment helperComment);
}
