package com.drarivik.browser.news.comment;

/** A reply under the top-level comment parentId, to the user replyUserName. */
public class ReplyComment extends BaseComment {
    public String parentId;
    public String replyUserName;
}
