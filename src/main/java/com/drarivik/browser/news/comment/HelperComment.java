package com.drarivik.browser.news.comment;

/** The row that folds or unfolds the replies of parent past the first few. */
public class HelperComment {
    public MainComment parent;
    public boolean expanded;
}
