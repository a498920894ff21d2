package com.drarivik.browser.news.comment;

/** The row after the comments: how many there are. */
public class CommentFooter {
    public int count;
}
