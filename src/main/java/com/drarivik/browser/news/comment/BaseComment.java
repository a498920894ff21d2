package com.drarivik.browser.news.comment;

/** One comment under a news item: who wrote it, when, and what. */
public class BaseComment {
    public String id;
    public String openId;
    public String userName;
    public String avatarUrl;
    public String content;
    public String createTime;
}
