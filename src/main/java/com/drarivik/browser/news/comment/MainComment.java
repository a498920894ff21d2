package com.drarivik.browser.news.comment;

import java.util.ArrayList;

/** A top-level comment: its likes and the replies under it, newest first. */
public class MainComment extends BaseComment {
    public boolean liked;
    public int likeCount;
    public ArrayList<ReplyComment> replies;
}
