package com.drarivik.browser.news.comment;

/** A top-level comment as the comment server lists it (and as a new one is written). */
public class Comment extends MainComment {
}
