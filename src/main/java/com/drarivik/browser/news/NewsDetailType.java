package com.drarivik.browser.news;

/** The detail page kinds, each with its own html page. */
public enum NewsDetailType {
    newsDetail, jokeDetail, picDetail, newsLockDetail, newsDetailLink, subjectDetail, newsTopicDetail
}
